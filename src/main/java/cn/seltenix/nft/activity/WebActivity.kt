package cn.seltenix.nft.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import app.common.AppNavigator
import app.html.H5WebListener
import app.lifecycle.UserManager
import app.media.FileUtils
import app.util2.JsonUtils
import base.BaseActivity
import cn.seltenix.nft.R
import cn.seltenix.nft.webview.IWebView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import manager.RouteManager
import java.net.URLEncoder

/**
 * The web screen: a title bar the page's JS bridge drives, and the page. Extras: "url", "title" (kept
 * over the page's own title), "json" (parameters added to the url), "goIntent" (started when the page
 * closes), "backgroundAlpha" (of the page background), "hideHeader".
 */
class WebActivity : BaseActivity(), H5WebListener {

    private var titleBar: TitleBar? = null
    private var progressBar: ProgressBar? = null
    private var webView: IWebView? = null

    private var fixedTitle: String? = null
    private var goIntent: Intent? = null
    private var backUrl: String? = null
    private var leftUrl: String? = null
    private var rightUrl: String? = null
    private var loginCallbackUrl: String? = null

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initViews() {
        titleBar = findViewById(R.id.web_title_bar)
        progressBar = findViewById(R.id.web_progress)
        webView = findViewById(R.id.web_view)

        fixedTitle = intent.getStringExtra("title")
        goIntent = intent.getParcelableExtra("goIntent")
        titleBar?.setTitle(fixedTitle ?: "")
        if (intent.getBooleanExtra("hideHeader", false)) {
            titleBar?.visibility = View.GONE
        }
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) = onLeftClicked()

            override fun onRightClick(titleBar: TitleBar) {
                rightUrl?.let { AppNavigator.openWebUrl(it) }
            }
        })

        webView?.let {
            it.setBackgroundColor(Color.argb(intent.getIntExtra("backgroundAlpha", 0), 255, 255, 255))
            it.initWebView()
            it.setListener(this)
        }
    }

    override fun initData() {
        val url = intent.getStringExtra("url") ?: return
        loadUrlWithParams(url, intent.getStringExtra("json"))
    }

    /** Loads [url] (with the json parameters as query) through the page's own link rules, which add the ticket. */
    fun loadUrlWithParams(url: String, json: String? = null) {
        val view = webView ?: return
        val params = JsonUtils.fromJsonToMap(json)
        var fullUrl = url
        if (!params.isNullOrEmpty()) {
            val query = params.entries.joinToString("&") {
                it.key + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
            }
            fullUrl += (if (url.contains("?")) "&" else "?") + query
        }
        view.webViewClient.shouldOverrideUrlLoading(view, fullUrl)
    }

    override fun onResume() {
        super.onResume()
        // Results posted by other screens (e.g. "paySuccess") are handed to the page's function of that name.
        for (result in RouteManager.getInstance().consumeResults(WebActivity::class.java)) {
            webView?.loadUrl("javascript:$result()")
        }
        val callbackUrl = loginCallbackUrl
        if (callbackUrl != null && UserManager.isLoggedIn()) {
            loginCallbackUrl = null
            loadUrlWithParams(callbackUrl)
        }
    }

    private fun onLeftClicked() {
        val url = leftUrl
        when {
            "close" == url -> onCloseWebPage()
            !url.isNullOrEmpty() -> loadUrlWithParams(url)
            else -> onBackPressed()
        }
    }

    override fun onBackPressed() {
        val url = backUrl
        if (!url.isNullOrEmpty()) {
            backUrl = null
            loadUrlWithParams(url)
            return
        }
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        onCloseWebPage()
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }

    override fun onProgress(progress: Int) {
        progressBar?.progress = progress
        progressBar?.visibility = if (progress >= 100) View.GONE else View.VISIBLE
    }

    override fun onTitleReceived(title: String?) {
        if (fixedTitle.isNullOrEmpty() && !title.isNullOrEmpty()) {
            titleBar?.setTitle(title)
        }
    }

    override fun onUrlOverride(url: String?): Boolean = false

    override fun onPageFinished(title: String?, url: String?) {
        progressBar?.visibility = View.GONE
        onTitleReceived(title)
    }

    override fun onLoadError() {
        progressBar?.visibility = View.GONE
        toast(getString(R.string.web_load_error))
    }

    override fun onLoadStart() {
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE
    }

    override fun onCapturePicture() {
        val view = webView ?: return
        val bitmap = Bitmap.createBitmap(
            view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        FileUtils.saveBitmapToGallery(bitmap, true)
    }

    override fun onCloseWebPage() {
        goIntent?.let { startActivity(it) }
        finish()
    }

    override fun onBackBtnUrl(backUrl: String?) {
        this.backUrl = backUrl
    }

    override fun onLeftBtn(btnText: String?, btnUrl: String?) {
        leftUrl = btnUrl
        titleBar?.getLeftView()?.text = btnText ?: ""
    }

    override fun onNavigationBarStyle(style: String?) {
        parseColor(style)?.let { titleBar?.setBackgroundColor(it) }
    }

    override fun onRightBtn(btnText: String?, btnUrl: String?, btnStyle: String?) {
        rightUrl = btnUrl
        titleBar?.setRightTitle(btnText ?: "")
        parseColor(btnStyle)?.let { titleBar?.getRightView()?.setTextColor(it) }
    }

    override fun onLoginCallback(callbackUrl: String?) {
        loginCallbackUrl = callbackUrl
    }

    /** A page style is a colour such as "#ffffff"; anything else leaves the bar as it is. */
    private fun parseColor(style: String?): Int? =
        if (style.isNullOrEmpty()) null else runCatching { Color.parseColor(style) }.getOrNull()
}
