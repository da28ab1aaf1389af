/*
 * A dialog with a spinning progress bar and an optional white message under it, built in code
 * without a layout file.
 */
package com.valrinex.quyou.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class LoadingDialogView extends Dialog {

    public LoadingDialogView(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // With a null or empty message, only the progress bar is shown.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            layout.addView(textView);
        }
        setContentView(layout);
        // Touching outside does not close it, but it stays cancelable, so the back key can still
        // dismiss it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background removes the default dialog frame, so only the
            // spinner and text appear.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
