/*
 * Downloads an image and shrinks it to a thumbnail whose longer side is at most THUMB_SIZE pixels.
 * Network failures and undecodable data both surface as exceptions.
 */
package com.valrinex.quyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    private static final int THUMB_SIZE = 150;

    /**
     * 下载图片并缩成微信分享用的小图（子线程调用）
     */
    public static Bitmap getImage(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        byte[] bytes;
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            bytes = out.toByteArray();
        } finally {
            conn.disconnect();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new Exception("not an image: " + url);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The scale is capped at 1 so small images are never enlarged; for example, 600x400 gives
        // 150/600 = 0.25 and a 150x100 thumbnail.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max(1, ...) keeps a very thin image from reaching zero width or height; for
        // example, 3000x10 would otherwise scale to 150x0.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        bitmap.recycle();
        return thumb;
    }
}
