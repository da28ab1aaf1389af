package com.valrinex.quyou.util;

import com.google.gson.Gson;

public class JSONUtils {

    /**
     * 对象转 json（Gson 字段名，可再用 Gson 读回）
     */
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
