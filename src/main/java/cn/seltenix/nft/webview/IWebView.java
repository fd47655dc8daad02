/*
 * Configures a WebView for the app's pages and routes their navigation and script dialogs.
 * setupWebView has to run first, because it applies the settings, registers PhoneJsInterface and
 * the two bridge objects, and installs webViewClient and chromeClient. Both clients read the
 * shared listener through getListener. Link clicks pass through shouldOverrideUrlLoading, which
 * either sends the URL elsewhere or reloads it through this view's own loadUrl. loadUrl then keeps
 * currentUrl and both bridges' page URL in step for http and https pages, while cacheCleared
 * silences alerts and urlOverridden stops onLoadStart reports.
 */
package cn.seltenix.nft.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.AppNavigator;
import app.html.HtmlImageProcessor;
import app.pageinfo.UserSession;
import app.util2.AppContext;
import app.util2.DeviceIds;
import app.util2.DeviceUtils;
import app.webview.JsBridge;
import app.webview.UserJsBridge;

import filter.UrlFilter;

import app.config.AppConfig;

import dialog.DialogHelper;

import stack.ActivityTracker;


import callbacks.JsCallback;
import callbacks.PhoneJsInterface;
import callbacks.ScrollListener;
import callbacks.WebViewCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView that configures its settings, the app's JS bridges and the URL routing of its pages.
 */
@SuppressLint("NewApi")
public class IWebView extends WebView {
	public static final String TAG = IWebView.class.getSimpleName();

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public IWebView(final Context context, final AttributeSet attrs,
                    final int defStyleAttr, final int defStyleRes) {
		// This constructor and the two-argument one build the view on a context made from an empty
		// Configuration; the other constructors pass the given context straight through.
		super(context.createConfigurationContext(new Configuration()), attrs,
				defStyleAttr, defStyleRes);
		this.cacheCleared = false;
		requestFocus();

	}

	@Deprecated
	public IWebView(final Context context, final AttributeSet attrs,
                    final int defStyleAttr, final boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		this.cacheCleared = false;
		requestFocus();

	}

	public IWebView(final Context context, final AttributeSet attrs,
                    final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.cacheCleared = false;
		requestFocus();

	}

	public IWebView(final Context context, final AttributeSet attrs) {
		super(context.createConfigurationContext(new Configuration()), attrs);
		this.cacheCleared = false;
		requestFocus();

	}

	public IWebView(final Context context) {
		super(context);
		this.cacheCleared = false;
		requestFocus();
	}

	/**
	 * Set by clearCache and reset by setupWebView; while it is true, chromeClient cancels each
	 * JavaScript alert instead of showing a dialog.
	 */
	public boolean cacheCleared = false;

	@Override
	public void clearCache(final boolean includeDiskFiles) {
		cacheCleared = true;

		// Pauses the view before clearing; an exception from onPause is swallowed so the cache is
		// still cleared.
		try {
			this.onPause();
		} catch (final Exception e) {

		}
		super.clearCache(includeDiskFiles);
	}

	/**
	 * Each javascript: URL hides the first element of its class, and loadUrl does not treat these
	 * URLs as page loads, so currentUrl stays as it was. If the page has no such element, the
	 * script errors inside the page and nothing is hidden.
	 */
	public void hideArticleHeader() {
		loadUrl("javascript:document.getElementsByClassName('rich_media_title')[0].hidden=true;");
		loadUrl("javascript:document.getElementsByClassName('rich_media_meta_list')[0].hidden=true;");
	}

	@Override
	public void destroy() {
		// Clearing the listener first means client callbacks that arrive during or after teardown
		// find null and report nothing.
		listener = null;
		getSettings().setBuiltInZoomControls(true);
		setVisibility(View.GONE);
		super.destroy();
	}

	public void setShowProgress(final boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * The bridges exist only after setupWebView; a listener set before that is kept here and
	 * handed to them when setupWebView builds them, so either call order works.
	 */
	public void setListener(final WebViewCallback listener) {
		this.listener = listener;
		if (appBridge != null) {
			appBridge.setListener(listener);
		}
		if (userBridge != null) {
			userBridge.setListener(listener);
		}
	}

	/**
	 * Holds the last http or https URL passed to either loadUrl overload, or null before the first
	 * one.
	 */
	public String getCurrentURLStr() {
		return currentUrl;
	}

	public void initWebView() {
		this.setupWebView(null);
	}

	/**
	 * This is the only place the clients and bridges are installed, so it must run before pages
	 * load. Separate try blocks let each setting fail on its own without stopping the rest.
	 */
	public void setupWebView(final JsCallback callback) {
		this.callback = callback;

		webSettings = getSettings();

		cacheCleared = false;

		if (AppConfig.isDebug()) {
			IWebView.setWebContentsDebuggingEnabled(true);
		}

		webSettings.setDefaultTextEncodingName("utf-8");

		try {
			this.webSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Network images stay blocked until webViewClient's onPageFinished clears this flag.
		webSettings.setBlockNetworkImage(true);

		webSettings.setTextZoom(100);

		try {
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
		} catch (final Throwable t) {

		}

		try {
			webSettings.setJavaScriptEnabled(true);
		} catch (final Throwable t) {

		}

		try {
			webSettings.setAllowFileAccessFromFileURLs(false);
		} catch (final Throwable t) {

		}

		try {
			// Looked up by reflection, so a WebSettings without this method only lands in the
			// catch below.
			final Method set = webSettings.getClass()
					.getMethod(
							"setAllowUniversalAccessFromFileURLs",
							new Class[] { boolean.class });
			if (set != null) {
				set.invoke(webSettings, new Object[] { false });
			}
		} catch (final Throwable t) {

		}

		try {
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			// Caps the application cache at 8 MiB (1024 * 1024 * 8 bytes).
			webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		} catch (final Throwable t) {
		}

		try {
			final String appCachePath = AppContext.instance.getContext()
					.getCacheDir().getAbsolutePath();
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAllowFileAccess(false);
			webSettings.setAppCacheEnabled(true);
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		} catch (final Throwable t) {

		}

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Uses the same agent string that resetUserAgent restores later.
		webSettings.setUserAgentString(DeviceIds.getUserAgent(null));

		webSettings.setLoadsImagesAutomatically(true);

		// When called through initWebView, the callback handed to this interface is null.
		this.addJavascriptInterface(new PhoneJsInterface(callback),
				HtmlImageProcessor.jsInterfaceName);

		try {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		} catch (final Throwable t) {

		}

		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		try {
			// Removes these names from the objects exposed to page script; the catch keeps setup
			// going if a removal throws.
			this.removeJavascriptInterface("searchBoxJavaBridge_");
			this.removeJavascriptInterface("accessibility");
			this.removeJavascriptInterface("accessibilityTraversal");
		} catch (final Throwable t) {
		}

		// Both bridges start with currentUrl, which is null on first setup, and loadUrl updates
		// them on each later http or https load.
		appBridge = new JsBridge();
		appBridge.setPageUrl(currentUrl);
		appBridge.setListener(listener);

		userBridge = new UserJsBridge();
		userBridge.setPageUrl(currentUrl);
		userBridge.setListener(listener);

		this.addJavascriptInterface(appBridge, "yksapp");
		this.addJavascriptInterface(userBridge, "yksapp_user");

		this.setWebViewClient(webViewClient);
		this.setWebChromeClient(chromeClient);
	}

	public WebSettings webSettings;
	public JsCallback callback;
	public WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(final WebView view, final String url,
                                 final String message, final JsResult result) {
			// An alert that is not shown is still answered, so the page's script goes on.
			if (message == null){
				if (result != null) result.cancel();
				return true;
			}
			// After clearCache, alerts are cancelled without a dialog until setupWebView runs
			// again.
			if (IWebView.this.cacheCleared){
				if (result != null) result.cancel();
				return true;
			}
			if (result == null) {
				return true;
			}
			// The page's script waits until the dialog's action runs and confirms the result.
			DialogHelper.instance.showMessage(message, new Runnable() {

				@Override
				public void run() {
					result.confirm();
				}

			});
			return true;
		}

		@Override
		public boolean onJsConfirm(final WebView view, final String url,
                                   final String message, final JsResult result) {
			// With no result there is nothing to answer, so the default handling is used.
			if (result == null) {
				return super.onJsConfirm(view, url, message, result);
			}
			// The first Runnable confirms and the second cancels, which the page sees as confirm()
			// returning true or false.
			DialogHelper.instance.showConfirm("提示", message, new Runnable() {

				@Override
				public void run() {
					result.confirm();
				}
			}, new Runnable() {

				@Override
				public void run() {
					result.cancel();

				}
			});
			return true;
		}

		@Override
		public boolean onJsPrompt(final WebView view, final String url,
                                  final String message, final String defaultValue,
                                  final JsPromptResult result) {

			return super.onJsPrompt(view, url, message, defaultValue, result);

		}

		@Override
		public void onShowCustomView(final View view,
                                     final CustomViewCallback callback) {
			super.onShowCustomView(view, callback);

		}

		@Override
		public void onProgressChanged(final WebView view, final int progress) {
			super.onProgressChanged(view, progress);
			final WebViewCallback listener = getListener();
			if (listener != null) {
				listener.onProgress(progress);
			}
		}

		@Override
		public void onReceivedIcon(final WebView view, final Bitmap icon) {
		}

		@Override
		public void onReceivedTitle(final WebView view, final String title) {
			final WebViewCallback listener = getListener();
			if (listener != null) {
				listener.onTitleReceived(title);
			}
		}

	};

	/**
	 * Restores the app's user agent and turns off zoom controls, wide viewport and overview mode;
	 * shouldOverrideUrlLoading calls this before each auth-gated load.
	 */
	public void resetUserAgent() {
		getSettings().setUserAgentString(DeviceIds
				.getUserAgent(null));

		setSupportZoom(false);
	}

	@SuppressWarnings("deprecation")
	private void setSupportZoom(final boolean zoom) {
		final WebSettings settings = this.getSettings();
		if (zoom) {
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			try {
				final int density = (int) DeviceUtils.getDensity();
				// 适配不同的屏幕密度
				if (density == DisplayMetrics.DENSITY_HIGH) {
					settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
					settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				} else if (density == DisplayMetrics.DENSITY_LOW) {
					settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				} else if (density == DisplayMetrics.DENSITY_XHIGH) {
					settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				} else if (density == DisplayMetrics.DENSITY_TV) {
					settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				}
			} catch (final Throwable t) {

			}
		} else {
			settings.setBuiltInZoomControls(false);

			settings.setUseWideViewPort(false);
			settings.setLoadWithOverviewMode(false);
		}
	}

	public boolean showProgress = true;
	public WebViewClient webViewClient = new WebViewClient() {
		// Written only by the string form of shouldInterceptRequest, with the last URL it passed
		// on to the network.
		public String lastUrl = null;

		@Override
		public void onLoadResource(final WebView view, final String url) {

		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			String url = null;
			if (null != request) {
				Uri uri = request.getUrl();
				if (null != uri) {
					url = uri.toString();
				}
			}
			// A non-null response from createEmptyResponse replaces the real one; url is null when
			// the request or its URI is missing.
			WebResourceResponse resp = HtmlImageProcessor.createEmptyResponse(url);
			if (resp != null) {
				return resp;
			} else {
				return super.shouldInterceptRequest(view, request);
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			WebResourceResponse resp = HtmlImageProcessor.createEmptyResponse(url);
			if (resp != null) {
				return resp;
			}

			this.lastUrl = url;
			return super.shouldInterceptRequest(view, url);
		}

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load the link itself.
            if (request == null) {
                return false;
            }
            Uri uri = request.getUrl();
            if (uri == null) {
                return false;
            }
            String url = uri.toString();

            // Delegates to the string form, so both platform entry points share one set of rules.
            return shouldOverrideUrlLoading(view, url);
        }

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				String url) {

			// 被过滤的链接直接拦截
			if (UrlFilter.shouldBlock(url)){
				// Blocked links are consumed with nothing loaded, and because this check comes
				// before the flag below, urlOverridden is left unchanged.
				return true;
			}
			

			// While this stays true, loadUrl no longer calls onLoadStart for this view.
			IWebView.this.urlOverridden = true;

			// A link carrying this query marker leaves the view and goes to the app navigator.
			if (url.indexOf("yksweblink=1") != -1) {
				AppNavigator.INSTANCE.openHttpUrl(url);
				return true;
			}

			if (url.startsWith("intent://") && url.startsWith("intent://userinfo?uid=")) {
				String uid = url.substring(22);
				int ind = uid.indexOf("&");
				if (ind > 0) {
					uid = uid.substring(0, ind);
				}

				// The user page opens in its app; where no app takes the link, as a web page.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri content_url = Uri.parse("sinaweibo://userinfo?uid="
							+ uid);
					intent.setData(content_url);
					ActivityTracker.getInstance().currentActivity().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					AppNavigator.INSTANCE
							.openHttpUrl("http://weibo.cn/qr/userinfo?uid="
									+ uid);
				}
				return true;
			}

			final WebViewCallback listener = getListener();
			if (listener != null) {
				// The listener gets the first say on ordinary links, and returning true from it
				// consumes the link.
				if (listener.onUrlOverride(url)) {
					return true;
				}
			}
			if (AppConfig.AuthGate.isAuthRequired(url)) {
				resetUserAgent();
				String ticket = UserSession.getInstance().getToken();
				if (ticket != null && ticket.length() > 8) {
					if (url.indexOf("?ticket=") == -1
							&& url.indexOf("&ticket=") == -1) {
						if (url.indexOf("?") == -1) {
							url = url + "?ticket=" + ticket;
						} else {
							url = url + "&ticket=" + ticket;
						}
					}
				}
				try {
					// If anything while building these headers throws, the URL is still loaded,
					// just without them.
					final HashMap<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("platformType", "1");
					extraHeaders.put("yks", "1");
					extraHeaders.put("udid", DeviceIds.getUdid(AppContext.instance.getContext()));

					view.loadUrl(url, extraHeaders);
				} catch (final Throwable t) {
					view.loadUrl(url);
				}
			} else if (url.startsWith("tel:")) {
				final Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				AppNavigator.INSTANCE.startIntent(intent);
				return true;
			} else if (url.startsWith("xcapp://")) {
				return true;
			} else if (url.endsWith(".pdf")) {
				AppNavigator.INSTANCE.openHttpUrl(url);
				return true;
			} else {
				// Loading through this view instead of returning false lets loadUrl update
				// currentUrl and the bridges; from the filter check on, this method returns true
				// on every path.
				view.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			// Lifts the image block set in setupWebView, then reports the page title and URL once
			// loading ends.
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
			view.setVisibility(View.VISIBLE);

			getSettings().setBlockNetworkImage(false);

			if (!getSettings().getLoadsImagesAutomatically()){
				getSettings().setLoadsImagesAutomatically(true);
			}

			final WebViewCallback listener = getListener();
			if (listener != null) {
				listener.onPageFinished(view.getTitle(), url);
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url,
                                  final Bitmap favicon) {
			Log.d(TAG, "onPageStarted;" + url);
			super.onPageStarted(view, url, favicon);
		}

		// Only this four-argument form is handled; it calls onLoadError without passing the error
		// details.
		@Override
		public void onReceivedError(final WebView view, final int errorCode,
                                    final String description, final String failingUrl) {
			final WebViewCallback listener = getListener();
			if (listener != null) {
				listener.onLoadError();
			}
		}

		@Override
		public void onReceivedSslError(final WebView view,
                                       final SslErrorHandler handler, final SslError error) {
			// Any SSL error cancels the load, and the listener is not told.
			handler.cancel();
		}

	};

	@Override
	public void onScrollChanged(final int scrollX, final int scrollY,
                                final int oldX, final int oldY) {
		super.onScrollChanged(scrollX, scrollY, oldX, oldY);
		dispatchScrollEvent(scrollX, scrollY, oldX, oldY);
	}

	public JsBridge appBridge;
	public UserJsBridge userBridge;
	public String currentUrl;
	public String pendingUrl = null;
	public boolean urlOverridden;

	@Override
	public void loadUrl(final String url) {

		// Null is ignored. Only http and https URLs change currentUrl and the bridges' page URL;
		// javascript: and custom schemes go to the platform without touching that state.
		if (url == null) {
			return;
		}
		super.loadUrl(url);

		if (url.startsWith("http://") || url.startsWith("https://")) {
			currentUrl = url;
			if (appBridge != null) {
				appBridge.setPageUrl(url);
			}
			if (userBridge != null) {
				userBridge.setPageUrl(currentUrl);
			}

			if (!urlOverridden) {
				final WebViewCallback listener = getListener();
				if (listener != null) {
					listener.onLoadStart();
				}
			}

		} else if (url.startsWith("xcapp://")) {
		}
	}

	@Override
	public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
		if (url == null) {
			return;
		}

		// Does the same bookkeeping as the single-argument form, with the extra headers passed on
		// to the platform.
		super.loadUrl(url, additionalHttpHeaders);

		if (url.startsWith("http://") || url.startsWith("https://")) {
			currentUrl = url;
			if (appBridge != null) {
				appBridge.setPageUrl(url);
			}
			if (userBridge != null) {
				userBridge.setPageUrl(currentUrl);
			}

			if (!urlOverridden) {
				final WebViewCallback listener = getListener();
				if (listener != null) {
					listener.onLoadStart();
				}
			}

		} else if (url.startsWith("xcapp://")) {
		}
	}

	public WebViewCallback listener;

	private WebViewCallback getListener() {
		return listener;
	}

	@Override
	public void setOverScrollMode(final int mode) {
		try {
			// Any throwable from the platform call is printed and swallowed, so the caller
			// continues.
			super.setOverScrollMode(mode);
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}

	public final void dispatchScrollEvent(final int scrollX, final int scrollY,
			final int oldX, final int oldY) {
		if (scrollListener == null) {
			return;
		}

		// Both tests use the change since the last event with a threshold of 2. Going from oldY
		// 110 to scrollY 100 gives -10 here and 10 below, so both onScrollToTop and
		// onScrollToBottom fire. Going from 100 to 110 fires neither, and onScrolled always gets
		// the new offset.
		if (scrollY - oldY <= 2) {
			scrollListener.onScrollToTop();
		}

		if (oldY - scrollY >= 2) {
			scrollListener.onScrollToBottom();
		}

		scrollListener.onScrolled(scrollY);

	}

	public ScrollListener scrollListener;

	public void setScrollListener(final ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
