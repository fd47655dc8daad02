/*
 * Verifies the user's identity with a face check. initData shows the current user's phone number,
 * masked, and initialises FaceVerifyHelper. A tap on send, after a fast-click guard, requests
 * camera, phone-state and storage permissions and hands startVerify to PermissionHelper as the
 * callback. startVerify checks the name and ID and then asks the presenter for a face
 * verification. The presenter answers through onCertifyInfo, which starts FaceVerifyHelper.verify
 * with this activity as the callback. certifyInfo links the two callbacks: onVerifySuccess only
 * requests the status and closes the page once it is set.
 */
package cn.seltenix.nft.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import base.BasePresenterActivity
import cn.seltenix.baselibrary.widget.YXUserEditText
import cn.seltenix.nft.R
import com.google.android.material.button.MaterialButton
import contract.FaceVerifyView
import dialog.DialogHelper
import app.ext.isIdCardValid
import app.ext.maskMiddle
import face.FaceVerifyCallback
import face.FaceVerifyHelper
import logging.LogManager
import manager.RouteManager
import app.model.FaceVerifyInfo
import permission.PermissionHelper
import app.presenter.FaceVerifyPresenter
import app.collection.MineFragment
import app.lifecycle.UserManager
import util.ClickUtils

class FaceVerifyActivity : BasePresenterActivity<FaceVerifyPresenter>(), FaceVerifyView, FaceVerifyCallback {

    val phoneView by lazy { findViewById<TextView>(R.id.face_phone) }
    val nameInput by lazy { findViewById<YXUserEditText>(R.id.et_name) }
    val identityInput by lazy { findViewById<YXUserEditText>(R.id.et_identity) }
    val sendButton by lazy { findViewById<MaterialButton>(R.id.btn_send) }
    /**
     * Null until the presenter delivers it through onCertifyInfo, and onVerifySuccess reads it
     * back.
     */
    var certifyInfo: FaceVerifyInfo ? = null

    override fun getLayoutId(): Int = R.layout.activity_face_verify

    override fun initData() {
        // The phone string is masked by maskMiddle before it is placed into the face_verify_phone
        // format resource.
        val phoneNum = UserManager.getCurrent()?.phone.toString().maskMiddle()
        phoneView?.text =
            resources?.getString(R.string.face_verify_phone)?.let { String.format(it, phoneNum) }
        FaceVerifyHelper.init(this)
    }

    override fun onCertifyInfo(info: FaceVerifyInfo) {
        certifyInfo = info
        FaceVerifyHelper.verify(info.certifyId, this)
    }

    override fun onVerifySuccess() {
        // This refresh runs even when certifyInfo is still null. The status request, toast and
        // finish below are skipped in that case.
        RouteManager.getInstance().refresh(MineFragment::class.java)
        certifyInfo?.let {
            getPresenter()?.requestCertifyStatus(it)
            toast("实名认证成功")
            // The finish is posted 1000 ms later, so the page stays up while the toast shows.
            postDelayed({ finish() }, 1000)
        }
    }

    override fun initViews() {
        setOnClickListener(sendButton)
    }

    override fun onClick(view: View) {
        // A rapid repeat tap returns here, before any permission request.
        if (ClickUtils.isFastClick(view)) return
        if (view == sendButton) {
            val permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            PermissionHelper.requestPermissions(permissions, "相机权限和存储权限以及设备信息", "实名认证"
            ) { startVerify() }
        }
    }

    fun startVerify() {
        // The checks run in order: blank name, blank ID, then an invalid ID format. The first
        // failure shows its hint and stops, so the presenter is only called with a non-blank name
        // and an ID that passes isIdCardValid.
        if (nameInput?.text.toString().isBlank()) {
            toast(getString(R.string.face_verify_name_hint))
            return
        }
        if (identityInput?.text.toString().isBlank()) {
            toast(getString(R.string.face_verify_identity_hint))
            return
        }
        if (!identityInput?.text.toString().isIdCardValid()) {
            toast(getString(R.string.face_verify_identity_error_hint))
            return
        }
        // The device meta info from FaceVerifyHelper is sent as the third request argument, next
        // to the typed name and ID.
        val metaInfo = FaceVerifyHelper.getMetaInfo(this)
        LogManager.debug("metaInfo--$metaInfo")
        getPresenter()?.requestFaceVerify(
            nameInput?.text.toString(),
            identityInput?.text.toString(),
            metaInfo
        )
    }

    override fun createPresenter(): FaceVerifyPresenter = FaceVerifyPresenter(this, this)

    /**
     * Messages the presenter reports through the view are shown in a dialog from DialogHelper, not
     * as a toast.
     */
    override fun showToastMessage(message: String) {
        DialogHelper.showMessage(message)
    }
}
