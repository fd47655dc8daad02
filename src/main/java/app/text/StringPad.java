package app.text;

/**
 * Appends a file extension to an upload name that has none.
 */
public class StringPad {
    public static String appendSuffix(String name, String suffix) {
        return name + suffix;
    }
}
