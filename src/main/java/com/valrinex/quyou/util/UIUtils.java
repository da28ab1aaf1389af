/*
 * Hands out the main-thread Handler held by the application object, for posting work to the UI
 * thread.
 */
package com.valrinex.quyou.util;

import android.os.Handler;

import com.valrinex.quyou.MyApplication;

public class UIUtils {

    /**
     * 主线程的 Handler
     */
    public static Handler getMainThreadHandler() {
        return MyApplication.getMainHandler();
    }
}
