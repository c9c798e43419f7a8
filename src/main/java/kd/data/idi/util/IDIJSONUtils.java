/*
 * Parses JSON text into the given class using fastjson's JSON.parseObject; malformed text throws
 * JSONException.
 */
package kd.data.idi.util;

import com.alibaba.fastjson.JSON;

public class IDIJSONUtils {

    public static <T> T cast(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

}
