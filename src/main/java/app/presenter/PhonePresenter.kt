/*
 * Requests an SMS code for a phone number under tag 0 and expects a string payload wrapped in
 * RespDataBase. onSuccess does nothing beyond BasePresenter, so the result does not reach the
 * view. Errors hide the loading indicator, and network errors show a fixed dialog message.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import common.CommonView
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import app.pageinfo.RespDataBase

class PhonePresenter(iView: CommonView, activity: Activity) : BasePresenter(activity) {
    private val view: CommonView = iView

    fun requestSmsCode(phone: String) {
        val params: HashMap<String, Any> = HashMap()
        params["phone"] = phone
        val type = SmsCodeResponseType().type
        this.request(ApiConfig.ApiHost.smsCodeUrl(), params, type, 0)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    class SmsCodeResponseType : TypeToken<RespDataBase<String?>?>()
}
