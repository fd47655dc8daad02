package alipay;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2: resultStatus "9000" paid, "6001" cancelled by the
 * user, anything else failed.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, which is neither paid nor cancelled, so it counts
        // as failed.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
