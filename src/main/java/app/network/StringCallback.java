package app.network;

/**
 * Body of a GET as plain text.
 */
public interface StringCallback extends ResponseCallback {
    /**
     * The whole response body as text, with the request's tag.
     */
    void onSuccess(String body, int tag);
}
