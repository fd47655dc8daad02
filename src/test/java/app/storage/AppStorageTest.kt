package app.storage

import android.app.Application
import app.pageinfo.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStorageTest {
    @Before
    fun setUp() {
        MmkvStore.logRootDir(RuntimeEnvironment.getApplication())
    }

    @Test
    fun logoutCleanRemovesOnlyMarkedKeys() {
        // The third argument marks the key for removal on logout; a key marked twice is listed
        // once, in first-marked order.
        AppStorage.put("user_nick", "ann", true)
        AppStorage.put("user_nick", "bob", true)
        AppStorage.put("user_avatar", "a.png", true)
        // Not marked, so it must survive the clean.
        AppStorage.put("app_private_protocol_key", true)
        assertEquals("user_nick,user_avatar", AppStorage.getString(StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS))

        AppStorage.clearLogoutCleanKeys()

        assertNull(AppStorage.getString("user_nick"))
        assertNull(AppStorage.getString("user_avatar"))
        // The list of marked keys is removed along with them.
        assertNull(AppStorage.getString(StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS))
        assertEquals(true, AppStorage.getBoolean("app_private_protocol_key"))
    }

    @Test
    fun aDoubleIsReadBackWhole() {
        // 0.1 has no exact float form, so comparing with zero tolerance shows it is kept as a
        // double.
        MmkvStore.put("test_store", "price", 0.1)
        assertEquals(0.1, MmkvStore.getDouble("test_store", "price", -1.0), 0.0)
    }

    @Test
    fun tokenIsStoredEncryptedAndReadBack() {
        UserSession.getInstance().setToken("tok-123456789")
        // The stored value differs from the plain token; resetting the singleton forces a fresh
        // read that must decode it.
        assertNotEquals("tok-123456789", AppStorage.getString("user_login_token"))

        UserSession.instance = null
        assertEquals("tok-123456789", UserSession.getInstance().getToken())
    }
}
