package app.web;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.bridge.WebBridge;

/**
 * Groups the activity, layout, bridge and web view of one web page. The lifecycle methods below do
 * nothing here and can be overridden to forward activity events.
 */
public class WebViewHolder {

	public Activity activity;
	public RelativeLayout layout;
	public WebBridge bridge;
	public WebView webView;
	/**
	 * When true, the page is shown in full-screen mode.
	 */
	public boolean fullScreen;
	
	
	public void onCreate() {

	}

	public void onResume() {
	}

	/**
	 * Returning false means the back press was not handled, so the caller should apply its default
	 * behaviour.
	 */
	public boolean onBackPressed() {

		return false;
	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onRestart() {

	}

	/**
	 * @return the activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * @return the layout
	 */
	public RelativeLayout getLayout() {
		return layout;
	}

	/**
	 * @return the bridge
	 */
	public WebBridge getBridge() {
		return bridge;
	}

	/**
	 * @return the webView
	 */
	public WebView getWebView() {

		return webView;
	}

	/**
	 * @return the fullScreen
	 */
	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * @param activity
	 *            the activity to set
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param layout
	 *            the layout to set
	 */
	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	/**
	 * @param fullScreen
	 *            the fullScreen to set
	 */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * @param bridge
	 *            the bridge to set
	 */
	public void setBridge(WebBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * @param webView
	 *            the webView to set
	 */
	public void setWebView(WebView webView) {
		this.webView = webView;
	}


}
