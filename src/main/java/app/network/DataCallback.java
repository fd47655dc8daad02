package app.network;

import app.pageinfo.RespDataBase;

/**
 * A parsed-response callback: HttpUtil checks isCanceled before reading and delivering, and
 * reports transport errors as (tag, code, message).
 */
public interface DataCallback extends ResponseCallback {
    boolean isCanceled();

    /** True attaches the request map to the response; false clears it. */
    boolean keepParams();

    void onSuccess(RespDataBase resp, String rawJson, int tag);

    /**
     * Same method as ResponseCallback.onError (int, int, String), but here the first argument is
     * the tag.
     */
    void onError(int tag, int code, String msg);
}
