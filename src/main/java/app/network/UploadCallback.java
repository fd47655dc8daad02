package app.network;

import app.pageinfo.RespDataBase;

/**
 * Multipart upload result and byte progress.
 */
public interface UploadCallback extends ResponseCallback {
    void onSuccess(RespDataBase resp, int tag);

    /**
     * Byte progress of the upload: current out of total.
     */
    void onProgress(long total, long current);
}
