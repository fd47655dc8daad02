/*
 * Shows the settings screen: a push-notification switch, rows leading to the safety, protocol,
 * about and contact pages, and a logout button. updateViews reads the push state from the push SDK
 * and the login state from UserSession; it runs once in initData and again on resume only when
 * needsRefresh reports this screen as stale. Toggling the switch writes a flag to AppStorage
 * before AppSettings.applyPushSetting is called. Logging out goes through a confirm dialog, then
 * clears page caches, runs app cleanup and finishes this activity.
 */
package cn.seltenix.nft.activity

import android.view.View
import base.BaseActivity
import cn.seltenix.baselibrary.widget.SwitchButton
import cn.seltenix.nft.R
import com.google.android.material.button.MaterialButton
import com.igexin.sdk.PushManager
import app.cache.PageCacheStore
import app.lifecycle.AppCleaner
import app.lifecycle.UserManager
import dialog.DialogHelper
import settings.AppSettings
import stack.ActivityTracker
import app.storage.AppStorage
import app.pageinfo.UserSession
import app.util2.AppContext
import app.common.AppNavigator

class SettingActivity : BaseActivity(), SwitchButton.OnCheckedChangeListener {

    /**
     * Both views are found lazily on first use, so the layout from getLayoutId must already be
     * set; a missing id gives null, and the calls made on it are skipped.
     */
    private val pushSwitch: SwitchButton? by lazy { findViewById<SwitchButton>(R.id.btn_switch_push) }

    private val loginButton: MaterialButton? by lazy { 
        findViewById<MaterialButton>(R.id.set_btn_login) 
    }

    override fun initData() {
        updateViews()
    }

    override fun initViews() {
        pushSwitch?.setColors(
            getColor(R.color.common_theme_green), 
            getColor(R.color.transparent), 
            getColor(R.color.transparent), 
            getColor(R.color.grayf2)
        )
        pushSwitch?.setOnCheckedChangeListener(this)
        
        setOnClickIds(
            R.id.set_bar_safety, 
            R.id.set_bar_protocol, 
            R.id.set_bar_about, 
            R.id.set_bar_contact_us, 
            R.id.set_btn_login
        )
    }

    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        // Only 1 (on) or 2 (off) is ever written here, and applyPushSetting runs after the write.
        AppStorage.put("app_push_notification_key", if (isChecked) 1 else 2)
        AppSettings.applyPushSetting()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun onClick(view: View) {
        super.onClick(view)
        
        when (view.id) {
            R.id.set_bar_about -> {
                openActivity(AboutActivity::class.java)
            }
            R.id.set_bar_safety -> {
                // The safety page needs a logged-in user; otherwise the login screen opens
                // instead.
                if (!UserManager.isLoggedIn()) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(SafetyActivity::class.java)
                }
            }
            R.id.set_btn_login -> {
                // logout runs only from the confirm callback.
                DialogHelper.showConfirm(
                    AppContext.getContext().getString(R.string.dialog_common_title),
                    "确定要退出登录吗",
                    {
                        logout()
                    },
                    null
                )
            }
            R.id.set_bar_protocol -> {
                AppNavigator.openPrivacyPolicy()
            }
            R.id.set_bar_contact_us -> {
                openActivity(ContactUsActivity::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh(SettingActivity::class.java)) {
            updateViews()
        }
    }

    private fun updateViews() {
        // The switch shows the push SDK's current state, not the value that onCheckedChanged
        // stored.
        val pushTurnedOn = PushManager.getInstance().isPushTurnedOn(AppContext.getContext())
        pushSwitch?.setChecked(pushTurnedOn)
        
        // The logout button is hidden with GONE, so it takes no space, when no user is logged in.
        if (UserSession.getInstance().isLogin()) {
            loginButton?.setVisibility(View.VISIBLE)
        } else {
            loginButton?.setVisibility(View.GONE)
        }
    }

    private fun logout() {
        // Caches are cleared and cleanup runs before this screen is finished.
        PageCacheStore.clearAll()
        AppCleaner.cleanup()
        ActivityTracker.getInstance().finishActivity(SettingActivity::class.java)
    }
}
