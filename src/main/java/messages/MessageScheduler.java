package messages;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a message with the given what to a main-thread handler after a delay in milliseconds.
 */
public class MessageScheduler {
    public static void postDelayed(int what, int delayMillis, Handler.Callback callback) {
        // Each call makes its own handler; callback runs on the main thread after delayMillis.
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessageDelayed(what, delayMillis);
    }
}
