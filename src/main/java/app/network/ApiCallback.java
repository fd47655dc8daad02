package app.network;

/**
 * Raw-string result of a request (HttpUtil.postString).
 */
public interface ApiCallback extends ResponseCallback {
    void onSuccess(String response);

    void onFailure(int code, String message, int status);

    /**
     * Routes the base error to onFailure, so implementers only need onFailure; tag arrives as
     * status.
     */
    @Override
    default void onError(int code, String msg, int tag) {
        onFailure(code, msg, tag);
    }
}
