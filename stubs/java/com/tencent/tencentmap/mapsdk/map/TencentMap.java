// Stand-in for the Tencent map SDK's TencentMap (com.tencent.tencentmap.mapsdk.map): centre, zoom, markers in memory and the tap listener.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public static final int MAX_ZOOM = 20;
    public static final int MIN_ZOOM = 4;

    private final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    LatLng center = new LatLng(0, 0);
    int zoom = 11;
    OnMapClickListener onMapClickListener;
    private boolean satelliteEnabled;
    private boolean trafficEnabled;
    private boolean handDrawMapEnable;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Satellite, traffic and hand-drawn switches are only stored here and change nothing on
     * screen, unlike the SDK, which switches the map layers they name.
     */
    public void setSatelliteEnabled(boolean enabled) {
        satelliteEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setHandDrawMapEnable(boolean enabled) {
        handDrawMapEnable = enabled;
    }

    public void setZoom(int level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        mapView.invalidate();
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setCenter(LatLng latLng) {
        center = latLng;
        mapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mapView);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void clearAllOverlays() {
        markers.clear();
        mapView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
