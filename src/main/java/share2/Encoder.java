/*
 * Declares a string encoder that returns encoded text or writes it to an Appendable.
 */
package share2;

public interface Encoder {
	
	String encode(String s);

	Appendable appendEncoded(Appendable out);
}
