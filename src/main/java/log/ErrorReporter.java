package log;

import android.util.Log;

/**
 * Reports errors that are caught rather than thrown, to the system log.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable e) {
        Log.e("ErrorReporter", Log.getStackTraceString(e));
    }
}
