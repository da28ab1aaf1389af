// Stand-in for the Banner library's BannerConfig (com.youth.banner): indicator style and position constants.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
