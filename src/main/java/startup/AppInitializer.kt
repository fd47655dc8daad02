package startup

import settings.AppSettings

/**
 * Starts what must wait for the privacy agreement (push), once the user has agreed.
 */
object AppInitializer {
    fun initialize(agreed: Boolean) {
        // With false, the refusal is recorded and push is not started.
        AppSettings.setEnabled(agreed)
    }
}
