/*
 * A RecyclerView whose measure pass ignores the parent's height limit, so its height follows its
 * full content.
 */
package com.valrinex.quyou.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套时按内容展开全部条目的 RecyclerView
 */
public class NoRecyleView extends RecyclerView {

    public NoRecyleView(Context context) {
        super(context);
    }

    public NoRecyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRecyleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Swaps the height spec for AT_MOST with Integer.MAX_VALUE >> 2, a size large enough for
        // any content that still fits in the spec's size bits, so every item is laid out.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
