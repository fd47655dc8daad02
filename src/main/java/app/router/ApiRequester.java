/*
 * Starts background API calls through the Async builder: each call runs on a new thread and emits
 * one response to a subscriber that hands it on. fetchPage passes a page to a ResultCallback.
 * RetryRequest submits a page request and, on an error or any code but 200, schedules itself again
 * until its attempt budget is spent. OnceCallback adds an in-flight flag so a caller can refuse to
 * start a second request before the first result arrives.
 */
package app.router;

import android.os.Handler;
import android.os.Message;

import async.Async;
import messages.MessageScheduler;
import response.ConfigResponse;
import response.ItemResponse;
import response.StatusResponse;

public class ApiRequester {

    /**
     * Runs synchronously on the caller's thread, unlike the other calls here, which run on a new
     * thread.
     */
    public static ConfigResponse getSessionInfo() {
        return Api.getSession();
    }

    public static void fetchPage(final int index, final ResultCallback<ItemResponse> callback) {
        Async.Builder items = Async.create(new Async.Source<ItemResponse>() {
            @Override
            public void call(Async.Subscriber<ItemResponse> emitter) {
                ItemResponse page = Api.getPage(index);
                emitter.onNext(page);
            }
        });
        items.subscribeOn(Async.Scheduler.NEW_THREAD);
        // Observes on IMMEDIATE rather than UI_THREAD as DataLoader does, so callers should not
        // assume the callback runs on the UI thread.
        items.observeOn(Async.Scheduler.IMMEDIATE);
        items.subscribe(new Async.Subscriber<ItemResponse>() {
            @Override
            public void onNext(ItemResponse page) {
                handleResult(page);
            }

            public void handleResult(ItemResponse page)
            {
                // A null callback is allowed: the page is still fetched and then dropped, which is
                // what fetchDefault relies on.
                if(callback !=  null)
                {
                    callback.onResult(page);
                }
            }
        });
    }

    public static void requestWithRetry(String url, final int pageIndex, final int pageSize) {
        new RetryRequest(url, pageIndex, pageSize).execute();
    }
    public static void fetchDefault()
    {
        fetchPage(0, null);
    }

    public interface InfoListener {
        void onInfoLoaded(int code, ConfigResponse info);
    }

    public interface ItemListener {
        void onItemLoaded(int code, ItemResponse item);
    }
    /**
     * Each instance carries its own attempt budget, so one requestWithRetry call gets at most
     * three attempts. The count goes 3 to 2, 2 to 1, then 1 to 0. A failure after the third
     * attempt finds retriesLeft at 0 in scheduleRetry, and the chain stops.
     */
    public static class RetryRequest {
        public String url;
        public int pageIndex;
        public int pageSize;
        public int retriesLeft = 3;

        public RetryRequest(String url, int pageIndex, int pageSize) {
            this.url = url;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        public void execute() {
            // The count drops before the request starts, so every execute consumes an attempt
            // whether or not its request succeeds.
            if (retriesLeft > 0) {
                retriesLeft--;
                Async.Builder items = Async.create(new Async.Source<StatusResponse>() {
                    @Override
                    public void call(Async.Subscriber<StatusResponse> emitter) throws Throwable {
                        StatusResponse response = Api.submit(getUrl(RetryRequest.this), pageIndex, pageSize);
                        emitter.onNext(response);
                    }
                });
                items.subscribeOn(Async.Scheduler.NEW_THREAD);
                items.observeOn(Async.Scheduler.IMMEDIATE);
                items.subscribe(new Async.Subscriber<StatusResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        checkResponse(null);
                    }

                    @Override
                    public void onNext(StatusResponse response) {
                        handleResult(response);
                    }

                    public void handleResult(StatusResponse response)
                    {
                     checkResponse(response);
                    }

                    public final void checkResponse(StatusResponse response)
                    {
                        boolean retry = true;
                        // Only code 200 ends the chain; a null response or any other code counts
                        // as a failure.
                        if (response != null && 200 == response.getCode()) {
                            retry = false;
                        }
                        if (retry) {
                            retry(RetryRequest.this);
                        }
                    }
                });
            }
        }
        public static String getUrl(RetryRequest request)
        {
            return request.url;
        }
        public static void retry(RetryRequest request)
        {
            request.scheduleRetry();
        }

        /**
         * The check is repeated here so the last failure posts no delayed callback. The callback
         * re-enters execute on the same instance, which keeps the already decremented count.
         */
        public final void scheduleRetry() {
            if (retriesLeft > 0) {
                MessageScheduler.postDelayed(1000, 30000, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        execute();
                        return false;
                    }
                });
            }
        }
    }
    public interface ResultCallback<T> {
        void onResult(T result);
    }
    /**
     * Callers call tryStart before a request and get false while one is pending. onResult clears
     * the flag, so a subclass that overrides onResult must call super, or every later tryStart
     * keeps returning false.
     */
    public static abstract class OnceCallback<T> implements ResultCallback<T> {
        public volatile boolean inFlight = false;

        @Override
        public void onResult(T result) {
            inFlight = false;
        }

        public boolean tryStart() {
            if (inFlight) {
                return false;
            }
            inFlight = true;
            return true;
        }

        public boolean isInFlight() {
            return inFlight;
        }
    }
}
