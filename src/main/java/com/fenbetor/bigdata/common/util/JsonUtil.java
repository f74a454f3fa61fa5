/*
 * Stands in for the JSON helper of the gateway vendor's SDK jar (not served), on fastjson.
 */
package com.fenbetor.bigdata.common.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
