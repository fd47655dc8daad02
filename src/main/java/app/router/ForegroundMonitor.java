/*
 * Tracks whether the app is in the foreground and reports changes to a single ForegroundListener.
 * It listens to activity lifecycle events and confirms each change against the process importance
 * reported by ActivityManager. The lazily created instance registers its lifecycle callbacks
 * during construction. Every start or stop event runs updateState first, and every event is then
 * relayed to the listener. Separately, isRestricted and getMode derive a flag from LaunchMarker
 * once per instance and cache it.
 */
package app.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.util2.AppContext;
import messages.ActivityLifecycle;

public class ForegroundMonitor {

    /**
     * The empty defaults let a listener override only the events it needs; onStateChanged and
     * onCreated are left for subclasses to implement.
     */
    public static abstract class ForegroundListener implements ActivityLifecycle.Callbacks {
        public abstract void onStateChanged(boolean foreground);

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onResumed(Activity activity) {
        }

        @Override
        public void onPaused(Activity activity) {
        }

        @Override
        public void onDestroyed(Activity activity) {
        }

        @Override
        public void onStarted(Activity activity) {
        }

        @Override
        public void onStopped(Activity activity) {
        }
    }
    public volatile static ForegroundMonitor instance;
    /**
     * -1 means not yet computed, 1 means restricted and 0 means not restricted;
     * initBackgroundCheck fills it on first use.
     */
    public int backgroundCheck = -1;
    /**
     * Stays -1 until the first start or stop event, then holds 1 for foreground or 0 for
     * background.
     */
    public int lastForeground = -1;
    public ForegroundListener listener;

    public static ForegroundMonitor getInstance() {
        if (null == instance) {
            synchronized (ForegroundMonitor.class) {
                if (null == instance) {
                    instance = new ForegroundMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * lifecycleCallbacks is an instance field initializer, which Java runs before this constructor
     * body, so it is already non-null when registered.
     */
    public ForegroundMonitor() {
        ActivityLifecycle.get(AppContext.getContext()).register(lifecycleCallbacks);
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public void notifyForegroundChanged(boolean foreground) {
        // Read once into a local so a concurrent setListener(null) cannot clear it between the
        // null check and the call.
        ForegroundListener listener = this.listener;
        if (null != listener) {
            listener.onStateChanged(foreground);
        }
    }

    public boolean isRestricted() {
        if (-1 == backgroundCheck) {
            synchronized (this) {
                if (-1 == backgroundCheck) {
                    initBackgroundCheck();
                }
            }
        }
        return 1 == backgroundCheck;
    }

    public final void updateState(boolean foreground) {
        int last = this.lastForeground;
        // The first event ignores its argument and takes the state from ActivityManager, notifying
        // the listener even though no change has been observed yet.
        if (-1 == last) {
            boolean background = isAppBackground(AppContext.getContext());
            this.lastForeground = background ? 0 : 1;
            this.notifyForegroundChanged(!background);
        } else {
            // Later events act only on a flip, and only when ActivityManager agrees. For example,
            // with last at 1, a stop passes foreground as false. If the process is no longer
            // foreground, the state becomes 0 and the listener hears false. If another activity
            // keeps the process foreground, the stop is ignored.
            if ((1 == last) != foreground) {
                boolean background = this.isAppBackground(AppContext.getContext());
                if (foreground == !background) {
                    this.lastForeground = foreground ? 1 : 0;
                    this.notifyForegroundChanged(!background);
                }
            }
        }
    }


    public ActivityLifecycle.Callbacks lifecycleCallbacks = new ActivityLifecycle.Callbacks() {
        @Override
        public void onCreated(Activity activity, Bundle savedInstanceState) {
            ActivityLifecycle.Callbacks listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {
            ForegroundListener listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onSaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onResumed(Activity activity) {
            ForegroundListener listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onResumed(activity);
            }
        }

        @Override
        public void onPaused(Activity activity) {
            ForegroundListener listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onPaused(activity);
            }
        }

        @Override
        public void onDestroyed(Activity activity) {
            ForegroundListener listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onDestroyed(activity);
            }
        }

        @Override
        public void onStarted(Activity activity) {
            // The state update runs before the event is relayed, so onStateChanged, if it fires,
            // reaches the listener before onStarted does.
            applyState(ForegroundMonitor.this, true);
            ForegroundListener listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onStarted(activity);
            }
        }

        @Override
        public void onStopped(Activity activity) {
            applyState(ForegroundMonitor.this, false);
            ForegroundListener listener = getListener(ForegroundMonitor.this);
            if (null != listener) {
                listener.onStopped(activity);
            }
        }


    };

    public static ForegroundListener getListener(ForegroundMonitor monitor) {
        return monitor.listener;
    }

    public static void applyState(ForegroundMonitor monitor, boolean foreground) {
        monitor.updateState(foreground);
    }

    /**
     * Returns true, meaning background, when this process is missing from the list or when the
     * lookup fails. A null list from getRunningAppProcesses ends in the catch block and is
     * reported.
     */
    public final boolean isAppBackground(final Context context) {
        boolean foreground = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            int myPid = android.os.Process.myPid();

            // only the first entry of this process is checked
            for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                if (process.pid == myPid) {
                    foreground = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == process.importance;
                    break;
                }
            }
        } catch (Throwable ex) {
            RouterModule.getInstance().reportException(ex);
        }
        return !foreground;
    }

    /**
     * The first call returns 1 if isRestricted() is true, else 2;
     * every later call returns 3.
     */
    public int mode = 0;

    public int getMode() {
        if (0 == mode) {
            mode = isRestricted() ? 1 : 2;
        } else if (1 == mode || 2 == mode) {
            mode = 3;
        }
        return mode;
    }


    /**
     * If the marker is not yet set, this instance reports restricted and then sets the marker; an
     * instance that finds the marker already set reports not restricted.
     */
    public final void initBackgroundCheck() {
        if (LaunchMarker.isMarked()) {
            this.backgroundCheck = 0;
        } else {
            this.backgroundCheck = 1;
            LaunchMarker.setMarked(true);
        }
    }

}
