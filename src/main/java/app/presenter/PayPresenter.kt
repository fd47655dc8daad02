/*
 * Fetches Alipay or WeChat payment info for an order and passes it to the view, then reads
 * payment-result messages in handleMessage. The Alipay reply's payResult string goes to the view
 * as is, while the WeChat one is parsed from JSON into a map first. Messages with what 2012 report
 * a result: Alipay status "9000" calls onPaySuccess and "6001" shows a toast, while WeChat
 * succeeds when obj equals WX_PAY_SUCCESS. Every message is then passed on to super.handleMessage.
 */
package app.presenter

import android.app.Activity
import android.os.Message
import app.model.PayInfo
import app.pageinfo.RespDataBase
import app.pay.ApiConfig.PayApi
import app.util2.JsonUtils
import alipay.AlipayResult
import dialog.DialogHelper
import toast.ToastUtil
import contract.PayView
import pay.PayOrderInfo
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken

class PayPresenter(
	iView: PayView,
	activity: Activity
) : BasePresenter(activity) {
	private val payView: PayView = iView
	
	/**
	 * Distinct tags let onSuccess tell the two order replies apart.
	 */
	private val alipayReqTag = 4001
	private val wechatReqTag = 4002
	
	fun requestAlipayOrder(orderNo: String) {
		val params = HashMap<String, Any>()
		params["orderNo"] = orderNo
		// The subclass exists only so getType() can read the full generic response type, which a plain
		// instance would erase.
		val dataType = AlipayOrderType().type
		request(PayApi.alipayUrl(), params, dataType, alipayReqTag)
	}
	
	fun requestWechatOrder(orderNo: String) {
		val params = HashMap<String, Any>()
		params["orderNo"] = orderNo
		val dataType = WechatOrderType().type
		request(PayApi.wechatUrl(), params, dataType, wechatReqTag)
	}
	
	override fun <T> onSuccess(
		respData: RespDataBase<T>?,
		fromCache: Boolean,
		reqTag: Int
	) {
		super.onSuccess(respData, fromCache, reqTag)
		
		if (alipayReqTag == reqTag) {
			respData as RespDataBase<PayInfo>
			var payInfo: PayInfo? = null
			if (respData.success && respData.data?.also { payInfo = it } != null) {
				// A successful reply whose payResult is null reaches the view with nothing.
				payInfo?.payResult?.also {
					payView.onAlipayPayInfo(it)
				}
			}
		} else if (wechatReqTag == reqTag) {
			respData as RespDataBase<PayInfo>
			if (respData.success) {
				val payInfo: PayInfo? = respData.data
				// Parsed before the null check, so a missing payResult still reaches fromJsonToMap.
				val params: Map<String, Any> = JsonUtils.fromJsonToMap(payInfo?.payResult)
				// The view receives the parsed map, not payInfo; this is skipped only when data is
				// null.
				payInfo?.let {
					payView.onWechatPayInfo(params)
				}
			}
		}
	}
	
	override fun onError(reqTag: Int, code: Int, message: String?): Boolean {
		payView.hideLoading()
		return true
	}
	
	override fun onNetworkError(reqTag: Int, message: String?): Boolean {
		DialogHelper.showMessage("当前网络不太稳定哦~")
		return true
	}
	
	override fun handleMessage(msg: Message?): Boolean {
		// A null message throws here.
		val msgWhat = msg!!.what
		// arg1 is an Int, so payWay is never null despite its type.
		val payWay: Int? = msg.arg1
		
		// what 2012 carries a payment result, arg1 the pay way and obj the result map
		when (msgWhat) {
			2012 -> {
				if (payWay == PayOrderInfo.PAY_WAY_ALIPAY) {
					// The Alipay path requires obj to be a String-to-String map, or this cast
					// throws.
					val result = msg.obj as Map<String, String>
					val payResult = AlipayResult(result)
					val resultStatus: String = payResult.resultStatus
					
					// Any status other than "9000" or "6001", e.g. "4000", produces no callback or
					// toast.
					if ("9000" == resultStatus) {
						payView.onPaySuccess()
					} else {
						if ("6001" == resultStatus) {
							ToastUtil.show("取消支付")
						}
					}
				} else if (payWay == PayOrderInfo.PAY_WAY_WECHAT && PayOrderInfo.WX_PAY_SUCCESS == msg.obj) {
					payView.onPaySuccess()
				}
			}
			else -> {
			}
		}
		// Runs for every message, whatever the branch, and its result is returned.
		return super.handleMessage(msg)
	}
	
	private class AlipayOrderType : TypeToken<RespDataBase<PayInfo>>()
	
	/**
	 * Same response type as AlipayOrderType.
	 */
	private class WechatOrderType : TypeToken<RespDataBase<PayInfo>>()
}
