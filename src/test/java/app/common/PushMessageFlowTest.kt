package app.common

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MessageAdapter
import app.pageinfo.UserSession
import app.storage.AppStorage
import app.storage.StorageKeys
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.MessageActivity
import cn.seltenix.nft.activity.WebActivity
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import startup.AppInitializer
import store.MessageStore
import testsupport.awaitUntil

/** A push payload becomes a stored message and a notification; the list opens it. */
@RunWith(RobolectricTestRunner::class)
class PushMessageFlowTest {

    @Test
    fun pushedPayloadIsStoredNotifiedListedAndOpenedOnTap() {
        val app = RuntimeEnvironment.getApplication()
        UserSession.getInstance().update(7L, 0L, "token-7", false)
        // The user is set before start-up so the push alias can be bound to user 7.
        AppInitializer.initialize(true)
        val empty = Robolectric.buildActivity(MessageActivity::class.java).setup()
        // No messages are stored yet, so the list shows its empty text.
        assertEquals("暂无消息", empty.get().findViewById<TextView>(R.id.textview).text.toString())
        // the client id arrives and the alias is bound to the user
        awaitUntil { PushManager.getInstance().alias == "yks7" }

        val page = "http://127.0.0.1/h5/goods/1"
        // The web link's url value becomes the page the notification opens.
        PushManager.getInstance().pushPayload("""{"m":"藏品已到账","url":"xcapp://web?url=$page"}""")
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        awaitUntil { nm.allNotifications.size == 1 }
        val n = nm.allNotifications[0]
        assertEquals("藏品已到账", n.extras.getString(Notification.EXTRA_TEXT))
        val opens = shadowOf(n.contentIntent).savedIntent
        assertEquals(WebActivity::class.java.name, opens.component!!.className)
        assertEquals(page, opens.getStringExtra("url"))

        // offline, a web message opens its page at once; with p "2" and no network a text message shows a dialog
        PushManager.getInstance().pushPayload("""{"m":"活动开始","url":"$page?a=2","fromOffline":"1"}""")
        awaitUntil { MessageStore.getMessages()!!.size == 2 }
        // Compared by prefix, as the opened address may carry more than the pushed URL.
        assertTrue(shadowOf(empty.get()).nextStartedActivity.getStringExtra("url")!!.startsWith("$page?a=2"))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        PushManager.getInstance().pushPayload("""{"m":"系统维护通知","p":"2"}""")
        awaitUntil { MessageStore.getMessages()!!.size == 3 }
        assertEquals("系统维护通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Neither the offline message nor the dialog message added a notification.
        assertEquals(1, nm.allNotifications.size)
        // with push switched off in settings a message is shown in the app, not as a notification
        AppStorage.put(StorageKeys.AppKeys.PUSH_NOTIFICATION_KEY, 2)
        PushManager.getInstance().pushPayload("""{"m":"新品预告","url":"xcapp://web?url=$page"}""")
        awaitUntil { MessageStore.getMessages()!!.size == 4 }
        assertEquals("新品预告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(1, nm.allNotifications.size)

        // The first list is closed so a new one reads all four stored messages.
        empty.pause().stop().destroy()
        val list = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_message)
        // The list must be measured and laid out before rows bind and can be found.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // Found by text, since the row order cannot be taken from the shown code.
        val pos = (rv.adapter as MessageAdapter).data.indexOfFirst { it.m == "藏品已到账" }
        val row = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        assertEquals("藏品已到账", row.findViewById<TextView>(R.id.tv_message_content).text.toString())
        row.performClick()
        // A tap marks the message read as well as opening its page.
        assertEquals(1, MessageStore.getMessages()!!.first { it.m == "藏品已到账" }.read)
        val next = shadowOf(list).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("url")!!.startsWith(page))
    }
}
