package app.menudata;

/**
 * Configuration a menu model is built with.
 */
public class MenuConfig {
}
