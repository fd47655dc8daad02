/*
 * Carries payload fields; v is URL-decoded as UTF-8 on every read, falling back to the stored
 * value if decoding fails.
 */
package message

import java.io.Serializable
import java.net.URLDecoder

class PushPayload : Serializable {
    var k: Int? = null

    // 推送展示
    var p: String? = null

    // 扩展值
    var v: String? = null
        get() = try {
            URLDecoder.decode(field, "utf-8")
        } catch (e: Exception) {
            field
        }
}
