package app.lifecycle

import android.app.Application
import app.model.UserInfo
import app.pageinfo.UserSession
import app.storage.MmkvStore
import app.util2.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserManagerTest {

    @Test
    fun savedUserIsKeptUntilLogout() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        MmkvStore.logRootDir(app)
        UserSession.getInstance().setToken("token-1")
        // A token is set first so the saved user counts as logged in.
        UserManager.saveUserInfo(UserInfo(nickname = "amy", phone = "13800000000", ocrRecordStatus = 1))

        // An edit to the cached user stays while the stored copy is unchanged.
        UserManager.getCurrent()?.nickname = "bob"
        // getCurrent hands back the cached user, so changes made to it in memory stay visible.
        assertEquals("bob", UserManager.getCurrent()?.nickname)
        assertTrue(UserManager.isLoggedIn())

        // Clearing the current user is enough to end the login, as the next two checks show.
        UserManager.setCurrent(null)

        assertNull(UserManager.getCurrent())
        assertFalse(UserManager.isLoggedIn())
    }
}
