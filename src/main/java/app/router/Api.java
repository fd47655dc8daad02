package app.router;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.network.HttpUtil;
import app.pay.ApiConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import response.ConfigResponse;
import response.ItemResponse;
import response.StatusResponse;
import response.StringResponse;

/**
 * Blocking calls to the app backend under ApiConfig's base url, posted as the app's form
 * (data = {"p":params,"m":""}, ts, ticket); run them off the main thread.
 */
class Api {
    /**
     * One shared client for every call here, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    static ConfigResponse getSession() {
        return call(ApiConfig.baseUrl() + "router/session", null, ConfigResponse.class);
    }

    static ItemResponse getPage(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", index);
        return call(ApiConfig.baseUrl() + "router/page", params, ItemResponse.class);
    }

    static StatusResponse submit(String url, int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        return call(url, params, StatusResponse.class);
    }

    /**
     * Moves "datas" to "data" so StringResponse can read it as a string. A primitive becomes its
     * string value, while an object or array becomes its JSON text. A missing or null datas leaves
     * no data member.
     */
    static StringResponse request(String path, Map<String, Object> params) {
        // getAsJsonObject throws IllegalStateException when the body is not a JSON object.
        JsonObject body = post(ApiConfig.baseUrl() + path, params).getAsJsonObject();
        JsonElement data = body.remove("datas");
        if (data != null && !data.isJsonNull()) {
            body.addProperty("data", data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return gson.fromJson(body, StringResponse.class);
    }

    static ConfigResponse getConfig() {
        return call(ApiConfig.baseUrl() + "router/config", null, ConfigResponse.class);
    }

    static ItemResponse getItem(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        return call(ApiConfig.baseUrl() + "router/item", params, ItemResponse.class);
    }

    private static <T> T call(String url, Map<String, Object> params, Class<T> type) {
        return gson.fromJson(post(url, params), type);
    }

    /**
     * Blocks on the network. A non-2xx status and any IOException both come out as an unchecked
     * RuntimeException wrapping the IOException.
     */
    private static JsonElement post(String url, Map<String, Object> params) {
        Request request = HttpUtil.createRequestForUrl(url, HttpUtil.buildFormBody(params));
        // try-with-resources closes the response and its body on every path, including the throw.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return JsonParser.parseString(response.body().string());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
