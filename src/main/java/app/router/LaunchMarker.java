package app.router;

import app.storage.AppStorage;

/**
 * Persistent marker of the first launch, kept in app storage across processes.
 */
class LaunchMarker {
    private static final String KEY = "router_launch_marked";

    /**
     * Defaults to false, so a fresh install reads as not yet marked.
     */
    static boolean isMarked() {
        return AppStorage.INSTANCE.getBoolean(KEY, false);
    }

    static void setMarked(boolean marked) {
        AppStorage.INSTANCE.put(KEY, marked);
    }
}
