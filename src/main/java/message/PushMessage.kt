/*
 * Holds one push message; k and innerV read through to the payload stored by setMsgValue, and
 * getMsgType classifies the decoded url by its prefix.
 */
package message

import java.io.Serializable
import java.net.URLDecoder

class PushMessage : Serializable {
    // 消息类型
    var c: String? = null
    // 内容
    var m: String? = null
    // 标题
    var t: String? = null
    // 摘要
    var s: String? = null
    // 消息展示/不展示
    var p: String? = null
    var url: String? = null
        get() =
            try {
                // Each read decodes percent escapes as UTF-8 and trims edge characters up to
                // space; if decoding throws, the stored value is returned.
                URLDecoder.decode(field, "utf-8").trim { it <= ' ' }
            } catch (e: Exception) {
                field
            }
    var getuiValue: PushPayload? = null
    //个推带的Msgid
    var id: String? = null
    // 消息是否已读
    var read: Int = 0
    val k: Int?
        get() = getuiValue?.k
    val innerV: String?
        get() = getuiValue?.v
    var fromOffline: String? = null

    fun setMsgValue(getuiValue: PushPayload?) {
        // A null payload is ignored, so any earlier payload is kept.
        if (getuiValue == null) return
        this.getuiValue = getuiValue
    }

    fun getMsgType(): Int {
        return if (url != null && url!!.startsWith("xcapp://text")) {
            1
        } else if (url != null && url!!.startsWith("xcapp://web?url=")) {
            2
        } else if (url != null && url!!.startsWith("xcapp://link?url=")) {
            3
        } else {
            1
        }
    }

    companion object {
        // 展开
        const val MSG_POP = "2"
        // 不展示
        const val MSG_NO_POP = "1"
    }

}
