/*
 * Unchecked exception with no members of its own beyond RuntimeException.
 */
package app.web;

public class WebRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -4646831863162587967L;
	
}
