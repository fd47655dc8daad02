package app.network;

/**
 * File download: progress, then the absolute path of the saved file.
 */
public interface DownloadCallback extends ResponseCallback {
    /**
     * Progress comes before onSuccess, which gets the saved file's absolute path.
     */
    void onProgress(long total, long sum);

    void onSuccess(String absolutePath, int tag);
}
