/*
 * Sends the app's HTTP calls through one lazily built, shared OkHttpClient and hands results to
 * typed callbacks. The GET and form POST entry points run their request synchronously on a worker
 * thread, re-posting themselves through TaskExecutor when called on the main thread. Uploads and
 * downloads use enqueue and report from OkHttp's callback threads. Requests are assembled by
 * buildUrlRequest or buildFormBody plus createRequestWithBody, which adds fixed headers. GET and
 * POST failures flow through recordRequest, reportError and notifyError. uploadFile requires tags
 * in [tagRangeMin, tagRangeMax), while getWithCallback and postJsonWithFlag refuse them.
 */
package app.network;

import android.app.Activity;
import android.util.Log;

import app.config.AppConfig;
import app.common.TaskExecutor;
import app.codec.StringCodec;
import dialog.DialogHelper;
import app.pageinfo.RespDataBase;
import app.pageinfo.UserSession;
import toast.ToastUtil;
import stack.ActivityTracker;
import app.util2.AppContext;
import app.util2.BitmapUtils;
import app.util2.DeviceIds;
import app.util2.JsonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

/**
 * Static HTTP helpers sharing one OkHttpClient. Each blocking entry point re-posts itself through
 * TaskExecutor when called on the main thread. Tags from tagRangeMin up to tagRangeMax are reserved
 * for uploads.
 */
public class HttpUtil {
	/**
	 * Content type of the multipart file part that uploadFile builds through createFileBody.
	 */
	public static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
	/**
	 * The range is half-open: 5000 is reserved and 6000 is not, so tag 5999 is refused by
	 * getWithCallback but tag 6000 passes.
	 */
	public static final int tagRangeMin = 5000;
	public static final int tagRangeMax = 6000;
	/**
	 * Message passed to onError by the GET, POST and download paths, and used as the title of
	 * showError's dialog.
	 */
	public static final String networkErrorMsg = "当前网络不太稳定哦~";
	public static final String checkNetworkMsg = "请仔细检查您的网络连接状况！";
	/**
	 * Toast text shown by uploadFile when the path is missing or is a directory.
	 */
	public static final String uploadFailedMsg = "文件上传失败";

	/**
	 * Built on first use by whichever entry point runs first, with 30-second connect, read and
	 * write timeouts. Later calls reuse it, except downloadFile, which makes its own client.
	 */
	public static OkHttpClient httpClient = null;

	/**
	 * Used by uploadFile's asynchronous callbacks; forwards to recordRequest with the same
	 * arguments.
	 */
	public static void logRequest(String url, String errMsg, long start) {
		recordRequest(url, errMsg, start);
	}

	/**
	 * Performs a synchronous GET whose query carries ts, the ticket and an empty data envelope,
	 * then passes the raw body string to callback.onSuccess. A non-2xx status goes to onError with
	 * the HTTP code, and thrown failures go to onError with 400.
	 */
	public static void getWithCallback(final String url, final int tag, final StringCallback callback) {
		if (url == null) {
			return;
		}
		AppContext appCtx = AppContext.instance;
		// The blocking execute must not run on the main thread, so the call re-enters itself on an
		// executor thread with the same arguments and the caller returns at once.
		if (appCtx.isMainThread()) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					getWithCallback(url, tag, callback);
				}
			});
			return;
		}
		// Tags in the upload range are refused here: the developer sees a dialog and no request is
		// sent.
		if (tag >= tagRangeMin && tag < tagRangeMax) {
			appCtx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String errMsg = "Tag值与文件上传约定值范围(" + tagRangeMin + "-" + tagRangeMax + ")冲突,请检查您的代码";
					DialogHelper.instance.showMessage(errMsg, new Runnable() {
						@Override
						public void run() {}
					});
				}
			});
			return;
		}
		// Captured before the request, so the finishing and error-display checks refer to the
		// screen that started it, not whatever is on top when the response arrives.
		Activity activity = ActivityTracker.getInstance().currentActivity();
		if (httpClient == null) { // init httpClient
			httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
		}
		long startTime = System.currentTimeMillis();
		ResponseBody body = null;
		try {
			// Null params make data encode as the empty envelope, and a null body makes
			// createRequestWithBody build a GET.
			Request request = createRequest(buildUrlRequest(url, null), null);
			Response response = httpClient.newCall(request).execute();
			// With a null callback the request still runs; the response is simply discarded.
			if (callback == null) {
				recordRequest(url, null, startTime);
				return;
			}
			if (response.isSuccessful()) {
				// If the starting screen is finishing, the body is neither read nor delivered.
				if (appCtx.isActivityFinishing(activity)) {
					recordRequest(url, null, startTime);
					return;
				}
				body = response.body();
				String result = body.string();
				recordRequest(url, null, startTime);
				callback.onSuccess(result, tag);
			} else {
				recordRequest(url, "responseCode:" + response.code(), startTime);
				String errMsg = "reqUrl:" + url + "\nresponseCode:" + response.code();
				reportError(url, errMsg);
				// A non-2xx status reaches the callback only when shouldShowError allows it for
				// the captured activity.
				if (appCtx.shouldShowError(activity)) {
					callback.onError(response.code(), networkErrorMsg, tag);
				}
			}
		} catch (SSLHandshakeException e) {
			recordRequest(url, e.getMessage(), startTime);
			String errMsg = "reqUrl:" + url + "\n" + e.getMessage();
			// reportError returns true in every case, so this reduces to a null check on callback;
			// every thrown failure is reported as code 400.
			if (reportError(url, errMsg) && callback != null) {
				if (appCtx.shouldShowError(activity)) {
					callback.onError(400, networkErrorMsg, tag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			recordRequest(url, e.getMessage(), startTime);
			String errMsg = "reqUrl:" + url + "\n" + e.getMessage();
			if (reportError(url, errMsg) && callback != null) {
				if (appCtx.shouldShowError(activity)) {
					callback.onError(400, networkErrorMsg, tag);
				}
			}
		} catch (Error err) {
			recordRequest(url, err.getMessage(), startTime);
			String errMsg = "reqUrl:" + url + "\n" + err.getMessage();
			if (reportError(url, errMsg) && callback != null) {
				if (appCtx.shouldShowError(activity)) {
					callback.onError(400, networkErrorMsg, tag);
				}
			}
		} finally {
			// Set just before the body is read, so it is closed whenever reading began.
			if (body != null) {
				body.close();
			}
		}
	}

	/**
	 * Posts params as a form (see buildFormBody) and delivers the JSON reply according to the
	 * callback's runtime type. Unlike postJsonWithFlag, it adds no uid, does not check the tag
	 * range, and trims trailing HTML from the reply.
	 */
	public static void postJson(final String url, final Map<String, Object> params, final Type type, final int tag, final ResponseCallback callback) {
		if (url == null) {
			return;
		}
		AppContext appCtx = AppContext.instance;
		if (appCtx.isMainThread()) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					postJson(url, params, type, tag, callback);
				}
			});
			return;
		}

		// A DataCallback gets the fullest handling: cancellation checks, and the (tag, code,
		// message) error order in notifyError.
		boolean isDataCallback = callback instanceof DataCallback;
		Activity activity = ActivityTracker.getInstance().currentActivity();
		if (httpClient == null) { // init httpClient
			httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
		}
		RequestBody body = buildFormBody(params);
		long startTime = System.currentTimeMillis();
		ResponseBody resBody = null;
		try {
			Request request = createRequestForUrl(url, body);
			Response response = httpClient.newCall(request).execute();
			if (callback == null) {
				recordRequest(url, null, startTime);
				return;
			}
			if (!response.isSuccessful()) {
				recordRequest(url, "responseCode:" + response.code(), startTime);
				String errMsg = "reqUrl:" + url + "\nresponseCode:" + response.code();
				// In debug builds the failed status is shown in a dialog here, in addition to the
				// one that reportError raises.
				if (AppConfig.isDebug()) {
					appCtx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogHelper.instance.showMessage(networkErrorMsg, errMsg);
						}
					});
				}
				reportError(url, errMsg);
				// alwaysNotify is false here, so a DataCallback is told unless canceled, and other
				// callbacks only if shouldShowError permits.
				notifyError(false, response.code(), tag, activity, callback);
				return;
			}
			if (appCtx.isActivityFinishing(activity)) {
				recordRequest(url, null, startTime);
				return;
			}
			// A canceled data callback is dropped before the body is read, saving the read and the
			// parse.
			if (isDataCallback && ((DataCallback) callback).isCanceled()) {
				return;
			}
			resBody = response.body();
			String result = resBody.string();
			// Anything from the first "<style>", and then from the first "<script>", is cut off,
			// so a reply like {"a":1}<script>x becomes {"a":1} before the JSON test.
			int pos = result.indexOf("<style>");
			if (pos != -1) {
				result = result.substring(0, pos);
			}
			pos = result.indexOf("<script>");
			if (pos != -1) {
				result = result.substring(0, pos);
			}
			// A reply wrapped in double quotes is treated as an encoded string: the quotes are
			// removed and the inside is decoded by StringCodec, whose result is checked for null
			// below.
			if (result.startsWith("\"") && result.endsWith("\"")) {
				result = StringCodec.decodeString(result.substring(1, result.length() - 1));
			}
			// Only replies starting with an opening brace count as success. Anything else, such as
			// an HTML page, is reported and sent to onError with 500.
			if (result != null && result.startsWith("{")) {
				recordRequest(url, null, startTime);
				if (isDataCallback) {
					RespDataBase respData = JsonUtils.parseResponse(result, type);
					DataCallback dataCallback = (DataCallback) callback;
					// Checked again after parsing, so a cancel that happens during the parse still
					// suppresses delivery.
					if (dataCallback.isCanceled()) {
						return;
					}
					dataCallback.onSuccess(respData, result, tag);
				} else if (callback instanceof ApiCallback) {
					ApiCallback apiCallback = (ApiCallback) callback;
					apiCallback.onSuccess(result);
				} else if (callback instanceof UploadCallback) {
					RespDataBase respData = JsonUtils.parseResponse(result, type);
					UploadCallback uploadCallback = (UploadCallback) callback;
					uploadCallback.onSuccess(respData, tag);
				}
			} else {
				String errMsg = "url:" + url + "\nresult:" + result;
				reportError(url, errMsg);
				callback.onError(500, networkErrorMsg, tag);
			}
		} catch (SSLHandshakeException e) {
			recordRequest(url, e.getMessage(), startTime);
			String errMsg = "reqUrl:" + url + "\n" + e.getMessage();
			if (reportError(url, errMsg) && callback != null) {
				// Transport failures, TLS handshake errors included, reach the callback as code
				// 400 through notifyError's routing.
				notifyErrorDefault(false, tag, activity, callback);
			}
		} catch (Exception e) {
			recordRequest(url, e.getMessage(), startTime);
			String errMsg = "reqUrl:" + url + "\n" + e.getMessage();
			if (reportError(url, errMsg) && callback != null) {
				notifyErrorDefault(false, tag, activity, callback);
			}
		} catch (Error err) {
			recordRequest(url, err.getMessage(), startTime);
			String errMsg = "reqUrl:" + url + "\n" + err.getMessage();
			if (reportError(url, errMsg) && callback != null) {
				notifyErrorDefault(false, tag, activity, callback);
			}
		} finally {
			if (resBody != null) {
				resBody.close();
			}
		}
	}

	/**
	 * Same as postJsonWithFlag with keepParams false, so errors follow notifyError's per-type
	 * routing and a finishing screen suppresses delivery.
	 */
	public static void postJsonDefault(final String url, final Map<String, Object> params, final Type type, final int tag, final ResponseCallback callback) {
		postJsonWithFlag(url, params, type, tag, false, callback);
	}

	/**
	 * Form POST like postJson, but it adds the signed-in user's uid to the URL. keepParams decides
	 * whether the callback hears about errors and results regardless of the starting screen.
	 */
	public static void postJsonWithFlag(final String url, final Map<String, Object> params, final Type type, final int tag, final boolean keepParams, final ResponseCallback callback) {
		if (url == null) {
			return;
		}
		AppContext appCtx = AppContext.instance;
		if (appCtx.isMainThread()) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					postJsonWithFlag(url, params, type, tag, keepParams, callback);
				}
			});
			return;
		}
		String requestUrl = url;
		Long userId = UserSession.getInstance().getUserId();
		if (userId != null) {
			String separator = url.contains("?") ? "&" : "?";
			requestUrl = url + separator + "uid=" + userId;
		}
		if (tag >= tagRangeMin && tag < tagRangeMax) {
			appCtx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String errMsg = "Tag值与文件上传约定值范围(" + tagRangeMin + "-" + tagRangeMax + ")冲突,请检查您的代码";
					DialogHelper.instance.showMessage(errMsg, new Runnable() {
						@Override
						public void run() {}
					});
				}
			});
			return;
		}
		Activity activity = ActivityTracker.getInstance().currentActivity();
		if (httpClient == null) { // init httpClient
			httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
		}
		RequestBody body = buildFormBody(params);
		long startTime = System.currentTimeMillis();
		ResponseBody resBody = null;
		try {
			Request request = createRequestForUrl(requestUrl, body);
			Response response = httpClient.newCall(request).execute();
			if (callback == null) {
				recordRequest(requestUrl, null, startTime);
				return;
			}
			if (!response.isSuccessful()) {
				recordRequest(requestUrl, "responseCode:" + response.code(), startTime);
				String errMsg = "reqUrl:" + requestUrl + "\n responseCode:" + response.code();
				// A canceled DataCallback is skipped before the error is reported, so nothing is
				// shown for a request nobody waits on.
				if (callback instanceof DataCallback && ((DataCallback) callback).isCanceled()) {
					return;
				}
				reportError(requestUrl, errMsg);
				notifyError(keepParams, response.code(), tag, activity, callback);
				return;
			}
			// With keepParams true, the result is delivered even after the starting screen
			// finishes.
			if (!keepParams && appCtx.isActivityFinishing(activity)) {
				recordRequest(requestUrl, null, startTime);
				return;
			}
			if (callback instanceof DataCallback && ((DataCallback) callback).isCanceled()) {
				return;
			}
			resBody = response.body();
			String result = resBody.string();
			// Unlike postJson, no style or script trimming is done here; after optional decoding,
			// the reply must start with a brace.
			if (result.startsWith("\"") && result.endsWith("\"")) {
				result = StringCodec.decodeString(result.substring(1, result.length() - 1));
			}
			if (result.startsWith("{")) {
				recordRequest(requestUrl, null, startTime);
				if (callback instanceof DataCallback) {
					RespDataBase respData = JsonUtils.parseResponse(result, type);
					DataCallback dataCallback = (DataCallback) callback;
					if (dataCallback.isCanceled()) {
						return;
					}
					// Two different keepParams exist. The method argument governs error and screen
					// checks, while the DataCallback's own keepParams() chooses between attaching
					// params to the parsed response and clearing them, which leaves the caller's
					// map empty.
					if (params != null) {
						if (dataCallback.keepParams()) {
							respData.setReqParamMap(params);
						} else {
							params.clear();
						}
					}
					dataCallback.onSuccess(respData, result, tag);
				} else if (callback instanceof ApiCallback) {
					ApiCallback apiCallback = (ApiCallback) callback;
					apiCallback.onSuccess(result);
				} else if (callback instanceof UploadCallback) {
					RespDataBase respData = JsonUtils.parseResponse(result, type);
					UploadCallback uploadCallback = (UploadCallback) callback;
					uploadCallback.onSuccess(respData, tag);
				}
			} else {
				String errMsg = "url:" + requestUrl + "\nresult:" + result;
				reportError(requestUrl, errMsg);
				callback.onError(500, networkErrorMsg, tag);
			}
		} catch (SSLHandshakeException e) {
			recordRequest(requestUrl, e.getMessage(), startTime);
			String errMsg = "reqUrl:" + requestUrl + "\n" + e.getMessage();
			if (reportError(requestUrl, errMsg) && callback != null) {
				notifyErrorDefault(keepParams, tag, activity, callback);
			}
		} catch (Exception e) {
			recordRequest(requestUrl, e.getMessage(), startTime);
			String errMsg = "reqUrl:" + requestUrl + "\n" + e.getMessage();
			if (reportError(requestUrl, errMsg) && callback != null) {
				notifyErrorDefault(keepParams, tag, activity, callback);
			}
		} catch (Error err) {
			recordRequest(requestUrl, err.getMessage(), startTime);
			String errMsg = "reqUrl:" + requestUrl + "\n" + err.getMessage();
			if (reportError(requestUrl, errMsg) && callback != null) {
				notifyErrorDefault(keepParams, tag, activity, callback);
			}
		} finally {
			if (resBody != null) {
				resBody.close();
			}
		}
	}

	/**
	 * Convenience for raw-string posts: keepParams true means errors always reach the callback and
	 * a finishing screen does not suppress the result. type is null because an ApiCallback
	 * receives unparsed text.
	 */
	public static void postString(final String url, final Map<String, Object> params, final ApiCallback callback) {
		postJsonWithFlag(url, params, null, 0, true, callback);
	}

	public static void uploadFile(final String url, final Map<String, Object> params, final Type type, final String formFileName, final String filePath, final int maxSideLength, final int tag, final UploadCallback callback) {
		// Checked before the thread hop, so a bad tag shows its dialog without scheduling any
		// work; only 5000 through 5999 are accepted.
		if (tag < tagRangeMin || tag >= tagRangeMax) {
			AppContext.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String errMsg = "Tag值不在约定范围(" + tagRangeMin + "-" + tagRangeMax + "),请检查您的代码";
					DialogHelper.instance.showMessage(errMsg, new Runnable() {
						@Override
						public void run() {}
					});
				}
			});
			return;
		}
		AppContext appCtx = AppContext.instance;
		if (appCtx.isMainThread()) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					uploadFile(url, params, type, formFileName, filePath, maxSideLength, tag, callback);
				}
			});
			return;
		}
		// A missing path or callback dismisses the current dialog and sends nothing.
		if (filePath == null || callback == null) {
			DialogHelper.instance.dismiss();
			return;
		}
		final String requestUrl;
		// Same uid rule as postJsonWithFlag, read here through UserSession.userId().
		Long userId = UserSession.userId();
		if (userId != null) {
			String separator = url.contains("?") ? "&" : "?";
			requestUrl = url + separator + "uid=" + userId;
		} else {
			requestUrl = url;
		}
		Map<String, Object> uploadParams = params;
		if (uploadParams == null) {
			uploadParams = new HashMap<>();
		}
		// When the caller passes a map, the ticket is written into that map itself; tokens of
		// eight characters or fewer are not sent.
		String token = UserSession.getInstance().getToken();
		if (token != null && token.length() > 8) {
			uploadParams.put("ticket", token);
		}
		File file = new File(filePath);
		if (!file.exists()) {
			appCtx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.show(uploadFailedMsg);
				}
			});
			return;
		}
		if (file.isDirectory()) {
			appCtx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.show(uploadFailedMsg);
				}
			});
			return;
		}
		// A null or blank formFileName falls back to the file's own name, so the "file" default
		// never survives; for example, path /x/avatar with no formFileName gives "avatar".
		String uploadName = formFileName == null ? "file" : formFileName;
		if (formFileName == null || "".equals(formFileName.trim())) {
			uploadName = file.getName();
		}
		// Examples: "avatar" becomes "avatar.jpg" after BitmapUtils scales the image to
		// maxSideLength, "video_01" becomes "video_01.mp4" unchanged, and "photo.png" already has
		// a dot and skips both steps.
		if (uploadName.indexOf(".") == -1) {
			if (uploadName.indexOf("video") == -1) { // 无扩展名且非视频时按图片处理
				uploadName = uploadName + ".jpg";
				String mediaPath = BitmapUtils.compressToTempPath(filePath, maxSideLength);
				// The compressed copy replaces the original only if a different path came back; a
				// null or identical path keeps the original file.
				if (mediaPath != null && !mediaPath.equals(filePath)) {
					file = new File(mediaPath);
				}
			} else {
				uploadName = uploadName + ".mp4";
			}
		}
		long startTime = System.currentTimeMillis();
		try {
			if (httpClient == null) { // init httpClient
				httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
			}
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			// Null-valued params are left out; every other value is sent as its toString text.
			for (String key : uploadParams.keySet()) {
				Object value = uploadParams.get(key);
				if (value == null) continue;
				builder.addFormDataPart(key, value.toString());
			}
			// The part's filename is the resolved upload name, URL-encoded as UTF-8, and the bytes
			// of the file actually sent stream with progress reported to the callback.
			builder.addFormDataPart("file", URLEncoder.encode(uploadName, "UTF-8"), createFileBody(octetStreamType, file, callback));
			Request request = createRequestForUrl(requestUrl, builder.build());
			// The derived client keeps the shared client's connection pool and settings but allows
			// 50 seconds to read the reply.
			final OkHttpClient client = httpClient.newBuilder().readTimeout(50, TimeUnit.SECONDS).build();
			// enqueue returns at once and the result arrives on an OkHttp thread; the return below
			// keeps the fallback onError from firing after a successful enqueue.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					String errMsg = e != null ? e.getMessage() : "null";
					logRequest(requestUrl, errMsg, startTime);
					// Network failures reach the callback as 404 with an empty message.
					callback.onError(404, "", tag);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = null;
					if (response.isSuccessful()) {
						ResponseBody body = response.body();
						if (body != null) {
							result = body.string();
						}
						logRequest(requestUrl, null, startTime);
						if (result != null && result.startsWith("{")) {
							// callback is declared as UploadCallback and was null-checked earlier,
							// so this test holds whenever this line runs.
							if (callback instanceof UploadCallback) {
								RespDataBase respData = JsonUtils.parseResponse(result, type);
								callback.onSuccess(respData, tag);
							}
						} else {
							callback.onError(500, networkErrorMsg, tag);
						}
					} else {
						logRequest(requestUrl, "responseCode:" + response.code(), startTime);
						callback.onError(response.code(), "", tag);
					}
				}
			});
			return;
		} catch (Throwable e) {
			recordRequest(requestUrl, e.getMessage(), startTime);
		}
		callback.onError(404, "", tag);
	}

	/**
	 * Streams a URL to saveDir/fileName asynchronously, reporting progress and the absolute path
	 * of the saved file. A null url, directory or name does nothing.
	 */
	public static void downloadFile(final String url, final int tag, final String saveDir, final String fileName, final DownloadCallback callback) {
		if (url == null || saveDir == null || fileName == null) {
			return;
		}
		AppContext appCtx = AppContext.instance;
		if (appCtx.isMainThread()) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					downloadFile(url, tag, saveDir, fileName, callback);
				}
			});
			return;
		}
		// Missing directories are created; an existing file with the same name is overwritten.
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		final long startTime = System.currentTimeMillis();
		// A fresh client with OkHttp's default timeouts is used instead of the shared one, so the
		// 30-second settings above do not apply to downloads.
		OkHttpClient httpClient = new OkHttpClient();
		// No app headers, ticket or ts are sent, and the Connection: close header asks the server
		// not to keep the connection open.
		Request req = new Request.Builder().url(url).addHeader("Connection", "close").build();
		httpClient.newCall(req).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					callback.onError(400, networkErrorMsg, tag);
				}
				e.printStackTrace();
				Log.d("文本本地下载", "download failed");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				try {
					is = response.body().byteStream();
					// An error status is a failed download: its page is not saved as the file.
					if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
					// 每个分块最大2048Byte
					long total = response.body().contentLength();
					File file = new File(dir, fileName);
					// 每读取2048直接写出一次文件，占用内存最大为2K
					fos = new FileOutputStream(file);
					// progress holds the last whole percent, so onProgress fires only when the
					// percent rises.
					long sum = 0;
					int progress = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						// Example: with total 10000 and a first read of 2048 bytes,
						// 1.0f*2048/10000*100 is 20.48, truncated to 20, which exceeds 0 and
						// triggers onProgress(10000, 2048).
						int nowProgress = (int) (1.0f * sum / total * 100);
						Log.d("文本本地下载", "download progress : " + nowProgress);
						if (nowProgress > progress) {
							if (callback != null) {
								callback.onProgress(total, sum);
							}
						}
						progress = nowProgress;
					}
					fos.flush();
					Log.d("文本本地下载", "download success");
					Log.d("文本本地下载", "totalTime=" + (System.currentTimeMillis() - startTime));
					if (callback != null) { // 下载成功
						// The path is rebuilt from saveDir and fileName, matching the file written
						// above.
						callback.onSuccess(new File(saveDir, fileName).getAbsolutePath(), tag);
					}
				} catch (Exception e) {
					// Any failure, including an error status or a write error, is reported as code
					// 400.
					if (callback != null) {
						callback.onError(400, networkErrorMsg, tag);
					}
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {}
					}
				}
			}
		});
	}
	/**
	 * Reports a transport failure as code 400 through notifyError.
	 */
	public static void notifyErrorDefault(boolean alwaysNotify, int tag, Activity activity, ResponseCallback callback) {
		notifyError(alwaysNotify, 400, tag, activity, callback);
	}

	/**
	 * Error routing: with alwaysNotify the callback is always told. A DataCallback is told unless
	 * canceled, and its arguments are ordered (tag, code, message). Other callbacks are told only
	 * if shouldShowError allows it for the starting screen.
	 */
	public static void notifyError(boolean alwaysNotify, int errorCode, int tag, Activity activity, ResponseCallback callback) {
		if (alwaysNotify) {
			callback.onError(errorCode, networkErrorMsg, tag);
		} else if (callback instanceof DataCallback) {
			DataCallback dataCallback = (DataCallback) callback;
			if (dataCallback.isCanceled()) {
				return;
			}
			dataCallback.onError(tag, errorCode, networkErrorMsg);
		} else if (AppContext.instance.shouldShowError(activity)) {
			callback.onError(errorCode, networkErrorMsg, tag);
		}
	}

	/**
	 * Shows a dialog titled with networkErrorMsg and the given text; reportError posts it to the
	 * UI thread.
	 */
	public static void showError(String message) {
		DialogHelper.instance.showMessage(networkErrorMsg, message);
	}

	/**
	 * Wraps params in the envelope sent as data: {"id":7} becomes {"p":{"id":7},"m":""}. A null or
	 * empty map, or a conversion that returns null, yields {"p":{},"m":""}.
	 */
	public static final String encodeParams(Map<String, Object> params) {
		if (params == null || params.size() == 0) {
			return "{\"p\":{},\"m\":\"\"}";
		}
		String data = JsonUtils.toJson(params);
		if (data == null) return "{\"p\":{},\"m\":\"\"}";
		return "{\"p\":" + data + ",\"m\":\"\"}";
	}

	/**
	 * The form always carries data and ts (current milliseconds). ticket is added only for tokens
	 * longer than eight characters, so a token "abc" is left out.
	 */
	public static final RequestBody buildFormBody(Map<String, Object> params) {
		String data = encodeParams(params);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("data", data);
		builder.add("ts", System.currentTimeMillis() + "");
		String token = UserSession.getInstance().getToken();
		if (token != null && token.length() > 8) {
			builder.add("ticket", token);
		}
		return builder.build();
	}

	/**
	 * Sends each non-null entry as its own flat field. Any exception, such as one from a null map,
	 * is swallowed, and whatever fields were added so far are sent.
	 */
	public static final RequestBody buildParamsBody(Map<String, Object> params) {
		FormBody.Builder builder = new FormBody.Builder();
		try {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value == null) continue;
				builder.add(key, value.toString());
			}
		} catch (Exception e) {}
		return builder.build();
	}

	/**
	 * Streams the file in 2048-byte reads, calling onProgress with the file length and the bytes
	 * written after each read. The length comes from file.length() at the moment it is asked.
	 */
	public static RequestBody createFileBody(final MediaType contentType, final File file, final UploadCallback callback) {
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return contentType;
			}

			@Override
			public long contentLength() {
				return file.length();
			}

			@Override
			public void writeTo(BufferedSink bufferedSink) throws IOException {
				try (Source source = Okio.source(file)) {
					Buffer buf = new Buffer();
					long total = contentLength();
					long current = 0;
					for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
						bufferedSink.write(buf, readCount);
						current += readCount;
						callback.onProgress(total, current);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	public static Request createRequest(HttpUrl httpUrl, RequestBody requestBody) {
		return createRequestWithBody(httpUrl, null, requestBody);
	}

	public static Request createRequestForUrl(String url, RequestBody requestBody) {
		return createRequestWithBody(null, url, requestBody);
	}

	/**
	 * A non-null string url wins over httpUrl. User-Agent uses header, so it replaces any earlier
	 * value, while the rest use addHeader. A null body gives a GET, otherwise a POST.
	 */
	public static Request createRequestWithBody(HttpUrl httpUrl, String url, RequestBody requestBody) {
		Request.Builder builder = new Request.Builder();
		if (url != null) {
			builder = builder.url(url);
		} else {
			builder = builder.url(httpUrl);
		}
		builder = builder.header("User-Agent", DeviceIds.getUserAgent(null));
		builder = builder.addHeader("Accept", "application/json; q=0.5");
		builder = builder.addHeader("platformType", "1");
		builder = builder.addHeader("master", "1");
		builder = builder.addHeader("yks", "1");
		builder = builder.addHeader("tkn", "yx001");
		builder = builder.addHeader("udid", DeviceIds.getUdid(AppContext.instance.getContext()));
		if (requestBody == null) {
			return builder.get().build();
		}
		return builder.post(requestBody).build();
	}

	/**
	 * Query order is ts, then ticket when the token is longer than eight characters, then the data
	 * envelope. HttpUrl.parse returns null for a malformed URL, so newBuilder then throws, which
	 * getWithCallback reports as a 400 error.
	 */
	public static final HttpUrl buildUrlRequest(String url, Map<String, Object> params) {
		HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
		builder.addQueryParameter("ts", System.currentTimeMillis() + "");
		String token = UserSession.getInstance().getToken();
		if (token != null && token.length() > 8) {
			builder.addQueryParameter("ticket", token);
		}
		String data = encodeParams(params);
		builder.addQueryParameter("data", data);
		return builder.build();
	}

	/**
	 * Plain GET with a mobile browser User-Agent and an HTML Accept header; none of the app's
	 * headers, ticket or ts are added.
	 */
	public static Request createHtmlRequest(String url) {
		return new Request.Builder()
			.url(url)
			.header("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A372 Safari/604.1")
			.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
			.get()
			.build();
	}

	public static void recordRequest(String url, String message, long startTime) {}

	/**
	 * In debug builds the message is shown in a dialog on the UI thread. The result is true in
	 * every case, so callers' checks on it never block the callback.
	 */
	public static boolean reportError(String url, String message) {
		if (AppConfig.isDebug()) {
			AppContext.instance.runOnUiThread(() -> showError(message));
		}
		return true;
	}
}
