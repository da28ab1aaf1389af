/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children, such as a ViewPager, while
 * still catching vertical pulls to refresh. onInterceptTouchEvent records where each gesture
 * starts. Once a move goes mostly sideways past the touch slop, it refuses to intercept for the
 * rest of that gesture.
 */
package com.valrinex.quyou.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向拖动不拦截，内部 ViewPager 可以左右滑
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mDraggingHorizontally;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest move in pixels that counts as a drag, scaled for the display.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Each new gesture starts undecided.
                mDraggingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingHorizontally) {
                    // Once a gesture is judged horizontal, later moves are never intercepted, even
                    // if they turn vertical.
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 16: a move of 30 across and 10 down is horizontal and
                // goes to the child. A move of 10 across and 30 down falls through to the parent's
                // own check.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mDraggingHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the flag so the next gesture is judged fresh.
                mDraggingHorizontally = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
