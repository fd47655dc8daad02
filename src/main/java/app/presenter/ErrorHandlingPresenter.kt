/*
 * Handles request callbacks for a CommonView but sends no requests of its own. Errors hide the
 * loading indicator, network errors show a fixed dialog message, and successes are left wholly to
 * BasePresenter.
 */
package app.presenter

import android.app.Activity
import app.base.BasePresenter
import common.CommonView
import dialog.DialogHelper
import app.pageinfo.RespDataBase

class ErrorHandlingPresenter(iView: CommonView, activity: Activity) : BasePresenter(activity) {
    private val view: CommonView = iView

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
}
