package app.util2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.pageinfo.RespDataBase;
import sg.f_2;
import sg.g_2;
import sg.o_2;
import sg.q_2;
import yg.a_2;

/**
 * JSON转换或解释工具
 */
public class JsonUtils {

    public static final f_2 gson = new g_2().e().k(new a_2<Map<String, Object>>() {
    }.h(), new ObjectTypeAdapter()).d();
    public static final f_2 gsonWithNulls = new g_2().n().d();

    /**
     * A null type yields null without parsing. A parse failure is logged and also yields null, so
     * callers cannot tell the two cases apart.
     */
    public static <T> T fromJson(String json, Type classOfT) {
        if (classOfT == null) {
            return null;
        }
        try {
            return gson.l(json, classOfT);
        } catch (Exception e) {
            System.out.println("error json:" + json);

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when parsing fails. It never returns an empty map in place of a failure.
     */
    public static Map<String, Object> fromJsonToMap(String json) {
        Map<String, Object> map = null;
        Type type = new a_2<HashMap<String, Object>>() {
        }.h();

        try {
            map = gson.l(json, type);
        } catch (Exception e) {
            System.out.println("error json:" + json);

            e.printStackTrace();
        }

        return map;
    }

    /**
     * When tr is null, the base RespDataBase type is used and a failure returns null at once, with
     * no second attempt.
     */
    public static RespDataBase parseResponse(String json, Type tr) {
        boolean trNull = false;
        if (tr == null) {
            tr = new a_2<RespDataBase>() {
            }.h();
            trNull = true;

        }
        try {
            return gson.l(json, tr);
        } catch (Exception e) {
            System.out.println("error json:" + json);
        }

        if (trNull) {
            return null;
        }
        // Retry with the plain base type and clear datas, so the caller still gets the envelope
        // fields when the payload does not match tr.
        try {
            tr = new a_2<RespDataBase>() {
            }.h();
            RespDataBase resultInfo = gson.l(json, tr);
            resultInfo.setDatas(null);
            return resultInfo;
        } catch (Exception e) {
            System.out.println("error json2:" + json);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any serialization exception is swallowed and reported as null, the same result as for a null
     * input.
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            return gson.y(obj);
        } catch (Exception e) {
        }

        return null;
    }

    public static String toJsonWithNulls(final Object obj) {
        return gsonWithNulls.y(obj);
    }

    /**
     * 解析json字符串为json对象
     *
     * @return 返回一个json对象，如果不能转换成json对象，则返回null
     */
    public static o_2 parseJsonObject(String jsonStr) {
        o_2 object = null;
        // Null, empty or whitespace-only input returns null without invoking the parser.
        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return object;
        }
        try {
            q_2 parser = new q_2();
            object = parser.b(jsonStr)
                    .m();

        } catch (Exception e) {
        }
        return object;
    }

}
