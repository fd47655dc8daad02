package text;

/**
 * Starts a builder from fixed parts.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static StringBuilder concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p);
        }
        return sb;
    }
}
