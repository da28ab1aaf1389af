/*
 * A TextureView that shrinks its measured size to the video's aspect ratio once setVideoSize
 * supplies dimensions. It can also adopt an existing SurfaceTexture, so a video already playing
 * keeps rendering in this view. Until a size is known, it takes the size its parent allows.
 */
package com.valrinex.quyou.util.videoPlayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 播放视频的 TextureView，按视频宽高比缩放
 */
public class PlayTextureView extends TextureView {

    private int mVideoWidth;
    private int mVideoHeight;

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    /**
     * 新一次播放前清掉旧的尺寸
     */
    public void resetTextureView() {
        // Zero dimensions switch off the aspect fitting in onMeasure.
        mVideoWidth = 0;
        mVideoHeight = 0;
        requestLayout();
    }

    /**
     * 接管正在播放的 SurfaceTexture
     */
    public void resetTextureView(SurfaceTexture surfaceTexture) {
        // Skipped when this view already uses the texture; errors from setSurfaceTexture are only
        // logged.
        if (surfaceTexture != null && surfaceTexture != getSurfaceTexture()) {
            try {
                setSurfaceTexture(surfaceTexture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
            // 视频宽高比与 View 不同时按较短边适配
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
