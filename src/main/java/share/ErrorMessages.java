/*
 * Appends a throwable's toString to a caller-supplied builder and returns the combined text.
 */
package share;

public final class ErrorMessages {
  public static String describe(Throwable tr, StringBuilder sb) {
      sb.append(tr.toString());
      return sb.toString();
    }
}
