package app.menudata;

/**
 * Identifies one menu entry; keys compare by identity.
 */
public class MenuKey {
    /**
     * The state a menu model keeps for one key.
     */
    public static class MenuState {
    }
}
