/*
 * Turns touches on a video into gestures for a listener. A horizontal drag is reported as
 * step-by-step x deltas followed by onUp, and a tap that never leaves the touch slop becomes
 * onClick. Other moves report nothing. All events are consumed from ACTION_DOWN on. Once a drag is
 * judged horizontal, the parent is asked to stop intercepting, so a scrolling list cannot take the
 * gesture; until then the parent may still claim vertical moves.
 */
package com.valrinex.quyou.util.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 视频上的手势层：横向滑动调进度，点击暂停/播放；竖向滑动交给外层列表
 */
public class VideoTouchView extends FrameLayout {

    private OnTouchSlideListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * mSliding marks a horizontal drag in progress. mMoved marks a finger that left the slop in
     * any direction, which rules out a click.
     */
    private boolean mSliding;
    private boolean mMoved;

    public VideoTouchView(Context context) {
        this(context, null);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform's distance in pixels a finger must move before it counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchSlideListener(OnTouchSlideListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mSliding = false;
                mMoved = false;
                // Returning true on down claims the gesture, so the later events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float totalX = Math.abs(x - mDownX);
                float totalY = Math.abs(y - mDownY);
                if (totalX > mTouchSlop || totalY > mTouchSlop) {
                    mMoved = true;
                }
                // A drag turns horizontal only when the x distance from the down point is over the
                // slop and larger than the y distance; once set, this lasts for the rest of the
                // gesture. mLastX is reset so the slop itself is not reported. With slop 8, a move
                // to x+10 starts sliding, and the next move to x+13 reports dx 3.
                if (!mSliding && totalX > mTouchSlop && totalX > totalY) {
                    mSliding = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    mLastX = x;
                }
                if (mSliding) {
                    // Deltas are relative to the previous move, so their sum is the travel since
                    // sliding began. Zero deltas are dropped.
                    float dx = x - mLastX;
                    mLastX = x;
                    if (mListener != null && dx != 0) {
                        mListener.onSlide(dx);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    if (mSliding) {
                        mListener.onUp();
                    } else if (!mMoved) {
                        mListener.onClick();
                    }
                }
                mSliding = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends a slide like an up but never counts as a click.
                if (mSliding && mListener != null) {
                    mListener.onUp();
                }
                mSliding = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchSlideListener {
        /** 相对上一次移动的横向距离（px） */
        void onSlide(float dx);

        /** 横向滑动结束 */
        void onUp();

        void onClick();
    }
}
