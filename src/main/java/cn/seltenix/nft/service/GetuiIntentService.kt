/*
 * Handles push SDK callbacks. Command results are routed by action code to handlers that map the
 * result code to a string resource and log it. Transparent messages are acknowledged, then their
 * payload is decoded and sent to SWApp's main handler with what = 0. A new client id is stored and
 * triggers alias binding. A failed bind is retried once, with bindRetryCount tracking the
 * failures.
 */
package cn.seltenix.nft.service

import android.content.Context
import android.os.Message
import cn.seltenix.nft.R
import cn.seltenix.nft.app.SWApp
import app.common.PushMessageHandler
import app.util2.DeviceIds
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import app.config.AppConfig
import logging.LogManager

class GetuiIntentService : GTIntentService() {

    /**
     * Any action not listed is ignored. Each cast assumes the action code matches that message
     * subtype.
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage) {
        when (cmdMessage.action) {
            10009 -> onSetTagResult(cmdMessage as SetTagCmdMessage)
            10010 -> onBindAliasResult(cmdMessage as BindAliasCmdMessage)
            10011 -> onUnBindAliasResult(cmdMessage as UnBindAliasCmdMessage)
            10006 -> onFeedbackResult(cmdMessage as FeedbackCmdMessage)
        }
    }

    /**
     * Counts consecutive failed bind results and resets on success. First failure: 1, so binding
     * is retried and nothing is logged. Second failure: 2, so the result is logged. Further
     * failures keep incrementing with no retry until a success resets the count.
     */
    var bindRetryCount = 0

    fun onBindAliasResult(bindAliasCmdMessage: BindAliasCmdMessage) {
        val sn = bindAliasCmdMessage.sn
        val code = bindAliasCmdMessage.code
        val clientid = bindAliasCmdMessage.clientId
        // 保存 cid
        DeviceIds.saveClientId(clientid)
        // Integer.parseInt throws NumberFormatException if the code is not numeric, both here and
        // in the when below.
        if (Integer.parseInt(code) != 0) {
            onAliasError("绑定", code)
            bindRetryCount++
            if (bindRetryCount <= 1) {
                PushMessageHandler.bindPushAlias()
                // Returning here skips the result log for the failure that is being retried.
                return
            }
        } else {
            bindRetryCount = 0
        }
        // The default text covers any code not listed below, for example 30004.
        var text: String? = resources.getString(R.string.bind_alias_unknown_exception)
        when (Integer.parseInt(code)) {
            0 -> text = resources.getString(R.string.bind_alias_success)
            30001 -> text = resources.getString(R.string.bind_alias_error_frequency)
            30002 -> text = resources.getString(R.string.bind_alias_error_param_error)
            30003 -> text = resources.getString(R.string.bind_alias_error_request_filter)
            30005 -> text = resources.getString(R.string.bind_alias_error_cid_lost)
            30006 -> text = resources.getString(R.string.bind_alias_error_connect_lost)
            30007 -> text = resources.getString(R.string.bind_alias_error_alias_invalid)
            30008 -> text = resources.getString(R.string.bind_alias_error_sn_invalid)
        }
        logMessage("bindAlias result sn = $sn, code = $code," + "clientid = $clientid, text = $text")
    }

    /**
     * Unlike binding, a failed unbind is not retried and keeps no count.
     */
    fun onUnBindAliasResult(unBindAliasCmdMessage: UnBindAliasCmdMessage) {
        val sn = unBindAliasCmdMessage.sn
        val code = unBindAliasCmdMessage.code
        val clientid = unBindAliasCmdMessage.clientId

        if (Integer.parseInt(code) != 0) {
            onAliasError("解绑", code)
        }
        var text: String? = resources.getString(R.string.unbind_alias_unknown_exception)
        when (Integer.parseInt(code)) {
            0 -> text = resources.getString(R.string.unbind_alias_success)
            30001 -> text = resources.getString(R.string.unbind_alias_error_frequency)
            30002 -> text = resources.getString(R.string.unbind_alias_error_param_error)
            30003 -> text = resources.getString(R.string.unbind_alias_error_request_filter)
            30005 -> text = resources.getString(R.string.unbind_alias_error_cid_lost)
            30006 -> text = resources.getString(R.string.unbind_alias_error_connect_lost)
            30007 -> text = resources.getString(R.string.unbind_alias_error_alias_invalid)
            30008 -> text = resources.getString(R.string.unbind_alias_error_sn_invalid)
        }
        logMessage("unbindAliasResult sn = $sn, code = $code, clientid = $clientid, text = $text")
    }

    fun onAliasError(type: String, code: String) {
    }

    /**
     * Code 20005 maps to the same string as the default, so it reads the same as an unlisted code.
     */
    fun onSetTagResult(setTagCmdMessage: SetTagCmdMessage) {
        val sn = setTagCmdMessage.sn
        val code = setTagCmdMessage.code
        var text = resources.getString(R.string.add_tag_unknown_exception)
        when (Integer.parseInt(code)) {
            0 -> text = resources.getString(R.string.add_tag_success)
            20001 -> text = resources.getString(R.string.add_tag_error_count)
            20002 -> text = resources.getString(R.string.add_tag_error_frequency)
            20003 -> text = resources.getString(R.string.add_tag_error_repeat)
            20004 -> text = resources.getString(R.string.add_tag_error_unbind)
            20005 -> text = resources.getString(R.string.add_tag_unknown_exception)
            20006 -> text = resources.getString(R.string.add_tag_error_null)
            20008 -> text = resources.getString(R.string.add_tag_error_not_online)
            20009 -> text = resources.getString(R.string.add_tag_error_black_list)
            20010 -> text = resources.getString(R.string.add_tag_error_exceed)
            20011 -> text = resources.getString(R.string.add_tag_error_tagIllegal)
        }
        logMessage("setTagResult sn = $sn, code = $code, text = $text")
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
    }

    /**
     * Feedback is sent before the payload is checked, so even a message with a null payload is
     * acknowledged.
     */
    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage) {
        val taskid = message.taskId
        val messageid = message.messageId
        val payload = message.payload
        // 汇报收到消息
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
        if (payload == null) {
            logMessage("receiver payload = null")
        } else {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val payloadData = String(payload)
            if (AppConfig.isDebug()) {
                // The full payload is written to the log only in debug builds.
                logMessage(payloadData)
            }
            sendMessage(payloadData, 0)
        }
    }

    /**
     * The id is saved before binding, and the bind result later arrives through onBindAliasResult.
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        logMessage("onReceiveClientId -> clientid = $clientid")
        DeviceIds.saveClientId(clientid)
        PushMessageHandler.bindPushAlias()
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage) {
        logMessage("onNotificationMessageClicked -> appid = " + msg.appid
                + "\ntaskid = " + msg.taskId
                + "\nmessageid = " + msg.messageId
                + "\npkg = " + msg.pkgName
                + "\ncid = " + msg.clientId
                + "\ntitle = " + msg.title
                + "\ncontent = " + msg.content
        )
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage) {
        logMessage("onNotificationMessageArrived -> appid = " + msg.appid
                + "\ntaskid = " + msg.taskId
                + "\nmessageid = " + msg.messageId
                + "\npkg = " + msg.pkgName
                + "\ncid = " + msg.clientId
                + "\ntitle = " + msg.title
                + "\ncontent = " + msg.content
        )
    }

    /**
     * Only logs the feedback fields; nothing else acts on them.
     */
    fun onFeedbackResult(feedbackCmdMessage: FeedbackCmdMessage) {
        val appid = feedbackCmdMessage.appid
        val taskid = feedbackCmdMessage.taskId
        val actionid = feedbackCmdMessage.actionId
        val result = feedbackCmdMessage.result
        val timestamp = feedbackCmdMessage.timeStamp
        val cid = feedbackCmdMessage.clientId
        logMessage(
                "onReceiveCommandResult -> appid = "
                        + appid
                        + "\ntaskid = "
                        + taskid
                        + "\nactionid = "
                        + actionid
                        + "\nresult = "
                        + result
                        + "\ncid = "
                        + cid
                        + "\ntimestamp = "
                        + timestamp
        )
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    /**
     * All push logs share one tag, so they can be filtered together.
     */
    fun logMessage(msg: String) {
        LogManager.tag("GE_TUI_PUSH_LOG").log(msg)
    }

    /**
     * Message.obtain takes a pooled message. Going through SWApp.app throws if the application has
     * not been created.
     */
    fun sendMessage(data: String, what: Int) {
        val msg = Message.obtain()
        msg.what = what
        msg.obj = data
        SWApp.app.sendToMainHandler(msg)
    }

}
