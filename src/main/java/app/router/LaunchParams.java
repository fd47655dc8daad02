/*
 * Groups a launch's activity, intent and from-background flag into one value, set once in the
 * constructor and read back through plain getters.
 */
package app.router;

import android.app.Activity;
import android.content.Intent;

public class LaunchParams {
    public Activity activity;
    public Intent intent;
    public boolean fromBackground;

    public LaunchParams(final Activity activity, final Intent intent, final boolean fromBackground) {
        this.activity = activity;
        this.intent = intent;
        this.fromBackground = fromBackground;
    }

    public Activity getActivity() {
        return activity;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isFromBackground() {
        return fromBackground;
    }
}
