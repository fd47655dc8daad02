package fragment

import android.content.Intent

/**
 * A fragment that starts the screens its host is asked to open (see AppNavigator.startIntentSafely).
 */
interface RoutableFragment {
    /**
     * Receives an intent its host was asked to start.
     */
    fun routeIntent(intent: Intent, trySuper: Boolean)
}
