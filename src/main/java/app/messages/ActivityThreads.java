package app.messages;

/**
 * Access to the process's hidden android.app.ActivityThread.
 */
class ActivityThreads {
    /**
     * Static method, so it is invoked with a null receiver; lookup and invocation failures
     * propagate to the caller.
     */
    static Object currentActivityThread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }
}
