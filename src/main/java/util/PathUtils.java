package util;

/**
 * Joins a directory and a file name into a path.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** Appends both parts to the builder and returns its text; the directory is expected to end with "/". */
    public static String concat(StringBuilder sb, String dir, String name) {
        return sb.append(dir).append(name).toString();
    }
}
