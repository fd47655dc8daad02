/*
 * Sends one request with fixed string parameters to a fixed address under tag 0 and expects a
 * string payload. onSuccess adds nothing to BasePresenter. Errors hide the CommonView's loading
 * indicator, and network errors show a fixed dialog message.
 */
package app.presenter

import android.app.Activity
import app.base.BasePresenter
import common.CommonView
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import app.pageinfo.RespDataBase

class TemplatePresenter(iView: CommonView, activity: Activity) : BasePresenter(activity) {
    private val view: CommonView = iView

    fun requestTemplate() {
        val params: HashMap<String, Any> = HashMap()
        params["填写传参key"] = "填写传参value"
        params["填写传参key"] = "填写传参value"
        val type = TemplateResponseType().type
        this.request("填写你需要请求的URL", params, type, 0)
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

    /**
     * The subclass keeps the generic type RespDataBase<String?> for request, which a class literal
     * would lose to erasure.
     */
    class TemplateResponseType : TypeToken<RespDataBase<String?>?>()
}
