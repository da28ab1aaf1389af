package com.valrinex.quyou.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {

    private static IWXAPI iwxapi;

    public static IWXAPI registerApp(Context context){
        // It is created once from the application context, so no Activity is retained. registerApp
        // still runs on every call.
        if (iwxapi==null) {
            iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        }
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        return iwxapi;
    }
}
