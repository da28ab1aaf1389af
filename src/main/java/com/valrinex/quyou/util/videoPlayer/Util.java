/*
 * Helpers for the video player: they format millisecond times as minutes and seconds, and read the
 * screen size in pixels from the application's display metrics. When no app context exists, they
 * fall back to the system resources.
 */
package com.valrinex.quyou.util.videoPlayer;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.valrinex.quyou.MyApplication;

import java.util.Locale;

public class Util {

    /**
     * 毫秒转 "mm:ss"
     */
    public static String fromMMss(long time) {
        // Negative times show as 00:00. Minutes are not wrapped into hours, so 3725000 ms gives
        // 3725 s and "62:05".
        if (time < 0) {
            time = 0;
        }
        long seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        Context context = MyApplication.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
