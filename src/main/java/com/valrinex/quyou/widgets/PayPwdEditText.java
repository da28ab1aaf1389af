/*
 * A password field drawn as a row of boxes. An invisible EditText fills the view and holds the
 * digits, and a row of TextViews laid over it shows one dot per typed character. A text watcher
 * keeps the dots in step and calls the finish listener each time the length reaches mPwdLength.
 * initStyle builds the boxes and the length limit, and can be called again to restyle. setFocus
 * hands the field to the custom numeric keypad.
 */
package com.valrinex.quyou.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valrinex.quyou.widgets.keyboard.KeyBoardDialogUtils;

/**
 * 分格显示的支付密码输入框：隐藏的 EditText + N 个格子
 */
public class PayPwdEditText extends RelativeLayout {

    private EditText mEditText;
    private LinearLayout mBoxes;
    /**
     * Empty until initStyle builds one TextView per digit; after that its length equals
     * mPwdLength.
     */
    private TextView[] mTextViews = new TextView[0];
    private int mPwdLength = 6;
    private OnTextFinishListener mOnTextFinishListener;
    /**
     * This is the nested OnClickListener type, which shadows View.OnClickListener inside this
     * class.
     */
    private OnClickListener mOnClickListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        // Numeric password input, so any keyboard shown offers digits and the text is masked.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEditText.setCursorVisible(false);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background, plus no cursor, hide the real field, so only the boxes
        // show the input. Long click is off, so no selection menu appears.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setLongClickable(false);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBoxes = new LinearLayout(context);
        mBoxes.setOrientation(LinearLayout.HORIZONTAL);
        // The boxes are added after the EditText, so they draw on top of it. Taps still reach the
        // EditText because the boxes do not consume touches.
        addView(mBoxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDots(s.length());
                // Fires each time the text ends at exactly mPwdLength characters. Deleting one
                // digit and typing it again fires it again.
                if (s.length() == mPwdLength && mOnTextFinishListener != null) {
                    mOnTextFinishListener.onFinish(s.toString());
                }
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tap is reported on ACTION_UP. Returning false lets the EditText still handle
                // the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP && mOnClickListener != null) {
                    mOnClickListener.onClick(PayPwdEditText.this);
                }
                return false;
            }
        });
        // Default style: gray border, six boxes, 1dp split lines and black 24sp dots.
        initStyle(0, mPwdLength, 1f, 0, 0, 24);
    }

    /**
     * @param bgResId          边框背景，0 用默认灰框
     * @param pwdLength        密码位数
     * @param splitLineWidth   分割线宽（dp）
     * @param splitLineColorId 分割线颜色资源，0 为灰色
     * @param pwdColorId       圆点颜色资源，0 为黑色
     * @param pwdSize          圆点字号（sp）
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColorId, int pwdColorId, int pwdSize) {
        Context context = getContext();
        mPwdLength = pwdLength;
        // The length filter drops new input past the box count. With 6 boxes, a seventh digit is
        // not added, so the watcher never sees more than 6.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        if (bgResId != 0) {
            mBoxes.setBackgroundResource(bgResId);
        } else {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.GRAY);
            mBoxes.setBackground(border);
        }
        int lineColor = splitLineColorId != 0 ? ContextCompat.getColor(context, splitLineColorId) : Color.GRAY;
        int pwdColor = pwdColorId != 0 ? ContextCompat.getColor(context, pwdColorId) : Color.BLACK;
        // Split line width in pixels, never below 1. For example, 1dp at density 0.75 truncates to
        // 0 and is raised to 1.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth,
                context.getResources().getDisplayMetrics()));
        mBoxes.removeAllViews();
        mTextViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // A line goes before every box except the first, so n boxes get n-1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(lineColor);
                mBoxes.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(pwdColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Width 0 with weight 1 splits the space left after the lines equally among the boxes.
            mBoxes.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTextViews[i] = textView;
        }
        // The boxes were just rebuilt, so this redraws dots for any text already typed.
        showDots(mEditText.getText().length());
    }

    private void showDots(int count) {
        for (int i = 0; i < mTextViews.length; i++) {
            // Boxes before count get a dot and the rest are blank. For example, count 2 with 6
            // boxes fills boxes 0 and 1.
            mTextViews[i].setText(i < count ? "•" : "");
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mOnTextFinishListener = listener;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter is
     * the nested type. The stored listener is called from the EditText's touch handler on
     * ACTION_UP.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public String getPwdText() {
        return mEditText.getText().toString();
    }

    public void clearText() {
        // Goes through the watcher, which blanks every box.
        mEditText.setText("");
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 获取焦点并弹出数字键盘
     */
    public void setFocus(KeyBoardDialogUtils keyBoardDialogUtils) {
        mEditText.requestFocus();
        // The keypad also turns off the system soft keyboard for this field before it shows
        // itself.
        keyBoardDialogUtils.show(mEditText);
    }

    public interface OnTextFinishListener {
        void onFinish(String text);
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
