/*
 * A payment password dialog built in code, with a title, the amount, a PayPwdEditText of default
 * length six, a hidden error tip and a cancel button. When the password field reports a full
 * entry, the dialog passes the text to the listener set with setFinishInputListener. The caller
 * checks the password and can call setTipVisibility to show the tip and clear the boxes for
 * another try.
 */
package com.valrinex.quyou.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入 6 位支付密码的对话框
 */
public class PayDialog extends Dialog {

    private final PayPwdEditText mPwdEditText;
    private final TextView mTip;
    private IFinshInputLinstener mListener;

    public PayDialog(Context context, String money) {
        super(context);
        // This must run before setContentView below, because the window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp converted to pixels. For example, at density 2.0 this gives 32 px.
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("請輸入支付密碼");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        TextView amount = new TextView(context);
        amount.setText("￥" + money);
        amount.setTextSize(24);
        amount.setGravity(Gravity.CENTER);
        layout.addView(amount);

        mPwdEditText = new PayPwdEditText(context);
        layout.addView(mPwdEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // mListener is read when input finishes, not when this callback is built, so
        // setFinishInputListener can be called after construction. With no listener set, a full
        // entry is ignored.
        mPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String text) {
                if (mListener != null) {
                    mListener.onFinishInput(text);
                }
            }
        });

        mTip = new TextView(context);
        mTip.setText("支付密碼錯誤，請重新輸入");
        mTip.setTextColor(Color.RED);
        mTip.setVisibility(View.GONE);
        layout.addView(mTip);

        Button close = new Button(context);
        close.setText("取消");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismiss, while the password field still has a
                // window token.
                closeKeyBroad();
                dismiss();
            }
        });
        layout.addView(close);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the soft keyboard to be shown whenever this window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Focus goes to the hidden inner EditText, so typed digits land in the field that drives
        // the boxes.
        mPwdEditText.getEditText().requestFocus();
    }

    public void setFinishInputListener(IFinshInputLinstener listener) {
        mListener = listener;
    }

    public void closeKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mPwdEditText.getEditText().getWindowToken(), 0);
        }
    }

    /**
     * 密码错误：显示提示并清空重输
     */
    public void setTipVisibility() {
        // Nothing hides the tip again, so it stays visible until the dialog closes.
        mTip.setVisibility(View.VISIBLE);
        // Clearing goes through the field's text watcher, which blanks every box.
        mPwdEditText.clearText();
    }

    /**
     * Called with the whole password each time the field reaches its full length.
     */
    public interface IFinshInputLinstener {
        void onFinishInput(String password);
    }
}
