/*
 * A flow layout that places children left to right and wraps to a new line when the next child
 * would pass the right padding edge. It keeps 8dp gaps between children and between lines.
 * onMeasure runs the wrapping once to find the size it needs, and onLayout repeats the same rule
 * with the final width to place each child. GONE children are skipped in both passes. The
 * layout-params overrides make every child's params MarginLayoutParams, so the casts hold.
 */
package com.valrinex.quyou.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的流式布局（标签用）
 */
public class WarpLinearLayout extends ViewGroup {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 8dp in pixels, used both as the gap between children on a line and as the gap between
        // lines.
        mHorizontalSpace = (int) (8 * density);
        mVerticalSpace = (int) (8 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with no used space, so it can be
            // as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a too-wide child on its own line instead of wrapping
            // before it. Example with max 300 and gap 16: a line at 200 plus a 100-wide child
            // gives 316, so it wraps; an 80-wide child gives 296, so it stays.
            if (lineWidth > 0 && lineWidth + mHorizontalSpace + cw > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + (firstLine ? 0 : mVerticalSpace);
                // The line just closed added its height, plus a vertical gap unless it was the
                // first line.
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Closes the last open line. If no visible child added any width, lineWidth stays 0 and
        // only the padding is counted.
        if (lineWidth > 0) {
            totalHeight += lineHeight + (firstLine ? 0 : mVerticalSpace);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // An EXACTLY width is kept as given. Otherwise the width is the widest line plus padding,
        // capped by any AT_MOST limit through resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l and r are in the parent's coordinates, so r - l gives the right edge in this view's
        // own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // x moves past the child and one gap, so the wrap test matches the lineWidth + gap +
            // cw check in onMeasure.
            x += cw + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML keep the children's margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When a child is added, ViewGroup passes params that fail this check through
        // generateLayoutParams(LayoutParams), turning them into MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
