/*
 * Checked exception with no members of its own beyond java.lang.Exception.
 */
package app.web;

public class WebException extends java.lang.Exception {

	private static final long serialVersionUID = 2300079639485971415L;
	
}
