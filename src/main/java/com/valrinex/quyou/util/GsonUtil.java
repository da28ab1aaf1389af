/*
 * Parses JSON into the given class; empty input and any Gson exception both yield null.
 */
package com.valrinex.quyou.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * 解析 json，空串或无法解析时返回 null
     */
    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonData, type);
        } catch (Exception e) {
            return null;
        }
    }
}
