/*
 * Renders a chat message that carries a location as a small map preview centred on its
 * coordinates, with a marker and a title and optional address taken from the message description.
 * initVariableViews finds the views and sets up the map once, and layoutVariableViews then fills
 * them for each message. Because layoutVariableViews uses the map and text views,
 * initVariableViews must run first. Tapping the background opens SelectMapActivity with the
 * latitude, longitude and raw description.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMLocationElem;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.video.SelectMapActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

public class MessageLocationHolder extends MessageContentHolder {

    private MapView mapview;
    private TencentMap tencentMap;
    private TextView tvTitle;
    private TextView tvAddress;
    private View viewBg;
    protected MessageLayout.OnItemClickListener onItemClickListener;

    public MessageLocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_location;
    }

    @Override
    public void initVariableViews() {
        mapview = rootView.findViewById(R.id.map);
        tvTitle = rootView.findViewById(R.id.tv_title);
        viewBg = rootView.findViewById(R.id.view_bg);
        tvAddress = rootView.findViewById(R.id.tv_address);
        initMap();
    }

    /**
     * Sets up the map once per holder: zoom 20, no satellite, traffic or hand-drawn layers, and
     * zoom and scroll gestures off, so the map acts as a static preview inside the message list.
     */
    private void initMap(){
        mapview.clearFocus();

        tencentMap = mapview.getMap(); // 实例化了TencentMap
        tencentMap.setSatelliteEnabled(false); // 关闭卫星影像
        tencentMap.setTrafficEnabled(false);  //实时路况
        tencentMap.setZoom(20);  //设置地图缩放大小
        tencentMap.clearAllOverlays();//清除地图上的覆盖物
        tencentMap.setHandDrawMapEnable(false);  //不使用手绘地图

        UiSettings mapSettings = mapview.getUiSettings(); // 获取UiSettings对象，可设置地图上控件的状态
        mapSettings.setLogoPosition(1); // 设置logo的位置
        mapSettings.setScaleViewPosition(0); // 设置比例尺的位置

        mapSettings.setZoomGesturesEnabled(false);
        mapSettings.setScaleControlsEnabled(false);
        mapSettings.setScrollGesturesEnabled(false);
    }

    // 相关属性赋值，和回调监听的设置
    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The click listener is set again on every bind, so a reused holder opens the location of
        // the message it now shows.
        performImage(msg,position);

        TIMLocationElem element = (TIMLocationElem) msg.getElement();
        final double lat = element.getLatitude();
        final double lng = element.getLongitude();
        final String desc = element.getDesc();

        // 描述格式为 "标题&地址"
        if(desc.contains("&")){
            // Example: "Cafe&1 Main St" gives the title "Cafe" and the address "1 Main St".
            tvAddress.setVisibility(View.VISIBLE);
            // With limit -1, trailing empty parts are kept, so "Cafe&" still yields two elements
            // and mDesc[1] is "". With more than one "&", only the first two parts are shown.
            String[] mDesc = desc.split("&", -1);
            tvTitle.setText(mDesc[0]);
            tvAddress.setText(mDesc[1]);
        }else{
            // Without "&", the whole description becomes the title and the address row is removed
            // from the layout.
            tvAddress.setVisibility(View.GONE);
            tvTitle.setText(desc);
        }

        Log.e("lat_lng==",lat+"_"+lng+"_"+desc);
        // Overlays are cleared first because a recycled holder's map still holds the previous
        // message's marker.
        tencentMap.clearAllOverlays();
        LatLng latLng = new LatLng(lat, lng);
        tencentMap.setCenter(latLng);
        // An anchor of 0.5, 0.5 puts the centre of the icon on the coordinate.
        tencentMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_location))
                .anchor(0.5f, 0.5f))
                .setPosition(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));

    }

    /**
     * The coordinates and description are captured when the message is bound. The title extra is
     * the raw description, which still contains any "&".
     */
    private void performImage(final MessageInfo msg, final int position) {
        TIMLocationElem element = (TIMLocationElem) msg.getElement();
        final double lat = element.getLatitude();
        final double lng = element.getLongitude();
        final String title = element.getDesc();

        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TUIKit.getAppContext(), SelectMapActivity.class);
                intent.putExtra("lat",lat);
                intent.putExtra("lng",lng);
                intent.putExtra("title",title);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }
        });
    }

    public interface LongClickListener {
        void longClick();
    }

}
