package app.network;

/**
 * Page-cache lookup outcome: true asks for a network load (no valid entry, or a forced refresh).
 */
public interface CacheCallback {
    /**
     * False means no network load is needed for this page.
     */
    void onResult(boolean needNetworkLoad);
}
