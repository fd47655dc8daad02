/*
 * Fetches the current user's profile under tag 4002, stores it through UserManager and shows it on
 * the MineView. onSuccess reads obj from the RespObjBase wrapper. If data or obj is null, null is
 * both saved and shown.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import java.util.Objects
import app.lifecycle.UserManager
import app.model.UserInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import app.view.MineView

class UserInfoPresenter(iView: MineView, activity: Activity) : BasePresenter(activity) {
    private val view: MineView = iView
    private val userInfoCode = 4002

    fun requestUserInfo() {
        val params: HashMap<String, Any> = HashMap()
        val type = UserInfoResponseType().type
        this.request(ApiConfig.ApiHost.userInfoUrl(), params, type, userInfoCode)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
        if (this.userInfoCode==reqTag){
            val respDataBase = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.baselibrary.model.RespObjBase<cn.seltenix.nft.model.UserResponseInfo>>")!!
            val data = respDataBase.data
            val respObj = data as RespObjBase<UserInfo>?
            val userInfo = respObj?.obj
            // Saving comes before showing, so when showUserInfo runs UserManager already holds the
            // same object, including a null one.
            UserManager.saveUserInfo(userInfo)
            view.showUserInfo(userInfo)
        }
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    class UserInfoResponseType : TypeToken<RespDataBase<RespObjBase<UserInfo>?>?>()
}
