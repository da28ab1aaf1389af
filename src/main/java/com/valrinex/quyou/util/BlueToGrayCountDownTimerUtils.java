/*
 * Runs a 60-second countdown that ticks once a second on a verification-code button, keeping it
 * disabled and gray with the seconds left until onFinish re-enables it.
 */
package com.valrinex.quyou.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中灰色不可点，结束后恢复蓝色
 */
public class BlueToGrayCountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public BlueToGrayCountDownTimerUtils(TextView textView) {
        super(60000, 1000);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Adding 999 rounds up, so 59,400 ms left shows 60s rather than 59s.
        mTextView.setText("重新獲取(" + (millisUntilFinished + 999) / 1000 + "s)");
        mTextView.setTextColor(Color.GRAY);
    }

    @Override
    public void onFinish() {
        mTextView.setText("獲取驗證碼");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
        mTextView.setTextColor(Color.parseColor("#3A7BF0"));
    }
}
