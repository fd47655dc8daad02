package app.common

import android.app.Activity
import android.app.AlertDialog
import android.os.Environment
import android.os.Looper
import app.network.DownloadCallback
import app.network.HttpUtil
import app.store.AppVersionStore
import cn.seltenix.nft.service.UpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerRule
import testsupport.awaitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUpdaterTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun newerVersionIsStoredPromptedAndDownloaded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 1021 is above the 1020 that the stub otherwise reports, so this answer counts as newer.
        server.server.publishVersion(1021, false, "修复已知问题")
        // Creating the service starts the version check; the activity was started first so a
        // screen is in front when the prompt appears.
        Robolectric.buildService(UpdateService::class.java).create()

        awaitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(1021, AppVersionStore.getInstance().get()?.version)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("修复已知问题", shadowOf(dialog).message)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The file name is built from the version, app-1021.apk, in the app's own external
        // Downloads folder.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-1021.apk")
        // The toast naming the saved path is the sign that writing finished.
        awaitUntil { ShadowToast.getTextOfLatestToast()?.contains(file.absolutePath) == true }
        assertEquals("stand-in package of version 1021", file.readText())
    }

    @Test
    fun aDownloadAnsweredWithAnErrorIsNotSaved() {
        // A temporary file's name is taken and the file deleted, leaving a folder path that does
        // not yet exist.
        val dir = File.createTempFile("download", "").apply { delete() }
        var result: String? = null
        HttpUtil.downloadFile(server.server.baseUrl() + "files/app-1.apk", 0, dir.path, "app-1.apk", object : DownloadCallback {
            override fun onProgress(total: Long, sum: Long) {}

            override fun onSuccess(absolutePath: String, tag: Int) {
                result = "saved"
            }

            override fun onError(code: Int, msg: String?, tag: Int) {
                result = "error"
            }
        })
        awaitUntil { result != null }
        assertEquals("error", result)
        // The error answer must leave no file at all, not even an empty or partial one.
        assertFalse(File(dir, "app-1.apk").exists())
    }

    @Test
    fun sameVersionIsStoredWithoutPrompt() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildService(UpdateService::class.java).create()

        awaitUntil { AppVersionStore.getInstance().get() != null }
        // Runs anything already posted, so a prompt would have shown before the check that none
        // did.
        shadowOf(Looper.getMainLooper()).idle()
        // The stored version matches the stub's 1020 and gives no prompt.
        assertEquals(1020, AppVersionStore.getInstance().get()?.version)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
