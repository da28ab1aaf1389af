// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): title bar with back, title and a right control.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        addView(leftTitle);
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextColor(Color.BLACK);
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The right control here is a TextView labelled 资料, where TUIKit's title bar returns an
        // ImageView icon.
        rightIcon = new TextView(context);
        rightIcon.setText("资料");
        addView(rightIcon);
    }

    /**
     * Sets only the middle title, while TUIKit's setTitle also takes a position.
     */
    public void setTitle(String title) {
        middleTitle.setText(title);
    }

    public TextView getRightIcon() {
        return rightIcon;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
