package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

import app.pay.ApiConfig;

import routing.ApiCallback;
import routing.ApiRequest;
import testsupport.AwaitKt;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiRequesterTest {
    @Rule
    public final StubServerRule backend = new StubServerRule();

    /** A router call through DataLoader; gives the payload, or "error: " and the failure. */
    private static String load(String path) {
        // A one-element array lets the anonymous callback hand back the result; the caller polls
        // it for up to 10 s.
        String[] result = new String[1];
        DataLoader.loadUrl(new ApiRequest(path, new HashMap<>()), new ApiCallback<String>() {
            @Override
            public void onResult(String payload) {
                // String.valueOf turns a null payload into "null", so a null answer still ends the
                // wait.
                result[0] = String.valueOf(payload);
            }

            @Override
            public void onError(Throwable e) {
                result[0] = "error: " + e.getMessage();
            }
        });
        AwaitKt.awaitUntil(10_000, () -> result[0] != null);
        return result[0];
    }

    /** DataLoader hands on the backend's payload (its datas field) as text; a request that fails reaches onError. */
    @Test
    public void loadUrlGivesTheAnswersPayloadOrTheFailure() {
        String payload = load("api/contact");
        assertTrue(payload, payload.contains("\"weChat\":\"cangpin_kefu\""));

        // The override points every later request at port 1 on loopback, where the call is
        // expected to fail and reach onError.
        ApiConfig.setBaseUrlOverride("http://127.0.0.1:1/");
        assertTrue(load("api/contact").startsWith("error: "));
    }

    /** A failing submit is retried 30 s later, three attempts in all, then dropped. */
    @Test
    public void failedSubmitIsTriedThreeTimesInAll() throws Exception {
        ApiRequester.RetryRequest request = new ApiRequester.RetryRequest("http://127.0.0.1:1/submit", 0, 10);
        request.execute();
        // Each pass: the failure schedules a retry on the main looper, and 30 s of looper time
        // fires it, so retriesLeft reads 2, then 1.
        for (int left = 2; left > 0; left--) {
            assertEquals(left, request.retriesLeft);
            awaitScheduledRetry();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertEquals(0, request.retriesLeft);
        // Gives the third failure time to come back; with no retries left, nothing more may be
        // scheduled.
        Thread.sleep(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Polls real time, up to 10 s, until the retry appears as a scheduled task on the main looper;
     * on timeout it returns quietly and leaves the next assertion to fail.
     */
    private static void awaitScheduledRetry() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
