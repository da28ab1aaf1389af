// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service; init and alias calls are logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Only logs in debug mode, unlike the JPush SDK, whose init starts its push service.
     */
    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init");
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (debug) {
            Log.d(TAG, "setAlias " + sequence + " " + alias);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        if (debug) {
            Log.d(TAG, "deleteAlias " + sequence);
        }
    }
}
