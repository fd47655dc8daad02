package app.menu;

import java.util.ArrayList;
import java.util.HashMap;

import app.menudata.MenuConfig;
import app.menudata.MenuKey;

/**
 * A menu's rows, per-key states and flags; a key is supported when the model holds a state for it.
 */
public class MenuModel {
    public MenuConfig config;
    public ArrayList<MenuItem> items = new ArrayList<>();
    public MenuRequestHandler requestHandler;
    public HashMap<String, String> stringParams = new HashMap<>();
    public HashMap<String, Object> params = new HashMap<>();
    public HashMap<MenuKey, MenuKey.MenuState> states = new HashMap<>();
    public boolean enabled = true;
    public boolean visible = true;
    public boolean loading;

    public boolean hasState(MenuKey key) {
        return states.containsKey(key);
    }

    public MenuKey.MenuState getState(MenuKey key) {
        return states.get(key);
    }

    /**
     * Support means a state is present, so a key mapped to a null state still counts as supported.
     */
    public boolean checkSupported(MenuKey key) {
        return hasState(key);
    }

    /** Passes a supported key to the request handler while the menu is enabled. */
    public void handle(MenuKey key) {
        // A disabled menu, a missing handler or an unsupported key drops the call silently.
        // visible and loading are not checked.
        if (enabled && requestHandler != null && checkSupported(key)) {
            requestHandler.handle(key);
        }
    }
}
