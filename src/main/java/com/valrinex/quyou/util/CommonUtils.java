/*
 * Small UI and app helpers: toasts that fall back to the application context, soft-keyboard
 * hiding, version lookup, opening an update link, styling price text, and a blocking image
 * download.
 */
package com.valrinex.quyou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valrinex.quyou.MyApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtils {

    public static void showShort(Context context, String msg) {
        if (context == null) {
            // A null context is replaced by the application context, so callers without an
            // Activity can still show a toast.
            context = MyApplication.getContext();
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 居中显示的短 toast
     */
    public static void showShortCenter(Context context, String msg) {
        if (context == null) {
            context = MyApplication.getContext();
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 隐藏软键盘（没有焦点时也不报错）
     */
    public static void hideInput(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies a window token, so the keyboard
            // can be hidden either way.
            view = activity.getWindow().peekDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(Activity activity) {
        hideInput(activity);
    }

    /**
     * 版本名
     */
    public static String packageName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns the versionName, not the package name, or "" when the package info or the name
        // is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any lookup failure becomes null, which each caller maps to a default ("" or 0).
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 更新：提示更新说明，并用浏览器打开下载地址
     */
    public static void updateApp(String url, String introduce, boolean isForce) {
        Context context = MyApplication.getContext();
        if (!TextUtils.isEmpty(introduce)) {
            // A forced update keeps the note on screen with LENGTH_LONG; otherwise the toast is
            // short.
            Toast.makeText(context, introduce, isForce ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no app can handle the link, the failure is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 价格文字：￥ 和小数部分字号缩小
     */
    public static CharSequence changTVsize(String value) {
        // Example: "￥12.50" keeps "12" at normal size while "￥" and ".50" are drawn at 70%. Text
        // without "￥" or "." comes back unstyled.
        if (value == null) {
            return "";
        }
        SpannableString span = new SpannableString(value);
        if (value.startsWith("￥")) {
            span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = value.indexOf('.');
        if (dot >= 0) {
            span.setSpan(new RelativeSizeSpan(0.7f), dot, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 下载网络图片（阻塞，在子线程调用），失败返回 null
     */
    public static Bitmap changeUrlToBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            // decodeStream returns null for data that is not an image, so callers get null both in
            // that case and on network errors.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
