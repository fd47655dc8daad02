/*
 * Drives SMS login in three steps: requestSmsCode, then loginWithSms posting phone, code and
 * device udid, then requestUserInfo. A successful login reply is handed to
 * AccountManager.retryIfNeeded, whose callback issues the user info request. The user info reply
 * refreshes several screens, saves the user, sets the logged-in flag and closes the login screens.
 * Business errors whose code starts with "SMS" are routed to the view, and general errors only
 * hide loading.
 */
package app.presenter

import android.app.Activity
import app.collection.CollectionListFragment
import app.collection.CollectionTabFragment
import app.collection.MineFragment
import app.collection.MysteryBoxListFragment
import app.lifecycle.UserManager
import app.model.LoginResponse
import app.model.UserInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import app.pay.ApiConfig.ApiHost
import app.util2.AppContext
import app.util2.DeviceIds
import cn.seltenix.nft.activity.LoginActivity
import cn.seltenix.nft.activity.SettingActivity
import dialog.DialogHelper
import manager.RouteManager
import stack.ActivityTracker
import app.account.AccountManager
import app.view.LoginView
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken

class LoginPresenter(
	iView: LoginView,
	activity: Activity
) : BasePresenter(activity) {
	private val loginView: LoginView = iView
	
	/**
	 * The three tags differ so onSuccess can route replies; the SMS code reply has no branch and
	 * is handled by super alone.
	 */
	private val smsCodeReqTag = 4001
	private val loginReqTag = 4002
	private val userInfoReqTag = 4003
	
	fun requestUserInfo() {
		val params = HashMap<String, Any>()
		val dataType = UserInfoType().type
		request(ApiHost.userInfoUrl(), params, dataType, userInfoReqTag)
	}

	fun loginWithSms(phone: String, smsCode: String) {
		val params = HashMap<String, Any>()
		params["phone"] = phone
		params["smsCode"] = smsCode
		params["udid"] = DeviceIds.getUdid(AppContext.getContext())
		
		val dataType = LoginType().type
		// Login is the only call here that uses requestPost; the others use request.
		requestPost(ApiHost.loginUrl(), params, dataType, loginReqTag)
	}
	
	// 请求"获取登录验证码"接口
	fun requestSmsCode(phone: String) {
		val params = HashMap<String, Any>()
		params["phone"] = phone

		val dataType = SmsCodeType().type

		request(ApiHost.smsCodeUrl(), params, dataType, smsCodeReqTag)
	}
	
	override fun <T> onSuccess(
		respData: RespDataBase<T>?,
		fromCache: Boolean,
		reqTag: Int
	) {
		// BasePresenter's handling runs first for every reply, before tag routing.
		super.onSuccess(respData, fromCache, reqTag)
		
		if (loginReqTag == reqTag) {
			respData as RespDataBase<RespObjBase<LoginResponse>>

			// If getInstance() returns null, neither retryIfNeeded nor its callback runs, so user
			// info is never requested.
			AccountManager.getInstance()?.retryIfNeeded(this, respData, false, false) {
				requestUserInfo()
			}
		} else if (userInfoReqTag == reqTag) {
			// These refresh calls run before the user info is saved below.
			RouteManager.getInstance().also {
				it.refresh(SettingActivity::class.java)
				it.refresh(CollectionTabFragment::class.java)
				it.refresh(CollectionListFragment::class.java)
				it.refresh(MysteryBoxListFragment::class.java)
				it.refresh(MineFragment::class.java)
			}
			
			respData as RespDataBase<RespObjBase<UserInfo>>
			// Missing data or obj yields null, which is still saved, and the logged-in flag is
			// still set.
			val userInfo: UserInfo? = respData.data?.obj
			UserManager.saveUserInfo(userInfo)
			// The user info is saved, so the login is complete and the user is logged in.
			AccountManager.getInstance()?.setLoggedIn(true)
			// Back to the screen that opened login: the code screen and the login screen close.
			ActivityTracker.getInstance().finishActivity(LoginActivity::class.java)
			// activity is the one given to the constructor.
			activity.finish()
		}
	}
	
	override fun onError(reqTag: Int, code: Int, message: String?): Boolean {
		loginView.hideLoading()
		return true
	}
	
	override fun <T> onBusinessError(respDataBase: RespDataBase<T>) {
		val errorCode = respDataBase.code
		
		// Null or non-"SMS" codes return without notifying the view, e.g. "SMS_004" goes to
		// onWrongCode, "SMS_001" to onVerifyFailed, "AUTH_1" is ignored.
		if (errorCode == null || !errorCode.startsWith("SMS")) return
		
		if ("SMS_004" == respDataBase.code) {
			loginView.onWrongCode(respDataBase.message)
		} else {
			loginView.onVerifyFailed(respDataBase.code, respDataBase.message)
		}
	}
	
	override fun onNetworkError(reqTag: Int, message: String?): Boolean {
		DialogHelper.showMessage("当前网络不太稳定哦~")
		return true
	}
	
	private class SmsCodeType : TypeToken<RespDataBase<String>>()

	private class LoginType : TypeToken<RespDataBase<RespObjBase<LoginResponse>>>()

	private class UserInfoType : TypeToken<RespDataBase<RespObjBase<UserInfo>>>()

}
