// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player): the player callbacks MediaPlayerTool sets.
package tv.danmaku.ijk.media.player;

/**
 * Declares only start; ijkplayer's interface also has prepare, pause, seek and setters.
 */
public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
