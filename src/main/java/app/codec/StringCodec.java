package app.codec;

import com.google.gson.Gson;

/**
 * Unescapes the inner text of a response body that came wrapped in double quotes (a JSON string).
 */
public class StringCodec {
    private static final Gson gson = new Gson();

    public static String decodeString(String escaped) {
        return gson.fromJson("\"" + escaped + "\"", String.class);
    }
}
