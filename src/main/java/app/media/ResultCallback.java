/*
 * Callback that reports an operation's success flag together with a message.
 */
package app.media;

public interface ResultCallback {
    void onResult(boolean success, String msg);
}
