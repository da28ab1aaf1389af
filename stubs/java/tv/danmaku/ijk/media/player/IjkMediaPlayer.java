// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player): only the static library set-up the app calls; nothing to load.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    private static boolean librariesLoaded;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
    }
}
