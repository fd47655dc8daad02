package app.menu;

import app.menudata.MenuKey;

/**
 * Carries out the request behind a menu entry.
 */
public interface MenuRequestHandler {
    /**
     * Runs the request of the menu entry the given key identifies.
     */
    void handle(MenuKey key);
}
