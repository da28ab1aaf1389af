/*
 * A FrameLayout that adds no behaviour beyond the three standard View constructors, so it lays out
 * the video views of a list item exactly as FrameLayout does.
 */
package com.valrinex.quyou.util.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表项里的视频容器
 */
public class ListVideoView extends FrameLayout {

    public ListVideoView(Context context) {
        super(context);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
