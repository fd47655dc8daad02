package response;

public class Responses {
    /** False for a null response. */
    public static boolean isSuccess(StringResponse response) {
        // Only the success flag counts; data may still be null.
        return response != null && response.success;
    }
}
