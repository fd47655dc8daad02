package response;

/**
 * A submit answer: its status code (200 is success).
 */
public class StatusResponse {
    /**
     * 200 is success; any other value is a failure code.
     */
    int code;

    public int getCode() {
        return code;
    }
}
