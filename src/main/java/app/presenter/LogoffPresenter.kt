/*
 * Sends a logoff request with the user name and a fixed reason text; success is left to
 * BasePresenter, errors hide loading and network failures show a dialog.
 */
package app.presenter

import android.app.Activity
import app.pageinfo.RespDataBase
import app.pay.ApiConfig.ApiHost
import dialog.DialogHelper
import app.base.BasePresenter
import common.CommonView
import logging.LogManager
import com.google.gson.reflect.TypeToken

class LogoffPresenter(
	iView: CommonView,
	activity: Activity
) : BasePresenter(activity) {
	private val logoffView: CommonView = iView
	
	fun requestLogoff(userName: String) {
		val params = HashMap<String, Any>()
		params["userName"] = userName
		params["logoffReason"] = "无注销原因"
		val dataType = LogoffType().type
		
		// Logs the whole map, user name included, before sending.
		LogManager.log("map-$params")
		// Tag 0, as this presenter issues only one kind of request.
		request(ApiHost.logoffUrl(), params, dataType, 0)
	}
	
	override fun <T> onSuccess(
		respData: RespDataBase<T>?,
		fromCache: Boolean,
		reqTag: Int
	) {
		super.onSuccess(respData, fromCache, reqTag)
	}
	
	override fun onError(reqTag: Int, code: Int, message: String?): Boolean {
		logoffView.hideLoading()
		return true
	}
	
	override fun onNetworkError(reqTag: Int, message: String?): Boolean {
		DialogHelper.showMessage("当前网络不太稳定哦~")
		return true
	}
	
	private class LogoffType : TypeToken<RespDataBase<String>>()
}
