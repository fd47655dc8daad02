package callbacks;

/**
 * Page events a WebView reports to its host screen.
 */
public interface WebViewCallback {

	void onProgress(int progress);

	void onTitleReceived(String title);

	/**
	 * @return true when the host handled the url itself and the WebView must not load it
	 */
	boolean onUrlOverride(String url);

	/**
	 * Gets the page's title together with the url that finished loading.
	 */
	void onPageFinished(String title, String url);

	void onLoadError();

	void onLoadStart();
}
