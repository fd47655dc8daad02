package share2;

/**
 * Percent-style encoding of a string, either returned or appended to a target.
 */
public abstract interface Encoder {
	
	public abstract String encode(String paramString);

	public abstract Appendable appendEncoded(Appendable paramAppendable);
}
