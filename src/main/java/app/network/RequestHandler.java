/*
 * Carries network and cache results to a single Android Handler and then to a RequestCallback. The
 * callback methods pack each result into a Message with a what code. handleMessage routes it to
 * the listener set by setListener, to retry dialogs or to toasts. loadAsync hands a RequestTask to
 * TaskExecutor; the task reads the page cache and posts cached data and cache status back through
 * the same handler. handleResult, onError and onResultHandled call the listener without a null
 * check, so setListener must run before any result arrives.
 */
package app.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.cache.CacheEntry;
import app.cache.PageCacheStore;
import app.pageinfo.PageKey;
import app.pageinfo.RespDataBase;
import app.util2.JsonUtils;

import app.config.AppConfig;
import app.common.TaskExecutor;

import androidx.annotation.NonNull;

import dialog.DialogHelper;

import toast.ToastUtil;

import java.lang.reflect.Type;

import stack.ActivityTracker;

public class RequestHandler implements UploadCallback, RequestLifecycle {
    public static final String TAG_88 = "88";
    public static final String TAG_89 = "89";
    public static final String TAG_90 = "90";
    /**
     * These are the what codes that the callback methods set and handleMessage switches on. arg1
     * carries the request code, except for MSG_CHECK, where arg1 is the result code and arg2 the
     * request code.
     */
    public static final int MSG_SUCCESS = 200;
    public static final int MSG_NO_DATA = 1;
    public static final int MSG_NOT_SUCCESS = 2;
    public static final int MSG_RETRY = 3;
    public static final int MSG_CHECK = 4;
    public static final int MSG_PROGRESS = 1001;

    /**
     * Last total size reported by onProgress; the handler thread reads it to scale the current
     * amount. It stays 0 until the first report.
     */
    private long total;
    /**
     * Created by the constructor through ensureHandler; RequestTask also posts its runnables
     * through it.
     */
    private Handler handler = null;
    @Override
    public void onProgress(long total, long current) {
        this.total = total;
        //进度处理
        Message message = new Message();
        message.obj = current;
        message.what = MSG_PROGRESS;
        // The current amount travels as a boxed Long in obj, which handleMessage unboxes.
        handler.sendMessage(message);
    }
    @Override
    public void onError(int code, String error, int request_code) {
        // Loading ends on an error, and the retry decision moves to MSG_RETRY on the handler
        // thread, with the error text in obj.
        listener.setLoading(false);
        Message message = new Message();
        message.arg1 = request_code;
        message.what = MSG_RETRY;
        message.obj = error;
        handler.sendMessage(message);
    }
    @Override
    public boolean onResultHandled(int code, int request_code, @NonNull String resp) {
        listener.setLoading(false);
        Message message = new Message();
        message.arg1 = code;
        message.arg2 = request_code;
        message.what = MSG_CHECK;
        message.obj = resp;
        handler.sendMessage(message);
        // Returns false at once; the listener's own onResultHandled runs later through MSG_CHECK,
        // so its answer never reaches this caller.
        return false;
    }
    @Override
    public boolean isFinished() {
        // With no listener, the request counts as finished.
        if (listener == null) {
            return true;
        }
        return listener.isFinished();
    }
    /**
     * Only set through setCancelled and only read through isCancelled.
     */
    private boolean cancelled;
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    @Override
    public void onSuccess(RespDataBase data, int request_code) {
        // A null cacheString means results that arrive here are never written to the page cache.
        handleResult(data, null, request_code);
    }

    @Override
    public void handleResult(RespDataBase data, String cacheString, int request_code) {
        listener.setLoading(false);
        // A null response goes out as MSG_NO_DATA. obj is null, so the handler passes an empty
        // string to shouldRetry.
        if (data == null) {
            Message message = new Message();
            message.arg1 = request_code;
            message.what = MSG_NO_DATA;
            message.obj = data;
            handler.sendMessage(message);
            return;
        }
        // Failed responses go out as MSG_NOT_SUCCESS, which the default branch of handleMessage
        // hands to listener.onData.
        if (!data.isSuccess()) {
            Message message = new Message();
            message.what = MSG_NOT_SUCCESS;
            message.arg1 = request_code;
            message.obj = data;
            handler.sendMessage(message);
            return;
        }
        // Only responses flagged as cacheable and given with their raw text are stored, under the
        // page and subtype of the listener's PageKey; a null key skips storing.
        if (data.isCache() == true && cacheString != null) {
            try {
                PageKey key = listener.buildPageKey(data, request_code);
                if (key != null)
                    PageCacheStore.saveCache(key.getPage(), key.getSubtype(), cacheString);
            } catch (Exception e) {
                // A caching failure is reported only in debug builds, and the success message
                // below is still sent.
                if (AppConfig.isDebug())
                    DialogHelper.instance.logError("缓存异常", e.getMessage());
            }
        }
        Message message = new Message();
        message.what = MSG_SUCCESS;
        message.obj = data;
        message.arg1 = request_code;
        handler.sendMessage(message);
    }
    public RequestHandler() {
        // new Handler() binds to the Looper of the constructing thread. The object must therefore
        // be built on a thread with a Looper, and every message and posted runnable runs on that
        // thread.
        ensureHandler();
    }
    public Handler ensureHandler() {
        // The handler is made once and reused on later calls.
        if (handler != null) return handler;
        return handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_PROGRESS:
                        // A total of 0 would divide by zero, so the message is dropped; a missing
                        // current value is dropped too.
                        if (total == 0) return;
                        if (message.obj == null) return;
                        long progress = (long) message.obj * 100 / total;
                        break;
                    case MSG_RETRY:
                        if (listener != null) {
                            String resp = message.obj != null ? (String) message.obj : "";
                            // The listener can suppress the retry prompt by returning false from
                            // shouldRetry.
                            if (!listener.shouldRetry(message.arg1, resp)) {
                                return;
                            }
                        }
                        // With no listener there is nothing to retry, so the message is dropped.
                        if (listener == null) return;
                        Activity activity = ActivityTracker.getInstance().currentActivity();
                        // If the listener does not intercept the current activity, a retry dialog
                        // offers listener.retry(); otherwise only a toast is shown.
                        if (listener.shouldIntercept(activity) == false) {
                            DialogHelper.instance.showRetryDialog("当前网络不太稳定哦~", new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is read again when the dialog action runs,
                                    // because setListener may have changed or cleared it since the
                                    // dialog opened.
                                    if (listener == null) return;
                                    listener.retry();
                                }
                            });
                        } else {
                            ToastUtil.show("当前网络不太稳定哦~");
                        }

                        break;
                    case MSG_CHECK:
                        if (listener != null) {
                            String resp = message.obj != null ? (String) message.obj : "";
                            // arg1 and arg2 are swapped compared with the other messages; a false
                            // answer ends handling.
                            if (!listener.onResultHandled(message.arg1, message.arg2, resp)) {
                                return;
                            }
                        }

                        if (listener == null) return;
                        activity = ActivityTracker.getInstance().currentActivity();
                        // When the activity is not intercepted, this message needs nothing more.
                        if (listener.shouldIntercept(activity)) {
                            ToastUtil.show("当前网络不太稳定哦~");
                            return;
                        }

                        break;
                    // Follows the same flow as MSG_RETRY, but arrives from handleResult with null
                    // data.
                    case MSG_NO_DATA:
                        if (listener != null) {
                            String resp = message.obj != null ? (String) message.obj : "";
                            if (!listener.shouldRetry(message.arg1, resp)) {
                                return;
                            }
                        }
                        if (listener == null) return;
                        activity = ActivityTracker.getInstance().currentActivity();
                        if (listener.shouldIntercept(activity) == false) {
                            DialogHelper.instance.showRetryDialog("当前网络不太稳定哦~", new Runnable() {
                                @Override
                                public void run() {
                                    if (listener == null) return;
                                    listener.retry();
                                }
                            });
                        } else {
                            ToastUtil.show("当前网络不太稳定哦~");
                        }
                        break;
                    case MSG_SUCCESS:
                        RespDataBase data = (RespDataBase) message.obj;
                        // A non-empty toast text in the response is shown before the listener
                        // handles the data.
                        String toast = data.getToast();
                        if (toast != null && toast.length() > 0) {
                            ToastUtil.show(toast);
                        }

                        try {
                            int request_code = message.arg1;
                            // true marks data sent through handleResult; RequestTask passes false
                            // for data parsed from the cache.
                            listener.handleResult(data, true, request_code);
                            // After handling, the listener decides per request code whether the
                            // shared dialog is dismissed.
                            if (listener.shouldDismiss(request_code)) {
                                DialogHelper.instance.dismiss();
                            }
                        } catch (IllegalStateException e) {
                            // ignored
                        } catch (IllegalArgumentException e) {
                            // ignored
                        } catch (Exception e) {
                            e.printStackTrace();
                            String text = e.getMessage();

                            // Exceptions whose message starts with this text end silently. Others
                            // show a retry dialog with an empty action in debug builds, or a toast
                            // with the exception when error detail is on; otherwise nothing is
                            // shown.
                            if (text != null && text.startsWith("You cannot start a load")) {
                                return;
                            }
                            if (AppConfig.isDebug()) {
                                DialogHelper.instance.showRetryDialog(text, new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            } else if (AppConfig.isShowErrorDetail()) {
                                ToastUtil.show("操作出现异常\n" + e.toString());
                            }

                            return;
                        }
                        break;
                    default:
                        // MSG_NOT_SUCCESS, which has no case of its own, and unknown message codes
                        // get here.
                        if (message.obj instanceof RespDataBase == false) {
                            DialogHelper.instance.showMessage("当前网络不太稳定哦~");
                        } else {

                            RespDataBase data2 = (RespDataBase) message.obj;

                            listener.onData(data2);
                        }
                        break;
                }
            }
        };
    }
    /**
     * Target of all handler messages. It is separate from the listener passed to loadAsync, which
     * the RequestTask keeps for cached data.
     */
    private RequestCallback listener;
    public void cancelPending() {
        if(handler == null) return;
        try {
            // Drops every queued message and posted runnable, including cache results already
            // posted by RequestTask. A task still running can post again after this call.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            if (AppConfig.isDebug())
                e.printStackTrace();
        }
    }
    public void setListener(RequestCallback listener) {
        this.listener = listener;
    }
    public void setCancelled(boolean value) {
        // Only stored; callers read it back through isCancelled.
        cancelled = value;
    }
    public void loadAsync(boolean fetchCache, final int page, final int subtype, final long maxAge, final Type type, int request_code, final CacheCallback cb, final RequestCallback listener) {
        // Without a listener no task starts, so cb is never called.
        if (listener == null) return;
        // fetchCache becomes the task's forceRefresh flag.
        TaskExecutor.execute(new RequestTask(this, page, subtype, maxAge, cb, type, listener, request_code, fetchCache));
    }

    public void loadAsyncDefault(boolean fetchCache,final int page, final int subtype, final Type type, int request_code, CacheCallback cb, RequestCallback listener) {
        // default cache age: 5 minutes
        loadAsync(fetchCache, page, subtype, PageCacheStore.CACHE_TTL_MS, type, request_code, cb, listener);
    }
    /**
     * Reads the page cache away from the caller and posts everything it reports back through the
     * RequestHandler's handler, so listener and callback run on that handler's thread.
     */
    private static class RequestTask implements Runnable {
        private final RequestHandler requestHandler;
        private final int page;
        private final int subtype;
        private final long cacheTime;
        private final CacheCallback callback;
        private final Type type;
        private final RequestCallback listener;
        private final int requestCode;
        private final boolean forceRefresh;

        RequestTask(RequestHandler requestHandler, int page, int subtype, long cacheTime, CacheCallback callback,
                    Type type, RequestCallback listener, int requestCode, boolean forceRefresh) {
            this.requestHandler = requestHandler;
            this.page = page;
            this.subtype = subtype;
            this.cacheTime = cacheTime;
            this.callback = callback;
            this.type = type;
            this.listener = listener;
            this.requestCode = requestCode;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void run() {
            CacheEntry entry = PageCacheStore.queryCache(page, subtype, cacheTime);
            // A null entry means nothing is usable: the callback gets false and no data is
            // delivered.
            if (entry == null) {
                if (callback != null) {
                    requestHandler.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(false);
                        }
                    });
                }
                return;
            }

            String cacheData = entry.getData();
            // The cached text is parsed with the requested type. Empty text or a failed parse
            // delivers nothing but still reaches the freshness check below.
            if (cacheData != null && cacheData.length() > 0) {
                final RespDataBase resp = JsonUtils.parseResponse(cacheData, type);
                if (resp != null) {
                    requestHandler.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.handleResult(resp, false, requestCode);
                            } catch (IllegalStateException e) {
                                // Only IllegalStateException is caught here, and it is shown only
                                // in debug builds.
                                if (AppConfig.isDebug() == true)
                                    DialogHelper.instance.showMessage("异常:(" + listener.getClass() + ")" + e.getMessage());
                            }
                        }
                    });
                }
            }

            // With a valid entry and fetchCache false, the cached data is posted and the callback
            // is not called. With an invalid entry or fetchCache true, the callback then also gets
            // true.
            if (!entry.isInvalid() && !forceRefresh) {
                return;
            }

            if (callback != null) {
                // This is posted after the cached-data runnable on the same handler, so the
                // listener sees cached data before the callback runs.
                requestHandler.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(true);
                    }
                });
            }
        }
    }



}
