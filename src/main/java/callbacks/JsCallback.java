package callbacks;

/**
 * Host side of the "yksPhoneObj" JavaScript interface.
 */
public interface JsCallback {
}
