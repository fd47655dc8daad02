package stack

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's activity stack, fed by the Application's lifecycle callbacks: the last created
 * activity that is not yet destroyed is the current one.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Changed only by lifecycle callbacks, which arrive on the main thread.
     */
    private val activities = ArrayList<Activity>()

    fun init(app: Application) {
        // Removed first, so calling init twice does not register twice.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    fun currentActivity(): Activity? = activities.lastOrNull()

    fun finishActivity(cls: Class<out Activity>) {
        // finish() does not remove the activity; onActivityDestroyed does later. Only the exact
        // class matches, not subclasses.
        activities.filter { it.javaClass == cls }.forEach { it.finish() }
    }

    fun finishAllExcept(cls: Class<out Activity>) {
        activities.filter { it.javaClass != cls }.forEach { it.finish() }
    }

    fun finishAll() {
        // Finished from a copy, since each finish may lead to removal from the list.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removed first, so a re-created instance appears once, at the top.
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // A resumed activity is on top again (e.g. after the one above it finished).
        if (activities.remove(activity)) activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val tracker = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = tracker
    }
}
