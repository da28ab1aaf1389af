// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player): a player that decodes nothing; it keeps the play state and clock and calls back on the main looper.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Nothing is decoded or drawn: any non-empty source prepares and then plays for a fixed 15
 * seconds, unlike ijkplayer, which plays the actual media and reports its real length.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /** 不解码，每个视频按这个时长"播放" */
    static final long DURATION = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnErrorListener onError;
    private final Runnable completion = () -> {
        pause();
        position = DURATION;
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    };

    /**
     * Native libraries are not loaded here; ijkplayer loads its native libraries in this call.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    /** The stand-in's clip is never rotated, so there is no info to report. */
    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /**
     * Ignored here; ijkplayer renders video onto this surface.
     */
    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    public void prepareAsync() {
        handler.post(() -> {
            if (dataSource == null || dataSource.isEmpty()) {
                if (onError != null) {
                    onError.onError(this, 1, 0);
                }
                return;
            }
            prepared = true;
            if (onBuffering != null) {
                onBuffering.onBufferingUpdate(this, 100);
            }
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= DURATION) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION - position);
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, DURATION));
        if (wasPlaying) {
            start();
        }
    }

    public long getDuration() {
        return prepared ? DURATION : 0;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    public void release() {
        reset();
    }
}
