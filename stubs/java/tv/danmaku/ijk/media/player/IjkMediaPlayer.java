// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player): the app only calls its static native-library
// set-up, which has nothing to load here (playback is the app's MediaPlayerTool on android.media.MediaPlayer).
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    private static boolean librariesLoaded;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
    }
}
