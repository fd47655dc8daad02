/*
 * Holds standalone String helpers: quote stripping, a format and checksum check for identity
 * numbers, masking the middle of a string, turning a URL query into a map, and a phone number
 * pattern check. The only call chain is parseUrlParams, which hands the query to parseParams,
 * which decodes each piece through decodeParam.
 */
package app.ext

import android.text.TextUtils

import util.StringUtils

import java.net.URLDecoder
import java.util.Locale

/**
 * 扩展函数：去除字符串中的双引号并返回结果。
 * val raw = "\"This is a \"raw string\" with \"nested quotes\".\""
 * val cleaned = raw.removeQuotes()
 * println(cleaned)
 */
fun String.removeQuotes(): String = replace("\"", "")

/**
 * 验证字符串是否符合身份证号格式。
 *
 * @return 如果字符串符合身份证号格式，则返回 `true`，否则返回 `false`。
 */
fun String.isIdCardValid(): Boolean {
    if (StringUtils.isEmpty(this)) {
        return false
    }

    // The first alternative matches 18 characters: 6 digits, a year starting 18, 19 or 20, month,
    // day, 3 digits and a digit or X. The second matches 15 digits with a two-digit year.
    if (!Regex("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)").matches(this)) {
        return false
    }

    // Only the 18-character form gets the checksum test; a 15-digit match returns true at the else
    // branch.
    if (length == 18) {
        try {
            val charArray: CharArray = this.toCharArray()
            val idCardWi = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
            val idCardY = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")

            var idCardWiSum = 0
            for (i in 0 until 17) {
                // Weighted sum of the first 17 digits, each multiplied by the weight at the same
                // index.
                idCardWiSum += charArray[i].toString().toInt() * idCardWi[i]
            }

            val idCardLast = charArray[17]
            // The sum mod 11 is between 0 and 10 and indexes idCardY. For example, a sum of 23
            // gives 1, so the last character must equal idCardY[1], compared without case.
            val idCardMod = idCardWiSum % 11

            if (idCardY[idCardMod].uppercase(Locale.getDefault()) == idCardLast.toString().uppercase(Locale.getDefault())) {
                return true
            } else {
                println("身份证最后一位:" + idCardLast.toString().uppercase(Locale.getDefault()) +
                        "错误,正确的应该是:" + idCardY[idCardMod].uppercase(Locale.getDefault()))
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            println("异常:$this")
            return false
        }
    } else {
        return true
    }
}

/**
 * 替换字符串中间部分的字符为星号。
 *
 * @return 替换后的新字符串。
 */
fun String.maskMiddle(): String {
    val len: Int = this.length
    val sb = StringBuffer()

    for (i in 0 until len) {
        // Keeps the first 3 and last 4 characters, so "abcdefghijk" becomes "abc****hijk". Strings
        // of 7 or fewer characters come back unchanged, because every index is either below 3 or
        // at least len - 4.
        if (i < 3 || i >= len - 4) {
            sb.append(this.get(i))
        } else {
            sb.append("*")
        }
    }

    return sb.toString()
}

/**
 * 从给定的URL中解析参数并返回一个映射表。
 *
 * @param url 要解析的URL。
 * @return 一个包含URL参数的映射表，如果URL为空或不包含“？”，则返回null。
 */
fun parseUrlParams(url: String): Map<String, String>? {
    if (TextUtils.isEmpty(url) || !url.contains("?")) {
        return null
    }
    val urlString: String = url.substring(url.indexOf("?") + 1)
    // Split before decoding, so an encoded & or = stays inside its value; parseParams decodes
    // each key and value, keeping the raw text where decoding throws.
    return parseParams(urlString)
}

/**
 * 将URL的查询字符串参数解析为映射表。
 *
 * @param params 要解析的查询字符串。
 * @return 包含解析后的参数的映射表。
 */
private fun parseParams(params: String): Map<String, String> {
    val maps = HashMap<String, String>()
    val arr = params.split("&")
    for (str in arr) {
        val indexOf = str.indexOf("=")
        // Pieces with no "=", or with "=" as the first character, are skipped. The split is at the
        // first "=", so "a=b=c" gives key "a" and value "b=c". If a key repeats, the last value
        // wins.
        if (indexOf > 0) {
            val key = decodeParam(str.substring(0, indexOf))
            if (key.isEmpty()) {
                continue
            }
            val value = decodeParam(str.substring(indexOf + 1))
            maps[key] = value
        }
    }
    return maps
}

/**
 * URLDecoder turns "+" into a space and throws on a malformed percent escape. In that case the
 * text is returned undecoded, so "a%zz" stays "a%zz".
 */
private fun decodeParam(text: String): String =
    try {
        URLDecoder.decode(text, "utf-8")
    } catch (e: Exception) {
        text
    }

/**
 * 验证给定的字符串是否为有效的手机号码。
 *
 * @return 如果是有效的手机号码，则返回 `true`；否则返回 `false`。
 */
fun String.isPhoneNumber(): Boolean {
    // Accepts an optional "+" followed by one or more digits, then exactly 11 digits starting with
    // 1, and nothing else.
    val regex = Regex("^(\\+\\d+)?1\\d{10}$")
    return regex.matches(this)
}
