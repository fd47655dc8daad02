package util;

import android.view.View;

/**
 * Throttles repeated taps.
 */
public final class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Each tap is recorded, fast or not, so the window slides. Taps at 1000, 1400 and 1800 ms on
     * one view make the last two fast.
     */
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    private ClickUtils() {
    }

    /** True when the same view was tapped less than 500 ms ago. */
    public static synchronized boolean isFastClick(View view) {
        long now = android.os.SystemClock.elapsedRealtime();
        // A null view counts as NO_ID, so two null taps count as the same view.
        int id = view == null ? View.NO_ID : view.getId();
        // A reading earlier than the last one never counts as fast.
        boolean fast = id == lastViewId && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
