// Stand-in for the Tencent map SDK's MapView (com.tencent.tencentmap.mapsdk.map): an offline view drawing a grid and markers; taps become coordinates.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

/**
 * Draws only a grid and marker icons, with no tiles or labels, unlike the Tencent SDK's MapView;
 * pinch zoom is not handled, and a drag recentres the map only when the finger lifts, not while it
 * moves.
 */
public class MapView extends View {
    private static final int TILE = 256;
    private final TencentMap map = new TencentMap(this);
    private final UiSettings uiSettings = new UiSettings();
    private final Paint gridPaint = new Paint();
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE6));
        gridPaint.setColor(Color.rgb(0xD8, 0xD6, 0xCF));
        gridPaint.setStrokeWidth(1f);
        setClickable(true);
    }

    public TencentMap getMap() {
        return map;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The lifecycle calls do nothing here, and onDestroy only drops the markers, whereas the SDK's
     * MapView needs them to run and free its map engine.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    private double worldSize() {
        return TILE * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * worldSize();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    /** The coordinates under a point of this view. */
    LatLng fromScreen(float x, float y) {
        double wx = worldX(map.center.getLongitude()) + x - getWidth() / 2.0;
        double wy = worldY(map.center.getLatitude()) + y - getHeight() / 2.0;
        double lng = wx / worldSize() * 360 - 180;
        double n = Math.PI - 2 * Math.PI * wy / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double cx = worldX(map.center.getLongitude()) - getWidth() / 2.0;
        double cy = worldY(map.center.getLatitude()) - getHeight() / 2.0;
        float step = TILE * getResources().getDisplayMetrics().density / 4;
        for (float x = (float) (-(cx % step)); x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = (float) (-(cy % step)); y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        int fallback = (int) (24 * getResources().getDisplayMetrics().density);
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null || marker.getOptions().getIcon() == null) {
                continue;
            }
            Drawable icon = marker.getOptions().getIcon().getDrawable(getContext());
            if (icon == null) {
                continue;
            }
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
            int x = (int) (worldX(marker.getPosition().getLongitude()) - cx - w * marker.getOptions().getAnchorU());
            int y = (int) (worldY(marker.getPosition().getLatitude()) - cy - h * marker.getOptions().getAnchorV());
            icon.setBounds(x, y, x + w, y + h);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    performClick();
                    if (map.onMapClickListener != null) {
                        map.onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                } else if (uiSettings.isScrollGesturesEnabled()) {
                    LatLng target = fromScreen(getWidth() / 2f - (event.getX() - downX),
                            getHeight() / 2f - (event.getY() - downY));
                    map.setCenter(target);
                }
                return true;
            default:
                return true;
        }
    }
}
