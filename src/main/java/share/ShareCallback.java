/*
 * Reports share completion by platform name, or failure with a throwable and a numeric platform.
 */
package share;

public interface ShareCallback {
    void onComplete(String platform);
    void onError(Throwable t, int platform);
}
