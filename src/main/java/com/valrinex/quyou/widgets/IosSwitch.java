/*
 * A two-state switch drawn by hand: a rounded track, green when on and grey when off, with a white
 * knob at the right or left end. A click flips the state, redraws and notifies the listener, while
 * setChecked changes the state silently. The default size is 50x30 dp unless the parent's measure
 * spec forces another.
 */
package com.valrinex.quyou.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格开关，点击切换并回调新状态
 */
public class IosSwitch extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnToggleListener mListener;

    public IosSwitch(Context context) {
        this(context, null);
    }

    public IosSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IosSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Toggling is wired through the view's own click listener, so a later setOnClickListener
        // call would replace it.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChecked = !mChecked;
                invalidate();
                if (mListener != null) {
                    mListener.onSwitchChangeListener(mChecked);
                }
            }
        });
    }

    /**
     * 只改状态，不回调
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes the 50x30 dp default, capped by AT_MOST limits or replaced by EXACTLY
        // specs. At density 3 that is 150x90 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height gives semicircular track ends when the view is wider
        // than tall.
        float r = h / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the chosen end, and its radius is 2 px smaller,
        // leaving a 2 px ring of track around it. A height of 90 gives radius 45 and knob radius
        // 43.
        float cx = mChecked ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, mPaint);
    }

    public interface OnToggleListener {
        void onSwitchChangeListener(boolean isOn);
    }
}
