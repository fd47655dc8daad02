package session

import app.lifecycle.UserManager
import app.pageinfo.UserSession

/**
 * The in-memory login session. clear() drops it (on exit), leaving the stored login in place, so
 * the next start reads it again from storage.
 */
object AppSession {
    @JvmStatic
    fun clear() {
        UserSession.instance = null
        // Both in-memory copies are dropped; storage is left as it is.
        UserManager.clearCache()
    }
}
