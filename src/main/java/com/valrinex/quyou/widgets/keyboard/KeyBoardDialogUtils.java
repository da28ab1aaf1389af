/*
 * A numeric keypad in a bottom dialog that types into whichever EditText was last passed to show.
 * The 4-by-3 grid of buttons is built once in the constructor. Each button carries its key text as
 * its tag, and onClick appends that digit or removes the last character from the current field.
 * One instance can serve several fields in turn, because only mEditText changes between show
 * calls.
 */
package com.valrinex.quyou.widgets.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 底部数字键盘，编辑传入的 EditText
 */
public class KeyBoardDialogUtils implements View.OnClickListener {

    private static final String DELETE = "刪除";
    /**
     * Read row by row into the 4-by-3 grid. The empty entry becomes a disabled gap to the left of
     * 0.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final Dialog mDialog;
    /**
     * The field the keys edit; it is null until the first show call.
     */
    private EditText mEditText;

    public KeyBoardDialogUtils(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout keyboard = new LinearLayout(activity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#EEEEEE"));
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                // row * 3 + col walks KEYS in order. For example, row 3, col 2 is index 11, the
                // delete key.
                String key = KEYS[row * 3 + col];
                Button button = new Button(activity);
                button.setText(key);
                // The tag is what onClick reads to tell the keys apart.
                button.setTag(key);
                button.setEnabled(key.length() > 0);
                button.setOnClickListener(this);
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            keyboard.addView(line);
        }
        mDialog.setContentView(keyboard);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without dimming, the screen above the keypad stays fully visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * 为 editText 弹出数字键盘（不弹系统键盘）
     */
    public void show(EditText editText) {
        mEditText = editText;
        // Stops the system keyboard from appearing when this field has focus, so only this keypad
        // is used.
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
        // Calling show again for another field only switches the target while the dialog stays up.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any show call are ignored.
        if (mEditText == null) {
            return;
        }
        String key = (String) v.getTag();
        Editable text = mEditText.getText();
        if (DELETE.equals(key)) {
            if (text.length() > 0) {
                // Delete removes the last character and does nothing on an empty field.
                text.delete(text.length() - 1, text.length());
            }
        } else {
            // Appending goes through the field's input filters, so PayPwdEditText's length filter
            // drops digits past its limit.
            text.append(key);
        }
    }
}
