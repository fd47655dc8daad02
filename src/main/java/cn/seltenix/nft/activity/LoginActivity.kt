/*
 * Runs the phone-number step of login. The send button enables once the typed text reaches eleven
 * characters. A click needs the agreement box ticked and the number to pass isPhoneNumber; it then
 * asks PhonePresenter for an SMS code and opens VerificationActivity with the number as the
 * "phone" extra. An unticked click reveals and shakes the protocol hint, and ticking the checkbox
 * hides it again. The agreement and privacy texts open their pages through AppNavigator, and the
 * view callbacks use the CommonView defaults.
 */
package cn.seltenix.nft.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.common.AppNavigator
import app.ext.isPhoneNumber
import app.presenter.PhonePresenter
import base.BasePresenterActivity
import cn.seltenix.baselibrary.widget.YXUserEditText
import cn.seltenix.nft.R
import toast.ToastUtil
import common.CommonView

class LoginActivity : BasePresenterActivity<PhonePresenter>(), CommonView {

    private var phoneInput: YXUserEditText? = null
    private var sendButton: Button? = null
    private var protocolText: TextView? = null
    private var privacyPolicyText: TextView? = null
    private var agreeCheckBox: AppCompatCheckBox? = null
    private var protocolLayout: LinearLayout? = null
    private var protocolHint: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initViews() {
        sendButton = findViewById(R.id.btn_sendNote)
        phoneInput = findViewById(R.id.login_et_phone)
        protocolText = findViewById(R.id.tv_protocol)
        privacyPolicyText = findViewById(R.id.tv_privacyPolicy)
        agreeCheckBox = findViewById(R.id.checkbox)
        protocolLayout = findViewById(R.id.layout_protocol)
        protocolHint = findViewById(R.id.protocol_hint)

        // Only ticking hides the hint; unticking leaves it as it is, so it comes back only on the
        // next blocked send click.
        agreeCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                protocolHint?.visibility = View.GONE
            }
        }
        // These three views share onClick, which tells them apart by identity in its when
        // branches.
        setOnClickListener(sendButton, protocolText, privacyPolicyText)
    }

    override fun initData() {
        phoneInput?.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Length alone gates the button: 11 characters enable it, and deleting back to
                    // 10 disables it; the format check waits for the click.
                    sendButton?.isEnabled = it.length > 10
                }
            }
        })
    }

    override fun onClick(view: View) {
        when (view) {
            sendButton -> {
                if (agreeCheckBox?.isChecked == true) {
                    val phone = phoneInput?.text.toString()
                    if (phone.isPhoneNumber()) {
                        // The verification screen is started in the same click handler right after
                        // the request call, and it gets the same number in the "phone" extra.
                        presenter?.requestSmsCode(phone)
                        val intent = Intent(this, VerificationActivity::class.java)
                        intent.putExtra("phone", phone)
                        startActivity(intent)
                    } else {
                        ToastUtil.show(getText(R.string.login_input_hint))
                    }
                } else {
                    // The protocol must be accepted first: show the hint and shake it
                    protocolHint?.visibility = View.VISIBLE
                    // The layout and the hint each load their own animation instance, so both
                    // shake together.
                    protocolLayout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                    protocolHint?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                }
            }
            protocolText -> {
                AppNavigator.openUserAgreement()
            }
            privacyPolicyText -> {
                AppNavigator.openPrivacyPolicy()
            }
        }
    }

    override fun createPresenter(): PhonePresenter {
        return PhonePresenter(this, this)
    }

    override fun showLoading() {
        // Explicitly picks the CommonView default body; the hide and message overrides below do
        // the same.
        super<CommonView>.showLoading()
    }

    override fun hideLoading() {
        super<CommonView>.hideLoading()
    }

    override fun showMessage(message: String?) {
        super<CommonView>.showMessage(message)
    }
}
