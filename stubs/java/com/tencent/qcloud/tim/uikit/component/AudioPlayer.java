// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): voice-message player (no voice messages here, so nothing plays).
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void stopPlay() {
    }
}
