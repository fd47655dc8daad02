package app.network;

import android.app.Activity;

import app.pageinfo.PageKey;
import app.pageinfo.RespDataBase;

/**
 * The listener RequestHandler reports to on the main thread.
 */
public interface RequestCallback {
    /**
     * Every method here is called on the main thread by RequestHandler.
     */
    void setLoading(boolean loading);

    boolean isFinished();

    /** Cache key of a response; null stores nothing. */
    PageKey buildPageKey(RespDataBase data, int requestCode);

    boolean shouldRetry(int requestCode, String resp);

    /** True shows a toast instead of the retry dialog. */
    boolean shouldIntercept(Activity activity);

    void retry();

    /**
     * Gets the result code, the request it answers and the raw response string.
     */
    boolean onResultHandled(int code, int requestCode, String resp);

    /** fromNetwork is false for a cached result. */
    void handleResult(RespDataBase data, boolean fromNetwork, int requestCode);

    /**
     * Asked per request code, so each request can decide separately.
     */
    boolean shouldDismiss(int requestCode);

    void onData(RespDataBase data);
}
