/*
 * Fetches contact information with an empty parameter map and passes the decoded object to the
 * ContactUsView. requestContactUs sends one request under tag 0 through BasePresenter.request, and
 * the base class then calls onSuccess, onError or onNetworkError. onSuccess does not look at
 * reqTag, because this presenter issues only this one kind of request.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import java.util.Objects
import app.model.ContactUsResponse
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import contract.ContactUsView

class ContactUsPresenter(iView: ContactUsView, activity: Activity) : BasePresenter(activity) {
    private val view: ContactUsView = iView

    fun requestContactUs() {
        val params: HashMap<String, Any> = HashMap()
        // The TypeToken subclass keeps the full generic type
        // RespDataBase<RespObjBase<ContactUsResponse>?> for request, which a plain class literal
        // would lose to erasure.
        val type = ContactUsResponseType().type
        this.request(ApiConfig.ApiHost.contactUsUrl(), params, type, 0)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
        // requireNonNull throws a NullPointerException with this message when resp is null, so a
        // null response stops here before the view is reached.
        val data = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.baselibrary.model.RespObjBase<cn.seltenix.nft.model.ContactUsResponse>>")!!.data
        // A null data or null obj is passed on as null to showContactInfo.
        view.showContactInfo((data as RespObjBase<ContactUsResponse>?)?.obj)
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    class ContactUsResponseType : TypeToken<RespDataBase<RespObjBase<ContactUsResponse>?>>()
}
