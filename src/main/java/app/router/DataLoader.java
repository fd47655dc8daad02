/*
 * Runs API calls on a new thread and delivers each single response on the UI thread to the
 * caller's callback. Two callback kinds are used: ResultCallback receives the raw response and has
 * no error hook, while ApiCallback gets either onResult or onError. loadUrl is the one loader that
 * interprets the response, unwrapping the data string on success and turning a failed response
 * into an error that carries its message. The item and config loaders pass the response object
 * through unchanged, and a null callback simply discards it.
 */
package app.router;

import async.Async;
import response.ConfigResponse;
import response.ItemResponse;
import response.Responses;
import response.StringResponse;
import routing.ApiCallback;
import routing.ApiRequest;

public class DataLoader {
    /**
     * Makes the same Api.getPage call as ApiRequester.fetchPage, but observes the result on the UI
     * thread instead of IMMEDIATE.
     */
    public static void loadItem(final int index, final ApiRequester.ResultCallback<ItemResponse> callback)
    {
        Async.Builder items = Async.create(new Async.Source<ItemResponse>() {
            @Override
            public void call(Async.Subscriber<ItemResponse> emitter) {
                // Exceptions thrown here go to the subscriber's onError, which the ResultCallback
                // loaders do not override: that callback has no error hook.
                ItemResponse page =  Api.getPage(index);
                emitter.onNext(page);
            }
        });
        items.subscribeOn(Async.Scheduler.NEW_THREAD);
        items.observeOn(Async.Scheduler.UI_THREAD);
        items.subscribe(new Async.Subscriber<ItemResponse>() {
            @Override
            public void onNext(ItemResponse page) {
                handleResult(page);
            }

            public void handleResult(ItemResponse page)
            {
                if(callback !=  null)
                {
                    callback.onResult(page);
                }
            }
        });
    }

    /**
     * The path and parameters are read from the ApiRequest on the worker thread, so the request
     * should stay unchanged until the call has run.
     */
    public static void loadUrl(final ApiRequest request, final ApiCallback<String> callback)
    {
        Async.Builder items = Async.create(new Async.Source<StringResponse>() {
            @Override
            public void call(Async.Subscriber<StringResponse> emitter) {
                StringResponse response = Api.request(request.getPath(),request.getParams());
                emitter.onNext(response);
            }
        });
        items.subscribeOn(Async.Scheduler.NEW_THREAD);
        items.observeOn(Async.Scheduler.UI_THREAD);
        items.subscribe(new Async.Subscriber<StringResponse>() {
            @Override
            public void onNext(StringResponse response) {
                handleResult(response);
            }

            public void handleResult(StringResponse response)
            {
                // Without a callback the response is dropped before Responses.isSuccess is
                // consulted.
                if(callback ==  null) return;
                if(Responses.isSuccess(response) )
                {
                    String result = response.getData();
                    callback.onResult(result);
                }
                else
                {
                    // A failed response does not throw; its message becomes the Throwable's
                    // message, so callers receive both server failures and thrown requests through
                    // the same onError.
                    callback.onError(new Throwable(response.getMessage()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request that throws, e.g. with no network, reaches the caller as an error.
                if (callback != null) callback.onError(e);
            }
        });
    }

    /**
     * The source may throw, and onError is not overridden, so a failed config load never reaches
     * the ResultCallback.
     */
    public static void loadConfig(final ApiRequester.ResultCallback<ConfigResponse> callback)
    {
        Async.Builder items = Async.create(new Async.Source<ConfigResponse>() {
            @Override
            public void call(Async.Subscriber<ConfigResponse> emitter) throws Throwable {
                ConfigResponse config = Api.getConfig();
                emitter.onNext(config);
            }
        });
        items.subscribeOn(Async.Scheduler.NEW_THREAD);
        items.observeOn(Async.Scheduler.UI_THREAD);
        items.subscribe(new Async.Subscriber<ConfigResponse>() {
            @Override
            public void onNext(ConfigResponse config) {
                handleResult(config);
            }

            public void handleResult(ConfigResponse config)
            {
                if(callback !=  null)
                {
                    callback.onResult(config);
                }
            }
        });
    }

    /**
     * Same as loadItemAsync except that the callback is an ApiCallback, whose onError hears a
     * request that throws.
     */
    public static void loadItemByKey(final String key, final ApiCallback<ItemResponse> callback)
    {
        Async.Builder items = Async.create(new Async.Source<ItemResponse>() {
            @Override
            public void call(Async.Subscriber<ItemResponse> emitter) {
                ItemResponse item = Api.getItem(key);
                emitter.onNext(item);
            }
        });
        items.subscribeOn(Async.Scheduler.NEW_THREAD);
        items.observeOn(Async.Scheduler.UI_THREAD);
        items.subscribe(new Async.Subscriber<ItemResponse>() {
            @Override
            public void onNext(ItemResponse item) {
                handleResult(item);
            }

            public void handleResult(ItemResponse item)
            {
                 if(callback !=  null)
                 {
                     callback.onResult(item);
                 }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from Api.getItem are forwarded as they are, without the response-message
                // wrapping that loadUrl applies.
                if (callback != null) callback.onError(e);
            }
        });
    }

    /**
     * Suits callers that only need the success path, since errors stop at the subscriber.
     */
    public static void loadItemAsync(final String key, final ApiRequester.ResultCallback<ItemResponse> callback)
    {
        Async.Builder items = Async.create(new Async.Source<ItemResponse>() {
            @Override
            public void call(Async.Subscriber<ItemResponse> emitter) {
                ItemResponse item =  Api.getItem(key);
                emitter.onNext(item);
            }
        });
        items.subscribeOn(Async.Scheduler.NEW_THREAD);
        items.observeOn(Async.Scheduler.UI_THREAD);
        items.subscribe(new Async.Subscriber<ItemResponse>() {
            @Override
            public void onNext(ItemResponse item) {
                handleResult(item);
            }
            public void handleResult(ItemResponse item)
            {
                if(callback !=  null)
                {
                    callback.onResult(item);
                }
            }

        });
    }
}
