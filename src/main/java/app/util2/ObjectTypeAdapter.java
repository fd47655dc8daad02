package app.util2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.x_2;
import ug.j_2;
import zg.a_2;
import zg.d_2;

public class ObjectTypeAdapter extends x_2<Object>{

        @Override
        public Object e(a_2 in) throws IOException {
            // Arrays and objects recurse through this method, so nested values come back as List
            // and Map trees.
            switch (in.t0()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.a();
                while (in.A()) {
                    list.add(e(in));
                }
                in.r();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new j_2<String, Object>();
                in.c();
                while (in.A()) {
                    map.put(in.e0(), e(in));
                }
                in.t();
                return map;

            case STRING:
                return in.n0();

            case NUMBER:
                // Every number is returned as a Double, so an integer such as 3 arrives as 3.0
                // whatever its magnitude.
                double dbNum = in.R();

                // 数字超過long的最大值，返回浮点类型
                if (dbNum > Long.MAX_VALUE) {
                    return dbNum;
                }

                return dbNum;

            case BOOLEAN:
                return in.Q();

            case NULL:
                // The null token must be consumed so the reader moves past it before returning.
                in.l0();
                return null;

            default:
                throw new IllegalStateException();
            }
        }

        /**
         * Writing emits nothing, so this adapter is only useful on the reading side.
         */
        @Override
        public void i(d_2 out, Object value) throws IOException {
            // Do nothing
        }
    }
