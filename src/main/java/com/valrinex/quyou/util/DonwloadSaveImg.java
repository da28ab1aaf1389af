/*
 * Saves a remote image or MP4 into the shared gallery. save starts a worker thread that calls
 * download and then posts a result toast to the main thread. download streams the HTTP body into a
 * MediaStore entry on API 29 and later, or into a file in the public Pictures or Movies directory
 * on older versions, and removes the partial output if copying fails.
 */
package com.valrinex.quyou.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片 / 视频并保存到相册
 */
public class DonwloadSaveImg {

    public static void donwloadImg(Context context, String url) {
        save(context, url, false);
    }

    public static void downMp4(Context context, String url) {
        save(context, url, true);
    }

    private static void save(Context context, final String url, final boolean video) {
        // The worker keeps only the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = download(appContext, url, video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from download, timeouts included, is logged and reported as the
                // "保存失敗" toast.
                final String msg = ok ? (video ? "視頻已保存到相冊" : "圖片已保存到相冊") : "保存失敗";
                // Toasts are posted through the main looper because the worker thread has no
                // Looper of its own.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean download(Context context, String url, boolean video) throws Exception {
        // The name is the current time in milliseconds plus an extension matching the media type.
        String name = System.currentTimeMillis() + (video ? ".mp4" : ".jpg");
        String mime = video ? "video/mp4" : "image/jpeg";
        String dirName = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        try {
            InputStream in = conn.getInputStream();
            OutputStream out;
            Uri target = null;
            File file = null;
            // From API 29 the item goes through MediaStore with a RELATIVE_PATH, with no direct
            // storage path; older versions write to the public directory directly.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirName);
                ContentResolver resolver = context.getContentResolver();
                Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                target = resolver.insert(collection, values);
                // insert returns null when the entry cannot be created; the input is closed and
                // the save reports failure.
                if (target == null) {
                    in.close();
                    return false;
                }
                out = resolver.openOutputStream(target);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(dirName);
                dir.mkdirs();
                file = new File(dir, name);
                out = new FileOutputStream(file);
            }
            if (out == null) {
                in.close();
                return false;
            }
            byte[] buf = new byte[8192];
            int len;
            try {
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
            } catch (Exception e) {
                // On a copy failure both streams are closed, the half-written MediaStore entry or
                // file is removed, and the exception is rethrown so save shows the failure toast.
                try { out.close(); } catch (Exception ignored) { }
                try { in.close(); } catch (Exception ignored) { }
                if (target != null) {
                    context.getContentResolver().delete(target, null, null);
                } else if (file != null) {
                    file.delete();
                }
                throw e;
            }
            in.close();
            // Only the direct-file path broadcasts a media scan; a MediaStore insert already
            // registers the item.
            if (file != null) {
                // 通知相册刷新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return true;
        } finally {
            // The connection is released on every path, including the early false returns and
            // rethrown errors.
            conn.disconnect();
        }
    }
}
