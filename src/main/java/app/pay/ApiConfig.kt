package app.pay

import app.config.AppConfig
import app.util2.AppContext
import cn.seltenix.nft.R

/**
 * The app's url registry. Every url is the base url of the current environment (the string-array
 * setting api_base_urls, picked by AppConfig.AuthGate.getAppEnviron()) followed by the path.
 */
object ApiConfig {
    /** When set, used instead of the environment's base url (tests and the start command). */
    @JvmStatic
    var baseUrlOverride: String? = null

    /** The base url of the current environment. */
    @JvmStatic
    fun baseUrl(): String = baseUrl(AppConfig.AuthGate.getAppEnviron())

    /** The base url of environment 0 to 3. */
    @JvmStatic
    fun baseUrl(environ: Int): String {
        // An override wins for every environment, so all url builders below point at it.
        baseUrlOverride?.let { return it }
        // environ indexes the array directly; a value outside its bounds throws. Paths are
        // appended with no slash, so each base url must end in '/', e.g. a base ending in '/' plus
        // "api/user/info".
        return AppContext.getContext().resources.getStringArray(R.array.api_base_urls)[environ]
    }

    /**
     * Urls are built on every call, so a change of environment or override applies to the next
     * request.
     */
    object ApiHost {
        /** Profile update: user photo or nickname. */
        fun userUpdateUrl(): String = baseUrl() + "api/user/update"
        fun userInfoUrl(): String = baseUrl() + "api/user/info"
        fun loginUrl(): String = baseUrl() + "api/user/login"
        fun smsCodeUrl(): String = baseUrl() + "api/sms/code"
        fun logoffUrl(): String = baseUrl() + "api/user/logoff"
        fun contactUsUrl(): String = baseUrl() + "api/contact"
        fun faceVerifyUrl(): String = baseUrl() + "api/face/verify"
        fun certifyStatusUrl(): String = baseUrl() + "api/face/status"
    }

    object ShopApiUrls {
        fun goodsListUrl(): String = baseUrl() + "shop/goods/list"
        fun bannerUrl(): String = baseUrl() + "shop/banner/list"
        fun orderListUrl(): String = baseUrl() + "shop/order/list"
        fun boxListUrl(): String = baseUrl() + "shop/box/list"
    }

    object FileApi {
        fun url(): String = baseUrl() + "api/file/upload"
    }

    object PayApi {
        fun alipayUrl(): String = baseUrl() + "pay/alipay"
        fun wechatUrl(): String = baseUrl() + "pay/wechat"
    }

    object VersionUrls {
        fun checkVersionUrl(): String = baseUrl() + "api/app/version"
    }

    /** Web pages; the detail urls end where the caller appends the id. */
    object AgreementUrls {
        /**
         * Ends in "tradingId=", so the caller appends only the id, e.g. ...+ "42".
         */
        fun getGoodsDetailUrl(): String = baseUrl() + "h5/goods/detail?tradingId="
        fun getBoxDetailUrl(): String = baseUrl() + "h5/box/detail?tradingId="
        /**
         * Ends in '?' so the caller appends the query string.
         */
        fun goodsUrl(): String = baseUrl() + "h5/goods?"
        fun orderUrl(): String = baseUrl() + "h5/order"
        fun inviteUrl(): String = baseUrl() + "h5/invite"
        fun donationUrl(): String = baseUrl() + "h5/donation"
        fun noticeUrl(): String = baseUrl() + "h5/notice"
        fun agreementUrl(): String = baseUrl() + "h5/agreement"
    }
}
