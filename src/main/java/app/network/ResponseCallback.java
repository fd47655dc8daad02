package app.network;

/**
 * Base of the callbacks HttpUtil accepts: every request can fail with (code, message, tag).
 */
public interface ResponseCallback {
    /**
     * DataCallback.onError shares this signature, but names its first argument tag.
     */
    void onError(int code, String msg, int tag);
}
