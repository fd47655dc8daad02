package app.codec;

import com.google.gson.Gson;

/**
 * Decodes the inner text of a quoted JSON string (escapes such as \" and \\uXXXX).
 */
public final class StringCodec {

    private static final Gson GSON = new Gson();

    private StringCodec() {
    }

    public static String decodeString(String escaped) {
        // The input must already be escaped. A bare quote in it ends the string early, and Gson
        // then throws.
        return GSON.fromJson("\"" + escaped + "\"", String.class);
    }
}
