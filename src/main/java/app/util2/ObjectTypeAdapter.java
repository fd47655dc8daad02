/*
 * Reads any JSON value recursively into plain Java values. Arrays become ArrayList instances and
 * objects become LinkedTreeMap instances in their source order. Strings, numbers, booleans and
 * null map to their Java counterparts. Each nested element is handled by calling read again on the
 * same reader.
 */
package app.util2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class ObjectTypeAdapter extends TypeAdapter<Object>{

        @Override
        public Object read(JsonReader in) throws IOException {
            // peek only inspects the next token, so each case must consume it fully; otherwise the
            // reader would be left out of step.
            switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                // Every JSON number comes back as a Double, so 42 becomes 42.0. Integers above
                // 2^53 lose their exact low digits.
                double dbNum = in.nextDouble();

                // 数字超過long的最大值，返回浮点类型
                if (dbNum > Long.MAX_VALUE) {
                    return dbNum;
                }

                return dbNum;

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                // Reached when read is called on a token that cannot start a value, such as a
                // closing bracket or the end of the document.
                throw new IllegalStateException();
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            // Do nothing
        }
    }
