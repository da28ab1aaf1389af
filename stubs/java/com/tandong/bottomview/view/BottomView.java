// Stand-in for BottomView (com.tandong.bottomview.view): a full-width dialog at the bottom of the screen built from a layout.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {
    private final Dialog dialog;
    private final View convertView;

    public BottomView(Context context, int theme, int resource) {
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        convertView = LayoutInflater.from(context).inflate(resource, null);
        dialog.setContentView(convertView);
    }

    /** canceledOnTouchOutside: a tap outside (or back) closes it. */
    public void showBottomView(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
