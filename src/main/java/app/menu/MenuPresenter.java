/*
 * Read-only facade over a MenuModel: each getter returns a field of the model or delegates to it,
 * so callers share the model's own lists and maps. process forwards a key to the model's handle
 * method.
 */
package app.menu;

import java.util.ArrayList;
import java.util.HashMap;

import app.mvp.BaseMenuPresenter;

import app.menudata.MenuConfig;
import app.menudata.MenuKey;

public class MenuPresenter extends BaseMenuPresenter {
    /**
     * Public and reassignable; replacing it redirects every getter and process to the new model.
     */
    public MenuModel model;
    public MenuPresenter(MenuModel model) {
        this.model = model;
    }
    public final MenuKey.MenuState findItemState(MenuKey key) {
        // Returns null when the model holds no state for the key, so callers must check before
        // using the result.
        if (model.hasState(key) == false) return null;
        return this.model.getState(key);
    }
    public final MenuConfig getConfig() {
        return this.model.config;
    }
    public final ArrayList<MenuItem> getItems() {
        return this.model.items;
    }
    public final MenuRequestHandler getRequestHandler() {
        return this.model.requestHandler;
    }
    public final HashMap<String, String> getStringParams() {
        return this.model.stringParams;
    }
    public final HashMap<String, Object> getParams() {
        return this.model.params;
    }
    public final boolean isEnabled() {
        return model.enabled;
    }
    public final boolean isVisible() {
        return model.visible;
    }
    public final boolean isLoading() {
        return model.loading;
    }
    public final boolean isSupported(MenuKey key) {
        return model.checkSupported(key);
    }
    public final void process(MenuKey key) {
        this.model.handle(key);
    }
}
