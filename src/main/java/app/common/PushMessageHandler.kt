/*
 * Turns incoming push payloads into in-app dialogs, direct navigation or system notifications. A
 * JSON string enters through handleMessage and is parsed into a PushMessage. dispatchMessage then
 * normalises its url, id and timestamp, saves it through MessageStore and picks a show* method by
 * the url's prefix. Each show* method routes the message one of two ways. Offline or suppressed
 * messages go to showNoticeDialog/showOrRun, which end in SchemeRouter. All others go to
 * launchNotification, which creates the "default" channel and then calls postNotification. The
 * notifyId counter is the only mutable state, shared by every posted notification.
 */
package app.common

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.ext.parseUrlParams
import app.lifecycle.UserManager
import app.pageinfo.UserSession
import app.util2.AppContext
import app.util2.JsonUtils
import util.StringUtils
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.MainActivity
import cn.seltenix.nft.activity.MessageActivity
import cn.seltenix.nft.activity.WebActivity
import com.igexin.sdk.PushManager
import app.config.AppConfig
import dialog.DialogHelper
import store.MessageStore
import java.io.Serializable
import java.util.HashMap
import settings.AppSettings
import stack.ActivityTracker
import message.PushMessage
import androidx.core.app.NotificationCompat
import logging.LogManager
import com.google.gson.reflect.TypeToken

object PushMessageHandler {
    @JvmField
    var notifyId = 10
    fun routeTextUrl(url: String?) {
        SchemeRouter.handleUrl(url)
    }

    fun routeLinkUrl(url: String?) {
        SchemeRouter.handleUrl(url)
    }

    fun routeWebUrl(url: String?) {
        SchemeRouter.handleUrl(url)
    }

    fun showLinkMessage(msg: PushMessage, insert: Boolean) {
        val offlineFlag = msg.fromOffline
        val content = msg.m
        val map = parseUrlParams(msg.url!!)
        map ?: return
        val link = map["url"]
        if (StringUtils.isEmpty(link)) return
        if (!link!!.startsWith("http://") && !link.startsWith("https://")) return

        if (isOfflineFlag(offlineFlag) || shouldSuppressPush(msg.p)) {
            showOrRun(offlineFlag, content) { routeLinkUrl(link) }
        } else {
            val params = HashMap<String, Any?>()
            params["url"] = link
            launchNotification(content, params, null)
        }
    }

    fun showDefaultNotice(msg: PushMessage, insert: Boolean) {
        val offlineFlag = msg.fromOffline
        val msgId = msg.id
        val code = msg.c
        val content = msg.m
        val url = msg.url
        val pushId = msg.p
        if (isOfflineFlag(offlineFlag) || shouldSuppressPush(pushId)) {
            showOrRun(offlineFlag, content) { routeTextUrl(url) }
        } else {
            val params = HashMap<String, Any?>()
            params["msgID"] = msgId
            params["code"] = code
            params["insert"] = insert
            params["msgFlag"] = "sysMsg"
            params["getuiMsg"] = msg
            launchNotification(content, params, MainActivity::class.java)
        }
    }

    fun isOfflineFlag(fromOffline: String?): Boolean {
        return "1" == fromOffline
    }

    /**
     * The guards run in order and any failure drops the payload: empty text, push not ready,
     * logged out, or text that is not a JSON object.
     */
    fun handleMessage(data: String) {
        if (StringUtils.isEmpty(data)) return
        if (!AppContext.isPushReady) return
        if (!UserManager.isLoggedIn()) return
        if (!data.startsWith("{")) return
        val msg = JsonUtils.fromJson<PushMessage>(data, MessageTypeToken().type)
        msg ?: return
        dispatchMessage(msg)
    }

    fun dispatchMessage(msg: PushMessage?) {
        msg ?: return
        if (!UserManager.isLoggedIn()) return
        // The url is normalised in place on msg, so the stored copy and the show* methods see the
        // rewritten form.
        var url = msg.url
        if (StringUtils.isEmpty(url)) {
            msg.url = "xcapp://text"
            url = "xcapp://text"
        }
        url!!
        if (url.startsWith("http")) {
            url = "xcapp://web?url=$url"
            msg.url = url
        }
        if (url.startsWith("xcapp://web?url=")) {
            val webUrl = url.substring("xcapp://web?url=".length)
            if (webUrl.startsWith("http")) {
                // Only the part after the prefix is passed through AppConfig.getRealUrl; the
                // prefix is then re-added.
                val realUrl = AppConfig.getRealUrl(webUrl)
                url = "xcapp://web?url=$realUrl"
                msg.url = url
            }
        }
        // With push switched off in settings the message is marked "1" (MSG_NO_POP): it is
        // suppressed and posts no system notification.
        if (!AppSettings.isPushAllowed()) {
            msg.p = "1"
        }
        if (StringUtils.isEmpty(msg.id)) {
            // A UUID with its hyphens removed gives a 32-character id for messages that arrive
            // without one.
            val rawId = java.util.UUID.randomUUID().toString()
            msg.id = rawId.replace("-".toRegex(), "")
        }
        if (StringUtils.isEmpty(msg.t)) {
            msg.t = "" + System.currentTimeMillis()
        }
        // Saving happens before any UI, so a message is stored even when it is later dropped or
        // only shown as a dialog; the returned flag travels to the notification extras as
        // "insert".
        val insert = MessageStore.save(msg)
        if (url.startsWith("xcapp://text")) {
            showTextMessage(msg, insert)
        } else if (url.startsWith("xcapp://link?url=")) {
            showLinkMessage(msg, insert)
        } else if (url.startsWith("xcapp://web?url=")) {
            showWebMessage(msg, insert)
        } else {
            showDefaultNotice(msg, insert)
        }
    }

    fun showWebMessage(msg: PushMessage, insert: Boolean) {
        val offlineFlag = msg.fromOffline
        val msgId = msg.id
        val code = msg.c
        val content = msg.m
        val urlWrap = msg.url
        // A null msg.url makes url null and the message is dropped by the return below.
        val url = urlWrap?.substring("xcapp://web?url=".length)
        val rawUrl = when {
            url == null -> {
                null
            }
            // A target starting with "yks" is used as-is; any other target is taken from the "url"
            // query parameter of the whole wrapped url.
            url.startsWith("yks") -> {
                url
            }
            else -> {
                val params = parseUrlParams(urlWrap!!)
                params?.get("url")
            }
        }
        rawUrl ?: return
        if (StringUtils.isEmpty(rawUrl)) return
        val pushId = msg.p
        if (isOfflineFlag(offlineFlag) || shouldSuppressPush(pushId)) {
            showOrRun(offlineFlag, content) { routeWebUrl(rawUrl) }
        } else {
            val params = HashMap<String, Any?>()
            params["msgID"] = msgId
            params["code"] = code
            params["insert"] = insert
            params["msgFlag"] = "sysMsg"
            params["url"] = rawUrl
            launchNotification(content, params, WebActivity::class.java)
        }
    }

    fun shouldSuppressPush(pushId: String?): Boolean {
        // Suppression applies to pushId "1" (push switched off), and to pushId "2" while the
        // network is down.
        return "1" == pushId || !AppContext.isNetworkAvailable() && pushId != null && pushId == "2"
    }

    fun bindPushAlias() {
        // Binding needs both a user id and a logged-in state; the alias is the user id prefixed
        // with "yks", and any exception from the SDK is swallowed.
        val userId = UserSession.userId() ?: return
        if (UserManager.isLoggedIn()) {
            try {
                val ctx = AppContext.getContext()
                val ret = PushManager.getInstance()
                    .bindAlias(ctx, "yks" + userId)
                logPush("个推绑定别名；" + ret + ";yks" + userId)
            } catch (ignored: Throwable) {
            }
        }
    }

    fun logPush(msg: String) {
        val logger = LogManager.tag("GE_TUI_PUSH_LOG")
        logger.log(msg)
    }

    fun showTextMessage(msg: PushMessage, insert: Boolean) {
        val offlineFlag = msg.fromOffline
        val msgId = msg.id
        val code = msg.c
        val content = msg.m
        val pushId = msg.p
        if (isOfflineFlag(offlineFlag) || shouldSuppressPush(pushId)) {
            logPush("离线弹窗消息")
            // With fromOffline "1", showNoticeDialog runs the no-op action instead of a dialog, so
            // an offline text message produces no UI; a suppressed online one shows a plain
            // message dialog.
            showNoticeDialog(true, offlineFlag, content) { doNothing() }
        } else {
            val params = HashMap<String, Any?>()
            params["msgID"] = msgId
            params["code"] = code
            params["insert"] = insert
            params["msgFlag"] = "sysMsg"
            params["msgInfo"] = msg
            launchNotification(content, params, MessageActivity::class.java)
        }
    }

    private fun doNothing() {}

    fun showNoticeDialog(
        simple: Boolean,
        fromOffline: String?,
        content: String?,
        onConfirmRun: Runnable
    ) {
        // Null or whitespace-only content returns before anything else, so the action is not run
        // either, even for offline messages.
        content ?: return
        if (content.trim { it <= ' ' }.isEmpty()) return
        // Offline messages skip the dialog and run the action at once; for link and web messages
        // this navigates straight to the target.
        if ("1" == fromOffline) {
            onConfirmRun.run()
            return
        }
        if (simple) {
            DialogHelper.showMessage("通知", content, null)
        } else {
            // The confirm dialog passes onViewAction as the first callback and onConfirmRun as the
            // second; only onConfirmRun performs the routing.
            DialogHelper.showConfirm("通知", content, "忽略", "查看", {
                onViewAction()
            }, onConfirmRun)
        }
    }

    private fun onViewAction() {
    }

    fun showOrRun(fromOffline: String?, content: String?, runnable: Runnable) {
        // Always uses the two-button confirm dialog rather than the simple message dialog.
        showNoticeDialog(false, fromOffline, content, runnable)
    }

    fun createNotificationChannel(channelId: String?) {
        val context = AppContext.getContext()
        val name = "新消息通知"
        // Channels exist only from Android O; below that, postNotification sets visibility and
        // vibration on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(channelId)) {
                val mChannel = NotificationChannel(
                    channelId,
                    name,
                    NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.enableLights(true)
                mChannel.lightColor = context.getColor(R.color.common_theme_color)
                mChannel.enableVibration(true)
                mChannel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400)
                if (mChannel.canBypassDnd()) {
                    mChannel.setBypassDnd(true)
                }
                if (mChannel.canShowBadge()) {
                    mChannel.setShowBadge(true)
                }
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel whose id already exists does not reset settings the user has
                // changed, so calling this before every post is harmless.
                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }

    fun postNotification(
        givenContext: Context?,
        cntTitle: String?,
        content: String?,
        resId: Int,
        params: Map<String, Any?>?,
        showActivity: Class<*>?
    ) {
        var context: Context? = givenContext
        // launchNotification passes the application context, so in practice the currently tracked
        // activity is used; with no activity on record nothing is posted.
        if (context !is Activity) {
            context = ActivityTracker.getInstance().currentActivity()
        }
        context ?: return
        try {
            val intent: Intent
            if (showActivity != null) {
                intent = Intent(context, showActivity)
            } else {
                intent = Intent(Intent.ACTION_VIEW)
                // A single non-null param value becomes the intent's data URI; with any other
                // count the ACTION_VIEW intent carries extras only.
                if (params != null && params.size == 1) {
                    for (key in params.keys) {
                        if (params[key] != null) {
                            intent.data = Uri.parse(params[key].toString())
                        }
                    }
                }
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (params != null && params.size > 0) {
                for (key in params.keys) {
                    // Every value is put into the extras through a Serializable cast; any
                    // exception in building or posting is printed and swallowed.
                    intent.putExtra(key, params[key] as Serializable?)
                }
            }
            val pendingIntent = PendingIntent.getActivity(
                context,
                ++notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The "default" channel id must match the one created in launchNotification, or the
            // notification does not appear on O and later.
            val builder = NotificationCompat.Builder(context, "default").setContentTitle(cntTitle)
                .setDefaults(Notification.DEFAULT_ALL).setContentText(content).setWhen(System.currentTimeMillis()).setSmallIcon(resId)
                .setAutoCancel(true)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                builder.setVibrate(longArrayOf(100, 200, 300, 400))
            }
            builder.setLights(
                Color.YELLOW,
                300,
                0
            ) // ledARGBIn 为LED灯的颜色值, ledOnMSIn 为LED灯打开的时间, 值越大亮的时间越长, ledOffMSIn 为LED灯关闭的时间
            builder.setTicker(content).setPriority(NotificationCompat.PRIORITY_MAX).setContentIntent(pendingIntent)
            val n = builder.build()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notifyId, n)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    fun launchNotification(
        content: String?,
        params: Map<String, Any?>?,
        showActivity: Class<*>?
    ) {
        // The app name becomes the notification title, and the channel is created before posting
        // so it exists when notify is called.
        val context = AppContext.getContext()
        val title = context.getString(R.string.app_name)
        createNotificationChannel("default")
        postNotification(
            context,
            title,
            content,
            R.mipmap.ic_launcher_logo_round,
            params,
            showActivity
        )
    }

    /**
     * Subclassing captures PushMessage as a reflective Type for JsonUtils.fromJson.
     */
    class MessageTypeToken : TypeToken<PushMessage>()
}
