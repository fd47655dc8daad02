package app.model

import java.io.Serializable

/**
 * A pay order's SDK payload: the Alipay order string, or the WeChat Pay request as JSON.
 */
data class PayInfo(var payResult: String? = null) : Serializable
