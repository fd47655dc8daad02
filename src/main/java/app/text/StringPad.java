package app.text;

/**
 * Small string fill-ins.
 */
public final class StringPad {

    private StringPad() {
    }

    public static String appendSuffix(String name, String suffix) {
        return name + suffix;
    }

    /** The text, or the fallback when it is null or empty. */
    public static String orDefault(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }
}
