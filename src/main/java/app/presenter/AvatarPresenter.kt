/*
 * Uploads an avatar file, saves the returned URL as the user's photo, and updates the nickname,
 * all through BasePresenter's request and upload helpers. Each call builds a params map and a
 * response type from a TypeToken subclass, and tags the request so onSuccess can route the reply.
 * Only the upload reply is acted on: the view gets the new URL, and a usable URL then triggers
 * updateUserPhoto. Errors hide the view's loading state and network errors show a dialog; both
 * return true.
 */
package app.presenter

import android.app.Activity
import app.pageinfo.RespDataBase
import app.pageinfo.UploadResp
import app.pay.ApiConfig.ApiHost
import app.pay.ApiConfig.FileApi
import app.util2.DateUtils
import dialog.DialogHelper
import contract.AvatarView
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken

class AvatarPresenter(
	iView: AvatarView,
	activity: Activity
) : BasePresenter(activity) {
	private val avatarView: AvatarView = iView
	
	/**
	 * Profile updates and nickname share this tag, so their responses cannot be told apart in
	 * onSuccess.
	 */
	private val profileReqTag = 4001
	/**
	 * Differs from profileReqTag, so upload replies are the only ones onSuccess can single out.
	 */
	private val uploadReqTag = 5001
	
	fun updateUserPhoto(userPhoto: String) {
		val params = HashMap<String, Any>()
		params["userPhoto"] = userPhoto
		val dataType = UserPhotoType().type
		
		request(ApiHost.userUpdateUrl(), params, dataType, profileReqTag)
	}
	
	fun uploadAvatar(avatarFilePath: String) {
		val params = HashMap<String, Any>()
		params["avatar"] = avatarFilePath
		
		val dataType = UploadRespType().type
		
		// The current date-time string serves as the upload's trace id, alongside the file path
		// itself.
		val traceId: String = DateUtils.getNowDateTime()
		upload(FileApi.url(), params, dataType, traceId, avatarFilePath, uploadReqTag)
	}
	
	fun updateNickname(YongHuMing: String) {
		val params = HashMap<String, Any>()
		params["yongHuMing"] = YongHuMing
		
		val dataType = NicknameType().type
		
		request(ApiHost.userUpdateUrl(), params, dataType, profileReqTag)
	}
	
	override fun <T> onSuccess(
		respData: RespDataBase<T>?,
		fromCache: Boolean,
		reqTag: Int
	) {
		// Profile and nickname responses are ignored here, and super.onSuccess is never called.
		if (uploadReqTag == reqTag) {
			// Unchecked cast that holds because requests tagged uploadReqTag are always sent with
			// UploadRespType.
			respData as RespDataBase<UploadResp>
			var avatarResp: UploadResp? = null
			// The also block stores data into avatarResp during the null check; the view is told
			// even when longUrl is null.
			if (respData.success && respData.data?.also { avatarResp = it } != null) {
				avatarView.onAvatarUpdated(avatarResp?.longUrl)
				// Requires more than 3 characters after trimming, e.g. "  ab " trims to 2, so no
				// photo update is sent.
				if (avatarResp?.longUrl != null && avatarResp!!.longUrl!!.trim().length > 3) {
					updateUserPhoto(avatarResp!!.longUrl!!)
				}
			}
		}
	}
	
	override fun onError(reqTag: Int, code: Int, message: String?): Boolean {
		avatarView.hideLoading()
		return true
	}
	
	override fun onNetworkError(reqTag: Int, message: String?): Boolean {
		DialogHelper.showMessage("当前网络不太稳定哦~")
		return true
	}
	
	/**
	 * UserPhotoType and NicknameType describe the same response type.
	 */
	private class UserPhotoType : TypeToken<RespDataBase<String>>()
	
	private class UploadRespType : TypeToken<RespDataBase<UploadResp>>()
	
	private class NicknameType : TypeToken<RespDataBase<String>>()
}
