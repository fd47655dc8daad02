package messages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application's activity lifecycle events, passed on to registered callbacks.
 */
public class ActivityLifecycle {
    /**
     * Set only inside the synchronized get, so one instance exists per process.
     */
    private static ActivityLifecycle instance;
    private final Application application;

    private ActivityLifecycle(Application application) {
        this.application = application;
    }

    /**
     * Any context works; the application context is kept, so no activity is held.
     */
    public static synchronized ActivityLifecycle get(Context context) {
        if (instance == null) {
            instance = new ActivityLifecycle((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call adds a new listener to the application, so registering the same callbacks twice
     * delivers every event twice.
     */
    public void register(final Callbacks callbacks) {
        // Events arrive on the main thread, for every activity in the process.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                callbacks.onCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                callbacks.onStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                callbacks.onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                callbacks.onPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                callbacks.onStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Values put in outState are saved with the activity's state.
                callbacks.onSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                callbacks.onDestroyed(activity);
            }
        });
    }

    /**
     * One method per ActivityLifecycleCallbacks event; implementers must handle all seven.
     */
    public interface Callbacks {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onSaveInstanceState(Activity activity, Bundle outState);

        void onDestroyed(Activity activity);
    }
}
