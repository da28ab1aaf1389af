// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): full-screen map of a location message.
package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/** extras: "lat", "lng"（double）, "title"（"标题&地址&城市"） */
public class SelectMapActivity extends Activity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        String desc = getIntent().getStringExtra("title");
        String[] parts = (desc == null ? "" : desc).split("&", -1);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle(parts[0]);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);
        mapView = new MapView(this, null);
        root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView address = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        address.setPadding(pad, pad, pad, pad);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            text.append(i > 1 ? " " : "").append(parts[i]);
        }
        address.setText(text.toString());
        root.addView(address);
        setContentView(root);

        mapView.onCreate(savedInstanceState);
        TencentMap map = mapView.getMap();
        LatLng latLng = new LatLng(lat, lng);
        map.setZoom(16);
        map.setCenter(latLng);
        map.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_location))
                .anchor(0.5f, 0.5f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
