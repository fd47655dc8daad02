package cn.seltenix.nft.activity

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scheme link is routed and the entry closes; a link with nothing to open opens home. */
@RunWith(RobolectricTestRunner::class)
class AppSchemaActivityTest {
    private fun open(link: String) =
        Robolectric.buildActivity(AppSchemaActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun schemeLinkIsRoutedElseHomeOpens() {
        // The url is percent-encoded; the web screen gets it decoded, possibly with more appended,
        // hence startsWith.
        val web = open("xcapp://web?url=http%3A%2F%2F127.0.0.1%2Fh5%2Fgoods%2F1")
        val page = shadowOf(web).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.startsWith("http://127.0.0.1/h5/goods/1"))
        assertTrue(web.isFinishing)

        // A link route opens its url with ACTION_VIEW.
        val link = open("xcapp://link?url=https://127.0.0.1/notice")
        val view = shadowOf(link).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://127.0.0.1/notice", view.dataString)

        // A route with nothing to open falls back to main on tab 0.
        val unknown = open("xcapp://text")
        val home = shadowOf(unknown).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(0, home.getIntExtra("tab", -1))
    }
}
