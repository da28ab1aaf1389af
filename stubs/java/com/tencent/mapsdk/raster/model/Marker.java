// Stand-in for the Tencent map SDK's Marker (com.tencent.mapsdk.raster.model): a marker kept by the map view.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {
    private final MarkerOptions options;
    private final View mapView;
    private LatLng position;

    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
        this.position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
