/*
 * Stores and reads single int, boolean, String, float or long values in one private preferences
 * file named by FILE_NAME, picking the typed put or get call from the runtime class of the value
 * or default passed in. saveData, getData and remove fall back to the application instance when
 * given a null context. Other methods clear every key of a given preferences object or delete the
 * files in the app's shared_prefs directory.
 */
package com.valrinex.quyou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrinex.quyou.MyApplication;

import java.io.File;

public class SharedPreferencesUtil {

    /**
     * Every read and write made by context here goes to this one file, so keys from all callers
     * share one namespace.
     */
    public static final String FILE_NAME = "save_file_name";


    /**
     * 保存数据
     *
     * @param context     上下文
     * @param key         键
     * @param modelObject 模型
     */
    public static void saveData(Context context, String key, Object modelObject) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        // The simple class name picks the put call; a value of any other type, such as a Double,
        // matches no branch and nothing is stored for it, though commit still runs.
        String type = modelObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) modelObject);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) modelObject);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) modelObject);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) modelObject);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) modelObject);
        }
        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit();
    }
    /**
     * 清除sharedPreference 文件信息
     *
     * @param context 这里输入对应文件context
     */

    public static void cleanSharedPreference(Context context) {
        String dir = "/data/data/"
                + context.getPackageName() + "/shared_prefs";
        deleteFilesByDirectory(new File(dir));
    }

    /**
     * * 清空文件夹内部的内容
     *
     * @param file 文件对象
     */
    public static void deleteFilesByDirectory(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            // Only direct children of the directory are deleted; File.delete does nothing on a
            // subdirectory that still holds files.
            for (File item : file.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 获取数据
     *
     * @param context
     * @param key          键
     * @param defaultModel 缺省模型
     * @return
     */
    public static Object getData(Context context, String key,
                                 Object defaultModel) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        // The class of defaultModel decides both which getter runs and the type of the returned
        // object, so getData(null, "k", 0) returns an Integer and the caller must cast to match.
        String type = defaultModel.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // 返回值的类型与传入的defaultModel类型一致
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultModel);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultModel);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultModel);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultModel);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultModel);
        }
        // Reached only when the default's class is none of the five handled types.
        return null;
    }


    /**
     * remove all
     */
    public static void removeAll(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            editor.remove(key);
            editor.clear();
            editor.commit();
        }
    }

    /**
     * remove some one
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        // Uses the same file as saveData, so this removes a key written there; commit runs even
        // when the key is absent.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.remove(key);
        e.commit();
    }
}
