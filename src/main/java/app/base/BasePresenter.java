package app.base;

import android.app.Activity;
import android.os.Message;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.network.DataCallback;
import app.network.HttpUtil;
import app.network.UploadCallback;
import app.pageinfo.RespDataBase;
import app.util2.AppContext;
import network.PayResultListener;
import toast.ToastUtil;

/**
 * Base of the presenters. Requests go through HttpUtil and come back on the main thread as
 * onSuccess (success true), onBusinessError (success false), onError (an unreadable answer) or
 * onNetworkError (no answer, or an HTTP error status). An error hook returning false has its
 * message shown as a toast.
 */
public abstract class BasePresenter implements PayResultListener {
    /** Longest side of an uploaded image after compression. */
    private static final int UPLOAD_MAX_SIDE = 1080;

    protected final Activity activity;

    /**
     * isCanceled reports the request as cancelled once the owning activity is destroyed.
     */
    private final DataCallback dataCallback = new DataCallback() {
        @Override
        public boolean isCanceled() {
            return activity.isDestroyed();
        }

        @Override
        public boolean keepParams() {
            return false;
        }

        @Override
        public void onSuccess(RespDataBase resp, String rawJson, int tag) {
            // Every hook is posted to the main thread because the hooks may touch views and always
            // may show toasts.
            AppContext.runOnUiThread(() -> dispatch(resp, tag));
        }

        // The two onError overloads differ only in argument order. This one (tag first) is routed
        // to onNetworkError, and the code is dropped.
        @Override
        public void onError(int tag, int code, String msg) {
            AppContext.runOnUiThread(() -> deliverNetworkError(tag, msg));
        }

        // This one (code first) is routed to onError and keeps its code.
        @Override
        public void onError(int code, String msg, int tag) {
            AppContext.runOnUiThread(() -> deliverError(tag, code, msg));
        }
    };

    private final UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onSuccess(RespDataBase resp, int tag) {
            AppContext.runOnUiThread(() -> dispatch(resp, tag));
        }

        @Override
        public void onProgress(long total, long current) {
            // presenters show no upload progress
        }

        @Override
        public void onError(int code, String msg, int tag) {
            AppContext.runOnUiThread(() -> deliverError(tag, code, msg));
        }
    };

    public BasePresenter(Activity activity) {
        this.activity = activity;
    }

    /** Form POST with the user id appended; upload-range tags are refused. */
    public void request(String url, HashMap<String, Object> params, Type type, int reqTag) {
        HttpUtil.postJsonDefault(url, params, type, reqTag, dataCallback);
    }

    /** Form POST as it is, without the user id. */
    public void requestPost(String url, HashMap<String, Object> params, Type type, int reqTag) {
        HttpUtil.postJson(url, params, type, reqTag, dataCallback);
    }

    /** Multipart upload of filePath; reqTag must lie in HttpUtil's upload range. */
    public void upload(String url, HashMap<String, Object> params, Type type, String traceId, String filePath, int reqTag) {
        HttpUtil.uploadFile(url, params, type, traceId, filePath, UPLOAD_MAX_SIDE, reqTag, uploadCallback);
    }

    private void dispatch(RespDataBase resp, int reqTag) {
        // A missing answer is reported through onError with code 500 and HttpUtil's network error
        // message.
        if (resp == null) {
            deliverError(reqTag, 500, HttpUtil.networkErrorMsg);
        } else if (!resp.isSuccess()) {
            onBusinessError(resp);
        } else {
            // isCache is always false on this path.
            onSuccess(resp, false, reqTag);
        }
    }

    private void deliverError(int reqTag, int code, String message) {
        // If the hook returns false, which is the default, the message is shown as a toast.
        if (!onError(reqTag, code, message)) {
            ToastUtil.show(message);
        }
    }

    private void deliverNetworkError(int reqTag, String message) {
        if (!onNetworkError(reqTag, message)) {
            ToastUtil.show(message);
        }
    }

    /** A successful answer; isCache tells a cached one (requests here always go to the network). */
    public <T> void onSuccess(RespDataBase<T> resp, boolean isCache, int reqTag) {
    }

    /** An answer with success false: its message is shown unless overridden. */
    public <T> void onBusinessError(RespDataBase<T> respDataBase) {
        // A null or empty message shows nothing.
        String message = respDataBase.getMessage();
        if (message != null && !message.isEmpty()) {
            ToastUtil.show(message);
        }
    }

    /** Returns true when the error was handled. */
    public boolean onError(int reqTag, int code, String message) {
        return false;
    }

    /** Returns true when the error was handled. */
    public boolean onNetworkError(int reqTag, String message) {
        return false;
    }

    /** A payment result message; true lets PayResultHandler show its cancel or failure toast. */
    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }
}
