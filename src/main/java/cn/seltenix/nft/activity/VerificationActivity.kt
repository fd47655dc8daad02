/*
 * Checks an SMS code for the phone number passed in the "phone" extra. The hint shows the masked
 * number, and the countdown button starts at once. Tapping that button restarts the countdown,
 * clears the input and asks the presenter for a new code. Whenever the code input reports a text
 * change, loginWithSms is called with the current text, and the presenter answers through
 * onWrongCode or onVerifyFailed.
 */
package cn.seltenix.nft.activity

import android.view.animation.AnimationUtils
import android.widget.TextView
import base.BasePresenterActivity
import cn.seltenix.baselibrary.widget.CountdownView
import cn.seltenix.baselibrary.widget.SeparatedEditText
import cn.seltenix.nft.R
import dialog.DialogHelper
import app.presenter.LoginPresenter
import app.view.LoginView
import app.ext.maskMiddle

class VerificationActivity : BasePresenterActivity<LoginPresenter>(), LoginView {

    private var codeInput: SeparatedEditText? = null
    private var resendButton: CountdownView? = null
    private var sentHintView: TextView? = null
    /**
     * Empty until initData reads the intent extra; the resend handler and the login calls use the
     * value set there.
     */
    private var phoneNumber: String = ""

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verification
    }

    override fun initViews() {
        codeInput = findViewById<SeparatedEditText>(R.id.et_verification)
        resendButton = findViewById<CountdownView>(R.id.verification_again)
        sentHintView = findViewById<TextView>(R.id.verification_sent_hint)
    }

    override fun initData() {
        phoneNumber = intent.getStringExtra("phone").toString()
        
        sentHintView?.let { hintView ->
            val hintText = getText(R.string.verification_sent_hint).toString()
            // The hint string is a format pattern that takes the masked phone number as its one
            // argument.
            val formattedText = String.format(hintText, phoneNumber.maskMiddle())
            hintView.text = formattedText
        }
        
        resendButton?.let { button ->
            button.setLaterText(getText(R.string.verification_sent_time).toString())
            button.start()
            button.setOnClickListener {
                resendButton?.start()
                codeInput?.setText(null)
                getPresenter()?.requestSmsCode(phoneNumber)
            }
        }
        
        codeInput?.setTextChangedListener(object : SeparatedEditText.OnTextChangedListener {
            override fun onTextChanged(text: CharSequence?) {
                // No length check is made here, so the presenter receives every change the input
                // reports.
                getPresenter()?.loginWithSms(phoneNumber, text.toString())
            }

            override fun onTextCleared(text: CharSequence?) {
            }
        })
    }


    /**
     * A wrong code (SMS_004): the message is shown in a dialog, then the resend button is disabled
     * and shaken.
     */
    override fun onWrongCode(message: String?) {
        DialogHelper.showMessage(message.toString())
        resendButton?.let { button ->
            button.text = message
            button.setEnabled(false)
            button.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim))
        }
    }

    override fun onVerifyFailed(errorKey: String?, errorMessage: String?) {
        DialogHelper.showMessage(errorMessage.toString())
        // Unlike onWrongCode, this failure path clears and shakes the input and does not touch the
        // resend button.
        codeInput?.clearText()
        codeInput?.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim))
    }
}
