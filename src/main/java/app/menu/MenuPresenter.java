package app.menu;

import java.util.ArrayList;
import java.util.HashMap;

import app.mvp.BaseMenuPresenter;

import app.menudata.MenuConfig;
import app.menudata.MenuKey;

/**
 * Forwards every query to the wrapped MenuModel; a null model makes each call throw.
 */
public class MenuPresenter extends BaseMenuPresenter {
    public MenuModel presenter;
    public MenuPresenter(MenuModel presenter) {
        this.presenter = presenter;
    }
    public final MenuKey.MenuState findItemState(MenuKey key) {
        // Returns null when the model has no state for the key, instead of calling getState.
        if (presenter.hasState(key) == false) return null;
        return this.presenter.getState(key);
    }
    public final MenuConfig getConfig() {
        return this.presenter.config;
    }
    /**
     * Returns the model's own list, so changes made by callers affect the model.
     */
    public final ArrayList<MenuItem> getItems() {
        return this.presenter.items;
    }
    public final MenuRequestHandler getRequestHandler() {
        return this.presenter.requestHandler;
    }
    public final HashMap<String, String> getStringParams() {
        return this.presenter.stringParams;
    }
    public final HashMap<String, Object> getParams() {
        return this.presenter.params;
    }
    public final boolean isEnabled() {
        return presenter.enabled;
    }
    public final boolean isVisible() {
        return presenter.visible;
    }
    public final boolean isLoading() {
        return presenter.loading;
    }
    public final boolean isSupported(MenuKey key) {
       return presenter.checkSupported(key);
    }
    public final void process(MenuKey key) {
          this.presenter.handle(key);
    }
}
