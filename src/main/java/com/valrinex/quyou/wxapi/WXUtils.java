/*
 * Builds one shared WeChat API object and turns bitmaps into JPEG bytes for WeChat thumbnails.
 */
package com.valrinex.quyou.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXUtils {

    private static IWXAPI iwxapi;

    public static IWXAPI registerApp(Context context){
        if (iwxapi==null) {
            // Created once from the application context, so the static field holds no activity;
            // registerApp still runs on every call.
            iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        }
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        return iwxapi;
    }

    /**
     * 位图转字节数组（微信缩略图），needRecycle 为 true 时回收位图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compresses at JPEG quality 85 before any recycle, since a recycled bitmap can no longer
        // be compressed.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
