package callbacks;

/**
 * Object registered as the "yksPhoneObj" JavaScript interface; it carries the host's callback.
 */
public class PhoneJsInterface {

	/**
	 * Set once at construction and never replaced.
	 */
	private final JsCallback callback;

	public PhoneJsInterface(JsCallback callback) {
		this.callback = callback;
	}
}
