/*
 * Receives share lifecycle events: start, progress and step codes, failure with platform and code,
 * and cancel.
 */
package share;

public interface ShareListener {
    void onStart();
    void onProgress(final int progresscode);
    void onStep(final int step);
    void onFailure(String platformName, int errorCode);
    void onCancel();
}
