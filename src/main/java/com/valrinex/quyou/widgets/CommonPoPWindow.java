/*
 * A focusable popup whose content is inflated from a layout resource and handed to the caller's
 * ViewInterface, which binds its views and returns the view to show. The window wraps its content.
 * With a transparent background and outside touches enabled, a tap outside dismisses it.
 */
package com.valrinex.quyou.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹窗：按布局生成内容，由调用方在回调里绑定控件
 */
public class CommonPoPWindow extends PopupWindow {

    public CommonPoPWindow(Context context, ViewInterface viewInterface, int layoutResId) {
        super(context);
        // Inflating without a parent drops the root's layout_ attributes; the window size comes
        // from the WRAP_CONTENT calls below.
        View root = LayoutInflater.from(context).inflate(layoutResId, null, false);
        if (viewInterface != null) {
            // Whatever view the callback returns becomes the content, so it may wrap or replace
            // the inflated root.
            root = viewInterface.getChildView(root);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 透明背景，点外部可关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface ViewInterface {
        View getChildView(View view);
    }
}
