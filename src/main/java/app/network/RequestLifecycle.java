package app.network;

import app.pageinfo.RespDataBase;

/**
 * State and result hand-off of a request run through RequestHandler.
 */
public interface RequestLifecycle {
    boolean onResultHandled(int code, int requestCode, String resp);

    boolean isFinished();

    boolean isCancelled();

    /**
     * Unlike RequestCallback, the result comes with its cache string rather than a network flag.
     */
    void handleResult(RespDataBase data, String cacheString, int requestCode);
}
