/*
 * Owns one shared ijkplayer instance, so only one video plays at a time. The usual order is
 * initMediaPLayer, setVideoListener, setPlayTextureView or setSurfaceTexture, setDataSource, then
 * prepare. Once prepared, the player starts itself, reports onStart and posts a progress tick on
 * the main thread every 300 ms. When the view showing the video is destroyed, its SurfaceTexture
 * is kept, so another PlayTextureView can take it over through getAvailableSurfaceTexture and keep
 * showing frames. reset releases the player, the Surface and any detached texture, then reports
 * onStop. Playback controls do nothing until the player is prepared.
 */
package com.valrinex.quyou.util.videoPlayer;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 全局共用的视频播放器（列表里同一时间只播一个）
 */
public class MediaPlayerTool {

    /**
     * Milliseconds between onPlayProgress callbacks.
     */
    private static final long PROGRESS_INTERVAL = 300;

    private static MediaPlayerTool instance;

    private IjkMediaPlayer mMediaPlayer;
    private VideoListener mVideoListener;
    private PlayTextureView mPlayTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * True when the view owning mSurfaceTexture was destroyed but the texture was kept alive; such
     * a texture is released here once no view shows it.
     */
    private boolean mSurfaceTextureDetached;
    private int mRotation;
    /**
     * Set by the prepared callback and cleared by releasePlayer. It gates start, pause, seekTo and
     * the position and duration getters.
     */
    private boolean mPrepared;
    /**
     * Bound to the main looper, so progress ticks, and the onPlayProgress calls they make, run on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The tick reschedules itself even while paused and reports only while playing. Only
            // the removeCallbacks calls on completion and in releasePlayer stop it for good.
            if (isPlaying() && mVideoListener != null) {
                mVideoListener.onPlayProgress(getCurrentPosition());
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private MediaPlayerTool() {
    }

    public static synchronized MediaPlayerTool getInstance() {
        if (instance == null) {
            instance = new MediaPlayerTool();
        }
        return instance;
    }

    /**
     * 新建播放器，旧的先释放
     */
    public void initMediaPLayer() {
        // Releasing first keeps at most one native player alive. Rotation is cleared because it
        // belonged to the previous video.
        releasePlayer();
        mRotation = 0;
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                // Playback starts as soon as preparation finishes; no separate start call is
                // needed.
                mp.start();
                if (mVideoListener != null) {
                    mVideoListener.onStart();
                }
                // Removing before posting keeps the tick queued once, so progress never arrives at
                // twice the rate.
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (mVideoListener != null) {
                    mVideoListener.onBufferProgress(percent);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mHandler.removeCallbacks(mProgressRunnable);
                if (mVideoListener != null) {
                    mVideoListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Only rotation-change info is handled, and its angle is stored for getRotation.
                // Returning false leaves the event unconsumed.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    mRotation = extra;
                    if (mVideoListener != null) {
                        mVideoListener.onRotationInfo(extra);
                    }
                }
                return false;
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Any error tears the player down through reset, so the listener sees onStop.
                // initMediaPLayer must run again before the next video.
                reset();
                return true;
            }
        });
    }

    public void setDataSource(String url) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // On a bad source the player is released, leaving mMediaPlayer null; prepare then
            // notices this and reports onStop through reset.
            mMediaPlayer.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        mVideoListener = videoListener;
    }

    /**
     * 绑定播放的 TextureView；其 SurfaceTexture 可用时交给播放器
     */
    public void setPlayTextureView(PlayTextureView playTextureView) {
        mPlayTextureView = playTextureView;
        // Replaces any listener the view already had; only availability and destruction matter
        // here.
        playTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                setSurfaceTexture(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // 正在播放的画面保留，以便切换到新的 View 上继续播放
                if (surface == mSurfaceTexture) {
                    // Returning false tells TextureView not to release the texture, so it outlives
                    // the view. Any other texture is released by returning true.
                    mSurfaceTextureDetached = true;
                    return false;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Ignored until a player exists, so initMediaPLayer must run before the texture is
        // attached.
        if (surfaceTexture == null || mMediaPlayer == null) {
            return;
        }
        // A new texture replaces the old one: the old Surface is released and a detached texture
        // freed, then a new Surface wraps the new texture. Passing the same texture again just
        // attaches the existing Surface to the current player, for example after initMediaPLayer
        // made a new one.
        if (surfaceTexture != mSurfaceTexture) {
            if (mSurface != null) {
                mSurface.release();
            }
            releaseDetachedSurfaceTexture();
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
        }
        try {
            mMediaPlayer.setSurface(mSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The texture currently receiving video, or null after reset, for a new view to take over.
     */
    public SurfaceTexture getAvailableSurfaceTexture() {
        return mSurfaceTexture;
    }

    public void prepare() {
        if (mMediaPlayer == null) {
            // 数据源设置失败时播放器已释放，回调 onStop
            reset();
            return;
        }
        try {
            // Asynchronous: the prepared callback starts playback later.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        try {
            // An IllegalStateException from the player is treated as not playing.
            return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void start() {
        // Resumes after pause. Reposting the tick also restarts progress reports that completion
        // had stopped.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.post(mProgressRunnable);
        }
    }

    public void pause() {
        // Pausing leaves the tick running; it simply reports nothing while paused.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(long msec) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * 停止并释放播放器，回调 onStop
     */
    public void reset() {
        // The player is released before onStop, so a listener checking isPlaying sees false. The
        // Surface and any detached texture go too, so the next setSurfaceTexture wraps a fresh
        // Surface.
        releasePlayer();
        if (mVideoListener != null) {
            mVideoListener.onStop();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        releaseDetachedSurfaceTexture();
        mSurfaceTexture = null;
    }

    private void releaseDetachedSurfaceTexture() {
        // The kept texture is freed only when it is detached and the bound view is not showing it
        // again, because a view that took it over still renders into it. The detached flag is
        // cleared in every case.
        if (mSurfaceTexture != null && mSurfaceTextureDetached
                && (mPlayTextureView == null || mPlayTextureView.getSurfaceTexture() != mSurfaceTexture)) {
            mSurfaceTexture.release();
        }
        mSurfaceTextureDetached = false;
    }

    private void releasePlayer() {
        // Progress ticks stop and the prepared flag drops before the native reset and release.
        // Errors there are only logged, and the field is cleared anyway.
        mHandler.removeCallbacks(mProgressRunnable);
        mPrepared = false;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
    }

    public long getDuration() {
        // Duration and position are in milliseconds and read 0 before preparation or after
        // release.
        if (mMediaPlayer != null && mPrepared) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (mMediaPlayer != null && mPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getRotation() {
        // The last rotation the player reported for this video; 0 until one arrives.
        return mRotation;
    }

    /**
     * onStop comes only from reset, including after errors and failed sources. onPlayProgress runs
     * on the main thread.
     */
    public interface VideoListener {
        void onStart();

        void onRotationInfo(int rotation);

        void onStop();

        void onCompletion();

        void onPlayProgress(long currentPosition);

        void onBufferProgress(int percent);
    }
}
