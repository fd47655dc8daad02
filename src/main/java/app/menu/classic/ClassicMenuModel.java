package app.menu.classic;

import app.menu.MenuModel;

/**
 * The menu model of the classic render mode.
 */
public class ClassicMenuModel extends MenuModel {
}
