// Stand-in for the Tencent map SDK's UiSettings (com.tencent.tencentmap.mapsdk.map): control and gesture switches.
package com.tencent.tencentmap.mapsdk.map;

/**
 * Only the scroll switch is used here; the SDK also applies logo, scale and zoom settings.
 */
public class UiSettings {
    private int logoPosition;
    private int scaleViewPosition;
    private boolean zoomGesturesEnabled = true;
    private boolean scaleControlsEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setScaleViewPosition(int position) {
        scaleViewPosition = position;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
