/*
 * A two-thumb slider that picks a range between fixed bounds of 18 and 60. It draws a gray track,
 * a colored segment between the thumbs and two white thumbs with gray rings. xOf and valueOf map
 * values to x positions linearly across the track, which is inset by one thumb radius on each
 * side. A touch grabs the nearer thumb and drags it without letting it cross the other. Each
 * change and the start and end of every drag are reported to the OnRangeChangedListener.
 */
package com.valrinex.quyou.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择（年龄 18-60）
 */
public class RangeSeekBar extends View {

    private final float mMin = 18;
    private final float mMax = 60;
    private float mLeftValue = mMin;
    private float mRightValue = mMax;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mDensity;
    private OnRangeChangedListener mListener;
    /** 0 无，1 左，2 右 */
    private int mTouching;
    /**
     * Drawn above the active thumb only while mTouching is non-zero.
     */
    private String mIndicatorText;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * mDensity;
    }

    public void setValue(float left, float right) {
        // The arguments may come in either order; they are sorted and then clamped. For example,
        // setValue(70, 20) gives 20 and 60.
        mLeftValue = clamp(Math.min(left, right));
        mRightValue = clamp(Math.max(left, right));
        invalidate();
        if (mListener != null) {
            // Reported with isFromUser false, which separates it from drags.
            mListener.onRangeChanged(this, mLeftValue, mRightValue, false);
        }
    }

    /**
     * 拖动中显示在滑块上方的文字
     */
    public void setIndicatorText(String text) {
        mIndicatorText = text;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float trackStart() {
        // The track starts one thumb radius inside the left padding, so a thumb at the minimum is
        // not cut off.
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        // At least 1, so valueOf never divides by zero before the view has a width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float xOf(float value) {
        // Example: value 39 on a 420 px track starting at 36 gives 36 + 21/42 * 420 = 246.
        return trackStart() + (value - mMin) / (mMax - mMin) * trackWidth();
    }

    private float valueOf(float x) {
        // The inverse of xOf, clamped so touches past either end give 18 or 60.
        return clamp(mMin + (x - trackStart()) / trackWidth() * (mMax - mMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Takes the offered width, and 56dp of height unless the parent limits it.
        setMeasuredDimension(width, resolveSize((int) (56 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits one thumb radius plus 2 px above the bottom padding, leaving the space
        // above for the indicator text.
        float cy = getHeight() - mThumbRadius - getPaddingBottom() - 2;
        float left = xOf(mLeftValue);
        float right = xOf(mRightValue);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, mPaint);
        mPaint.setColor(Color.parseColor("#FF6E8A"));
        // The colored segment is drawn over the gray track between the two thumbs.
        canvas.drawLine(left, cy, right, cy, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(left, cy, mThumbRadius, mPaint);
        canvas.drawCircle(right, cy, mThumbRadius, mPaint);
        // A fill pass followed by a stroke pass gives each thumb a white face with a thin gray
        // ring.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.parseColor("#BBBBBB"));
        canvas.drawCircle(left, cy, mThumbRadius, mPaint);
        canvas.drawCircle(right, cy, mThumbRadius, mPaint);
        if (mTouching != 0 && mIndicatorText != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mIndicatorText, mTouching == 1 ? left : right, cy - mThumbRadius - 4 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 取离触点近的滑块
                mTouching = Math.abs(x - xOf(mLeftValue)) <= Math.abs(x - xOf(mRightValue)) ? 1 : 2;
                // When the thumbs overlap, the distance test always picks the left one, so the
                // touch side decides instead. A touch left of the thumbs moves the left value;
                // otherwise it moves the right.
                if (mLeftValue == mRightValue) {
                    mTouching = x < xOf(mLeftValue) ? 1 : 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mTouching == 1);
                }
                // The chosen thumb jumps to the touch point at once.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mTouching check only sends a stop callback after a drag has started.
                if (mListener != null && mTouching != 0) {
                    mListener.onStopTrackingTouch(this, mTouching == 1);
                }
                // Clearing mTouching and redrawing hides the indicator text.
                mTouching = 0;
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, go to the default handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueOf(x);
        if (mTouching == 1) {
            // The left value is capped at the right one, so the thumbs can meet but never cross.
            // For example, dragging the left thumb to 50 while the right is at 40 leaves both at
            // 40.
            mLeftValue = Math.min(value, mRightValue);
        } else if (mTouching == 2) {
            mRightValue = Math.max(value, mLeftValue);
        }
        invalidate();
        if (mListener != null) {
            // Reported on every move, even when neither value changed.
            mListener.onRangeChanged(this, mLeftValue, mRightValue, true);
        }
    }
}
