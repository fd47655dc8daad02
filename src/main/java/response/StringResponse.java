package response;

/**
 * A request answer: success flag, server message and the payload as a string.
 */
public class StringResponse {
    boolean success;
    String message;
    /**
     * The raw payload string; callers parse it.
     */
    String data;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
