package callbacks;

/**
 * Scroll events of a web page.
 */
public interface ScrollListener {

	void onScrollToTop();

	void onScrollToBottom();

	/**
	 * Gets the page's vertical scroll position.
	 */
	void onScrolled(int scrollY);
}
