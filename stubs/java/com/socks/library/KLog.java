// Stand-in for KLog (com.socks.library): logs to android.util.Log with the caller's file:line as tag.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    private static void print(int level, String tag, Object msg) {
        if (!showLog) {
            return;
        }
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String where = caller.getFileName() + ":" + caller.getLineNumber();
        String text = msg == null ? "null" : msg.toString();
        Log.println(level, tag == null ? where : tag, (tag == null ? "" : "(" + where + ") ") + text);
    }
}
