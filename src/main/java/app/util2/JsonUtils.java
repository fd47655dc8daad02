/*
 * Converts between JSON text and Java objects through two shared Gson instances and swallows parse
 * errors. gson is the default converter. It writes HTML characters unescaped and has
 * ObjectTypeAdapter registered for Map<String, Object>. gsonWithNulls is used only by
 * toJsonWithNulls and keeps null fields in its output. Callers receive null rather than an
 * exception when parsing fails.
 */
package app.util2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.pageinfo.RespDataBase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * JSON转换或解释工具
 */
public class JsonUtils {

    /**
     * registerTypeAdapter matches only the exact type Map<String, Object>, so requests for other
     * types, such as HashMap<String, Object>, are not routed through ObjectTypeAdapter.
     */
    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
    }.getType(), new ObjectTypeAdapter()).create();
    public static final Gson gsonWithNulls = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(String json, Type classOfT) {
        // With no target type there is nothing to bind to, so null is returned before parsing.
        if (classOfT == null) {
            return null;
        }
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            System.out.println("error json:" + json);

            e.printStackTrace();
        }

        return null;
    }

    public static Map<String, Object> fromJsonToMap(String json) {
        Map<String, Object> map = null;
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();

        try {
            map = gson.fromJson(json, type);
        } catch (Exception e) {
            System.out.println("error json:" + json);

            e.printStackTrace();
        }

        return map;
    }

    public static RespDataBase parseResponse(String json, Type tr) {
        boolean trNull = false;
        // Without a caller type, the base type is used and a failure has nothing simpler to fall
        // back to.
        if (tr == null) {
            tr = new TypeToken<RespDataBase>() {
            }.getType();
            trNull = true;

        }
        try {
            return gson.fromJson(json, tr);
        } catch (Exception e) {
            System.out.println("error json:" + json);
        }

        if (trNull) {
            return null;
        }
        // If the typed parse failed, the same text is parsed as the base type and data is cleared,
        // so the caller keeps the outer fields even when data did not match. A null result makes
        // setData throw, which is caught and gives null.
        try {
            tr = new TypeToken<RespDataBase>() {
            }.getType();
            RespDataBase resultInfo = gson.fromJson(json, tr);
            resultInfo.setData(null);
            return resultInfo;
        } catch (Exception e) {
            System.out.println("error json2:" + json);
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        // Null input gives null rather than the text "null".
        if (obj == null) {
            return null;
        }
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
        }

        return null;
    }

    public static String toJsonWithNulls(final Object obj) {
        return gsonWithNulls.toJson(obj);
    }

    /**
     * 解析json字符串为json对象
     *
     * @return 返回一个json对象，如果不能转换成json对象，则返回null
     */
    public static JsonObject parseJsonObject(String jsonStr) {
        JsonObject object = null;
        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return object;
        }
        try {
            JsonParser parser = new JsonParser();
            // Valid JSON that is not an object, such as "[1]", makes getAsJsonObject throw; that
            // is caught and gives null.
            object = parser.parse(jsonStr)
                    .getAsJsonObject();

        } catch (Exception e) {
        }
        return object;
    }

}
