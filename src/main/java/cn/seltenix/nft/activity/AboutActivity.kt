/*
 * Runs the About screen, which shows the app version and update status, an environment switcher,
 * legal links and a debug panel of stored user responses. initViews binds the views and registers
 * the clickable ids. initData then fills the version text, the update bar, the environment bar and
 * the user-info panel, and onClick dispatches taps by view id. The update bar and the update check
 * both read the version info cached in AppVersionStore, and environment changes are written
 * through AppConfig.AuthGate.
 */
package cn.seltenix.nft.activity

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BasePresenterActivity
import app.common.AppNavigator
import app.common.AppUpdater
import app.common.ClipboardHelper
import app.common.ShareHelper
import app.config.AppConfig
import app.dialog.BaseDialog
import app.dialog.OptionDialog
import app.model.AppVersionInfo
import app.presenter.ErrorHandlingPresenter
import app.storage.AppStorage
import app.store.AppVersionStore
import app.util2.AppContext
import common.CommonView
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import java.util.HashMap

class AboutActivity : BasePresenterActivity<ErrorHandlingPresenter>(), CommonView {
    private var versionText: TextView? = null
    private var environBar: SettingBar? = null
    private var versionBar: SettingBar? = null
    private var userInfoLayout: ConstraintLayout? = null
    private var userInfoContent: TextView? = null

    public override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    public override fun initViews() {
        versionText = findViewById(R.id.about_tv_version)
        environBar = findViewById(R.id.appEnviron)
        versionBar = findViewById(R.id.unsubscribeBarView)
        userInfoLayout = findViewById(R.id.user_info_layout)
        userInfoContent = findViewById(R.id.user_info_content)
        // These are the ids whose clicks are handled in onClick below.
        setOnClickIds(
            R.id.unsubscribeBarView, R.id.tv_protocol, R.id.tv_privacyPolicy,
            R.id.logo, R.id.user_info_clipping
        )
    }

    override fun createPresenter(): ErrorHandlingPresenter {
        return ErrorHandlingPresenter(this, this)
    }

    override fun initData() {
        versionText?.text = AppContext.getVersionName()
        updateVersionBar()
        initEnvironBar()
        showUserInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.unsubscribeBarView -> {
                // With no cached version info, the same about_new_version toast is shown that the
                // update callback uses.
                val info = AppVersionStore.getInstance().get();
                if (info != null) {
                    // AppUpdater receives the cached info, and the callback shows the
                    // about_new_version toast.
                    AppUpdater.promptUpdateIfNewer(info, object : () -> Unit {
                        override fun invoke() {
                            showNewVersionToast()
                        }
                    })
                } else {
                    toast(getString(R.string.about_new_version))
                }
            }
            R.id.logo -> {
                if (AppContext.isPrivacyAgreed()) {
                    // The logo shares a fixed image only when AppContext.isPrivacyAgreed() holds.
                    ShareHelper.shareByContent("http://img.studio.example/pr/2022-05-20/a3a599b0a05642abb99c82ef16ad29ad.png");
                }
            }
            R.id.tv_protocol -> {
                AppNavigator.openUserAgreement()
            }
            R.id.tv_privacyPolicy -> {
                AppNavigator.openPrivacyPolicy()
            }
            R.id.user_info_clipping -> {
                // Copies the debug panel text, and the toast appears only when the copy reports
                // success.
                val clipText = userInfoContent?.text.toString()
                if (ClipboardHelper.copyToClipboard(clipText)) {
                    toast(getString(R.string.mine_clip))
                }
            }
        }
    }

    private fun showNewVersionToast() {
        toast(getString(R.string.about_new_version))
    }

    fun initEnvironBar() {
        // Outside debug builds the bar is hidden, but it is still filled and given its click
        // listener below.
        if (!AppConfig.isDebug()) {
            environBar?.visibility = View.GONE
        }
        /**环境列表*/
        val environListData = mutableListOf(
            getString(R.string.about_app_environ_0),
            getString(R.string.about_app_environ_1),
            getString(R.string.about_app_environ_2),
            getString(R.string.about_app_environ_3))
        // Environments 0 to 3 map to the same positions in the list; any other value leaves the
        // bar's right text as it is.
        when (AppConfig.AuthGate.getAppEnviron()) {
            0 -> {
                environBar?.setRightText(environListData[0])
            }
            1 -> {
                environBar?.setRightText(environListData[1])
            }
            2 -> {
                environBar?.setRightText(environListData[2])
            }
            3 -> {
                environBar?.setRightText(environListData[3])
                // In environment 3 both the environment bar and the user info panel are hidden,
                // even when AppConfig.isDebug() holds.
                environBar?.visibility = View.GONE
                userInfoLayout?.visibility = View.GONE
            }
        }
        // The single-choice dialog preselects the current environment from AppConfig.AuthGate.
        environBar?.setOnClickListener { v ->
            OptionDialog.Builder(this)
                .setTitle(getString(R.string.about_app_environ_hint))
                .setList(environListData)
                .setSingle()
                .setSelect(AppConfig.AuthGate.getAppEnviron())
                .setListener(object : OptionDialog.Callback<String?> {
                    override fun onSelected(dialog: BaseDialog?, data: HashMap<Int?, String?>) {
                        toast("正在切换环境中~,请手动关闭APP进程")
                        // Each entry in the selection map sets the bar text and stores its key as
                        // the new environment. The toast asks the user to close the app process by
                        // hand.
                        for ((key, value) in data) {
                            environBar?.setRightText(value)
                            AppConfig.AuthGate.setAppEnviron(key!!)
                        }
                    }

                    override fun onCancel(dialog: BaseDialog?) {}

                }).show()
        }
    }

    fun showUserInfo() {
        if (!AppConfig.isDebug()) {
            userInfoLayout?.visibility = View.GONE
            return
        }
        // Shows the stored login and user-info responses raw, only when AppConfig.isDebug() holds.
        val loginData = "登录接口返回：" + AppStorage.getString("user_login_data")
        val userData = "用户信息接口返回：" + AppStorage.getString("user_data")
        // Each response block is indented with a tab, with a blank line between the two.
        userInfoContent?.text = "\t$loginData" + "\n\n" + "\t$userData"
        // ScrollingMovementMethod lets the long text scroll inside the TextView.
        userInfoContent?.movementMethod = ScrollingMovementMethod()
    }

    /**
     * 更新版本更新检查栏
     */
    fun updateVersionBar() {
        val info:AppVersionInfo? = AppVersionStore.getInstance().get();
        // With no cached info, the bar keeps its layout defaults.
        if (info != null) {
            var toVersion = info.version;
            val appVersionCode = AppContext.getVersionCode();
            val buildVersionCode = AppConfig.buildVersionCode();
            // Compares against the larger of the installed and build version codes, e.g. 120 and
            // 118 give 120, so a new version is flagged only when toVersion is above 120.
            val curVersion = if (appVersionCode >= buildVersionCode) appVersionCode else buildVersionCode;
            if (toVersion != null && toVersion > curVersion) {
                versionBar?.setRightText(R.string.about_find_new_version)
                versionBar?.setIcon(R.drawable.ic_circle_red)
            } else {
                versionBar?.setRightText(R.string.about_new_version)
            }
        }
    }

    /**
     * This and the next two overrides only delegate to the base class.
     */
    public override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun showMessage(message: String) {
        super.showMessage(message)

    }

}
