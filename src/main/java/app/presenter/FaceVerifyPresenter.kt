/*
 * Starts face verification and queries certification status, and tells the two replies apart by
 * request tags 4001 and 4002. requestFaceVerify sends the name, ID number and meta info. On a
 * successful reply that carries a FaceVerifyInfo, onSuccess passes it to view.onCertifyInfo.
 * requestCertifyStatus takes that same type and reads certifyId and authId from it. onSuccess acts
 * only on the face-verify tag.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import java.util.Objects
import app.model.FaceVerifyInfo
import app.pageinfo.RespDataBase
import contract.FaceVerifyView

class FaceVerifyPresenter(iView: FaceVerifyView, activity: Activity) : BasePresenter(activity) {
    private val view: FaceVerifyView = iView
    /**
     * The two tags must differ, since onSuccess compares reqTag against them to decide how to read
     * the response.
     */
    private val faceVerifyCode = 4001
    private val certifyStatusCode = 4002

    fun requestFaceVerify(name: String, idNo: String, metaInfo: String) {
        val params: HashMap<String, Any> = HashMap()
        params["name"] = name
        params["idNo"] = idNo
        params["metaInfo"] = metaInfo
        val type = FaceVerifyResponseType().type
        this.request(ApiConfig.ApiHost.faceVerifyUrl(), params, type, faceVerifyCode)
    }

    fun requestCertifyStatus(info: FaceVerifyInfo) {
        val params: HashMap<String, Any> = HashMap()
        params["certifyId"] = info.certifyId
        // authId is sent as its string form, while certifyId is put in as it is.
        params["authId"] = info.authId.toString()
        val type = CertifyStatusResponseType().type
        this.request(ApiConfig.ApiHost.certifyStatusUrl(), params, type, certifyStatusCode)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
        // view.onCertifyInfo runs only when success is true and data is non-null; any other reply
        // under this tag is dropped without a message.
        if (this.faceVerifyCode==reqTag){
            val respDataBase = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.nft.model.FaceVerifyInfo>")!!
            val isSuccess = respDataBase.success
            val data = respDataBase.data as FaceVerifyInfo?
            if (isSuccess && data != null) {
                view.onCertifyInfo(data)
            }
        }
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    class FaceVerifyResponseType : TypeToken<RespDataBase<FaceVerifyInfo?>?>()
    class CertifyStatusResponseType : TypeToken<RespDataBase<String?>?>()
}
