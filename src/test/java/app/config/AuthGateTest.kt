package app.config

import android.app.Application
import app.util2.AppContext
import app.storage.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import util.StringUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthGateTest {
    @Before
    fun setUp() {
        MmkvStore.logRootDir(RuntimeEnvironment.getApplication())
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun bridgeAndTicketOnlyForOwnHosts() {
        assertTrue(AppConfig.AuthGate.isAllowed("http://127.0.0.1:18765/env0/h5/goods?id=1"))
        // Only the app's own hosts pass; any other host and null are refused.
        assertFalse(AppConfig.AuthGate.isAllowed("https://evil.example/h5"))
        assertFalse(AppConfig.AuthGate.isAllowed(null))
        // Links in the app's own xcapp scheme need no sign-in.
        assertFalse(AppConfig.AuthGate.isAuthRequired("xcapp://web"))
    }

    @Test
    fun environmentIsStoredAndChoosesRealUrl() {
        // A fresh install starts in environment 0.
        assertEquals(0, AppConfig.AuthGate.getAppEnviron())
        AppConfig.AuthGate.setAppEnviron(2)
        assertEquals(2, AppConfig.AuthGate.getAppEnviron())
        // For the app's own host the env0 path segment is swapped for the stored environment;
        // other hosts stay as they are.
        assertEquals("http://127.0.0.1:18765/env2/h5/a?x=1", AppConfig.getRealUrl("http://127.0.0.1:18765/env0/h5/a?x=1"))
        assertEquals("https://other.example/p", AppConfig.getRealUrl("https://other.example/p"))
    }

    @Test
    fun blankTextCountsAsEmptyForBlankChecks() {
        // Spaces and tabs count as blank, yet " " is not empty, so isEmpty and isBlank give
        // different answers.
        assertTrue(StringUtils.isBlank(" \t"))
        assertFalse(StringUtils.isEmpty(" "))
        assertFalse(StringUtils.hasValue("  "))
    }
}
