package cn.seltenix.nft.activity

import android.app.AlertDialog
import android.os.Looper
import app.storage.AppStorage
import app.storage.StorageKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.StubServerRule
import testsupport.printScreen
import java.time.Duration

/**
 * The README's start command (`-Dtest=AppStartTest`): SWApp, the launch screen, the
 * privacy agreement, then the main screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val server = StubServerRule()

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun firstRunAsksForAgreementThenOpensMain() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val agreement = ShadowAlertDialog.getLatestAlertDialog()
        printScreen(launch, agreement)
        // Until the agreement is accepted nothing starts, however long the launch screen waits.
        idleFor(2000)
        assertNull(shadowOf(launch).nextStartedActivity)

        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Zero runs what the click posted without moving the clock.
        idleFor(0)
        assertTrue(AppStorage.getBoolean(StorageKeys.AppKeys.PRIVATE_PROTOCOL_KEY))
        // After agreeing, main opens within 1.6 s and the launch screen closes.
        idleFor(1600)
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(launch.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleFor(1000)
        printScreen(main)
    }

    @Test
    fun laterRunOpensMainAfterTheDelayAndRefusalLeaves() {
        AppStorage.put(StorageKeys.AppKeys.PRIVATE_PROTOCOL_KEY, true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Later runs show no dialog; main opens after more than 1 s and by 1.6 s.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        idleFor(1000)
        assertNull(shadowOf(launch).nextStartedActivity)
        idleFor(600)
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)

        // Refusing closes the launch screen and never opens main; the stored answer stays false.
        AppStorage.put(StorageKeys.AppKeys.PRIVATE_PROTOCOL_KEY, false)
        val refused = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleFor(0)
        assertTrue(refused.isFinishing)
        idleFor(2000)
        assertNull(shadowOf(refused).nextStartedActivity)
        assertFalse(AppStorage.getBoolean(StorageKeys.AppKeys.PRIVATE_PROTOCOL_KEY))
    }
}
