/*
 * Stores and reads string values in one private SharedPreferences file, fetched through the
 * application context on every call. Writes use apply, so the disk save finishes after the call
 * returns, while reads see the new value at once.
 */
package com.valrinex.quyou.util;

import android.content.Context;

import com.valrinex.quyou.MyApplication;

public class PreUtils {

    private static final String FILE_NAME = "pre_utils";

    public static void setValue(String key, String value) {
        MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /**
     * 没有时返回 null
     */
    public static String getStrValue(String key) {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
