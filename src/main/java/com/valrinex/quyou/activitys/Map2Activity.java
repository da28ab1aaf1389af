/*
 * Lets the user pick a location on a map and hands it back to the calling screen. On start it
 * centres on the application's stored coordinates, marks that point and asks a map web service for
 * nearby places. Tapping the map moves the marker and repeats that lookup, while typing in the
 * search box sends a keyword suggestion request instead. getRequestURL and onResponse both branch
 * on sendFlag, so sendFlag and current must be set before each sendRequest. The first entry of
 * each reply becomes the default selection, a list tap can replace it, and the OK button returns
 * lat, lng, title, address and city as result extras.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MapAdapter;
import com.valrinex.quyou.helper.ChatLayoutHelper;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.StringUtil;
import com.socks.library.KLog;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置
 *
 */
public class Map2Activity extends BaseActivity implements TencentMap.OnMapClickListener, VolleyCommunicateServerHelper.VolleyCallBack,
        BaseQuickAdapter.RequestLoadMoreListener {

    // 腾讯地图 WebService key
    private static final String MAP_KEY = "YOUR_TENCENT_MAP_KEY";

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, after the map view has been
     * destroyed.
     */
    private Unbinder unbinder;

    @BindView(R.id.map)
    public MapView mapview;

    /**
     * List shared with addressAdapter. It is cleared when page 1 arrives (current == 1) and
     * appended to on later pages.
     */
    private List<JSONObject> allData = new ArrayList<>(); //数据源

    private MapAdapter addressAdapter;

    /**
     * Coordinates are kept as strings because they are concatenated straight into the geocoder URL
     * and returned as string extras. A map tap replaces them, and so do the first result of each
     * reply and a list tap.
     */
    private String lat;

    private String lng;

    /// 自定义
    @BindView(R.id.lv_search)
    public RecyclerView lvSearch;

    @BindView(R.id.et_search)
    public EditText etSearch;

    private TencentMap tencentMap;

    private ChatLayoutHelper chatLayoutHelper;

    private Marker myLocation;

    private Circle accuracy;

    /**
     * Trimmed search box text. It is URL-encoded into the suggestion request.
     */
    private String seacrhWord;

    private int sendFlag; //1位置，2搜索框
    /**
     * 1-based page index sent as page_index. It is reset to 1 for each new point or keyword,
     * raised by onLoadMoreRequested and lowered again when that page fails.
     */
    private int current; //页数

    /**
     * These fields, with lat and lng, are the selection returned by clickOk. They stay null until
     * a reply has been parsed.
     */
    private String city;
    private String title;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        unbinder = ButterKnife.bind(this);
        // The MapView needs the activity's lifecycle forwarded to it. onResume, onPause, onStop
        // and onDestroy below do the same.
        mapview.onCreate(savedInstanceState);

        chatLayoutHelper = new ChatLayoutHelper(this);

        // Appending "" turns the stored coordinates into strings for the first geocoder URL.
        lat = MyApplication.getInstance().getLat() + "";
        lng = MyApplication.getInstance().getLng() + "";

        // Keeps the keyboard closed when the page opens, so the map is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The order matters: initMap prepares tencentMap and the text watcher, and initData
        // creates addressAdapter, which onResponse uses. Both must run before getAddressData fires
        // the first request.
        initMap();
        initData();
        getAddressData();
    }

    private void initMap() {
        tencentMap = mapview.getMap();
        // 开启或关闭卫星图层
        tencentMap.setSatelliteEnabled(false);

        // 开启或关闭实时路况
        tencentMap.setTrafficEnabled(false);

        // 设置地图缩放级别
        tencentMap.setZoom(20);

        UiSettings uiSettings = mapview.getUiSettings();
        uiSettings.setLogoPosition(1);
        // 设置比例尺的位置
        uiSettings.setScaleViewPosition(0);
        //是否支持缩放手势
        uiSettings.setZoomGesturesEnabled(true);

        // Map taps are routed to onMapClick.
        tencentMap.setOnMapClickListener(this);

        // The same starting point as lat and lng above, built as a LatLng for centring and for the
        // first marker.
        LatLng latLng = new LatLng(MyApplication.getInstance().getLat(), MyApplication.getInstance().getLng());
        // 设置地图中心点
        tencentMap.setCenter(latLng);

        //添加一个marker
        myLocation = tencentMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.red_location))
                .anchor(0.5f, 0.5f));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, starts a new keyword search at page 1,
                // and the suggestion branch of onResponse handles the reply.
                seacrhWord = s.toString().trim();
                current = 1;
                sendFlag = 2;
                serverHelper.sendRequest(0,null,false);
            }
        });
    }

    private void initData() {

        lvSearch.setNestedScrollingEnabled(true);
        lvSearch.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter wraps allData, so the updateList calls in onResponse refresh the same list.
        addressAdapter = new MapAdapter(R.layout.item_map_location, allData);

        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested.
        addressAdapter.setEnableLoadMore(true);
        addressAdapter.setOnLoadMoreListener(this, lvSearch);
        lvSearch.setAdapter(addressAdapter);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before super.onDestroy, and the view bindings are released last.
        mapview.onDestroy();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mapview.onStop();
        super.onStop();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        lat = latLng.getLatitude() + "";
        lng = latLng.getLongitude() + "";
        // Removes the previous marker before a new one is added, so only one marker is shown.
        tencentMap.clearAllOverlays();

        // Restores the zoom level that initMap set, in case the user zoomed away.
        if (tencentMap.getZoomLevel() != 20) {
            tencentMap.setZoom(20);
        }
        //添加一个marker
        myLocation = tencentMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.red_location))
                .anchor(0.5f, 0.5f));
        myLocation.setPosition(latLng);
        tencentMap.setCenter(latLng);

        // Asks for places around the tapped point, starting at page 1. The first result then
        // replaces the tapped lat and lng.
        getAddressData();

    }

    @Override
    public void onResponse(int requestType, String response) {
        // An empty reply is ignored, and the list and load-more state stay as they were.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        // Geocoder reply: places are read from result.pois, and a page holds up to 20.
        if (sendFlag == 1){
            String newJson = StringUtil.replaceBlank(response);
            KLog.e("newJson==kkk==" + newJson);
            try {
                JSONObject obj = new JSONObject(newJson);
                JSONObject temp = obj.getJSONObject("result");
                JSONArray jsonArray = temp.getJSONArray("pois");
                KLog.e("sendflag_jsonArray==" + jsonArray.length());
                // Page 1 replaces the list, and later pages are appended to it.
                if (current == 1) {
                    allData.clear();
                }
                List<JSONObject> data = new ArrayList<JSONObject>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    data.add(jo);
                }
                allData.addAll(data);
                addressAdapter.updateList(allData);
                //判断是否还有数据
                if (data.size() == 20) {
                    addressAdapter.loadMoreComplete();
                } else {
                    // 如果是少于3个的时候不能显示加载更多 就给他代码隐藏
                    if (allData.size() < 3) {
                        addressAdapter.loadMoreEnd(true);
                    } else {
                        addressAdapter.loadMoreEnd();
                    }
                }

                // The first place becomes the default selection and overwrites the tapped
                // coordinates with that place's own.
                city = addressAdapter.getCity(0);
                title = addressAdapter.getTitle(0);
                address = addressAdapter.getAddress(0);
                lat = addressAdapter.getLat(0);
                lng = addressAdapter.getLng(0);

                // The listener is installed again on every reply. A tap copies that row's fields
                // and moves the marker and the centre there, parsing the stored coordinate strings
                // with Double.valueOf.
                addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        lat = addressAdapter.getLat(position);
                        lng = addressAdapter.getLng(position);
                        city = addressAdapter.getCity(position);
                        title = addressAdapter.getTitle(position);
                        address = addressAdapter.getAddress(position);

                        tencentMap.clearAllOverlays();

                        if (tencentMap.getZoomLevel() != 20) {
                            tencentMap.setZoom(20);
                        }
                        //添加一个marker
                        myLocation = tencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.red_location))
                                .anchor(0.5f, 0.5f));

                        myLocation.setPosition(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));

                        tencentMap.setCenter(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
                    }
                });
            } catch (JSONException e) {
                // If a later page fails to parse, the page index is rolled back so the next
                // load-more retries the same page. If page 1 fails, the text fields of the
                // selection are cleared and load-more is hidden, but lat and lng are kept.
                e.printStackTrace();
                KLog.e("==aa==error");
                if (current > 1) {
                    current--;
                    addressAdapter.loadMoreFail();
                } else {
                    city = null;
                    title = null;
                    address = null;
                    addressAdapter.loadMoreEnd(true);
                }
            }
        }

        // Suggestion reply: entries are read from the top-level data array, and a full page holds
        // 10.
        if (sendFlag == 2) {
            String newJson = StringUtil.replaceBlank(response);
            KLog.e("newJson==" + newJson);
            try {
                JSONObject obj = new JSONObject(newJson);
                JSONArray jsonArray = obj.getJSONArray("data");
                if (current == 1) {
                    allData.clear();
                }
                List<JSONObject> data = new ArrayList<JSONObject>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    data.add(jo);
                }
                allData.addAll(data);
                addressAdapter.updateList(allData);
                //判断是否还有数据
                if (data.size() == 10) {
                    addressAdapter.loadMoreComplete();
                } else {
                    // 如果是少于3个的时候不能显示加载更多 就给他代码隐藏
                    if (allData.size() < 3) {
                        addressAdapter.loadMoreEnd(true);
                    } else {
                        addressAdapter.loadMoreEnd();
                    }
                }

                // 没有结果时保留原来的选择
                if (allData.isEmpty()) {
                    return;
                }
                // As in the geocoder branch, the first entry becomes the default selection.
                city = addressAdapter.getCity(0);
                title = addressAdapter.getTitle(0);
                address = addressAdapter.getAddress(0);
                lat = addressAdapter.getLat(0);
                lng = addressAdapter.getLng(0);

                // Same tap handling as in the geocoder branch above.
                addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        lat = addressAdapter.getLat(position);
                        lng = addressAdapter.getLng(position);
                        city = addressAdapter.getCity(position);
                        title = addressAdapter.getTitle(position);
                        address = addressAdapter.getAddress(position);

                        tencentMap.clearAllOverlays();

                        if (tencentMap.getZoomLevel() != 20) {
                            tencentMap.setZoom(20);
                        }
                        //添加一个marker
                        myLocation = tencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.red_location))
                                .anchor(0.5f, 0.5f));

                        myLocation.setPosition(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));

                        tencentMap.setCenter(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
                    }
                });
            } catch (JSONException e) {
                // A suggestion reply that fails to parse is only logged, and the list and
                // selection stay unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        // Only a failed later page of the geocoder request rolls back the page index and marks
        // load-more as failed. Other failures change no state.
        if (sendFlag == 1 && current > 1) {
            current--;
            addressAdapter.loadMoreFail();
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public String getParams(int requestType) {
        // No body is sent, because both requests carry everything in the URL query.
        return null;
    }

    @Override
    public String getRequestURL() {

        // The geocoder URL asks for places around lat,lng, 20 per page, with page_index set to
        // current. For example, current 3 fetches the third page.
        if (sendFlag == 1) {
            String mapPath = com.valrinex.quyou.CommonConstants.MAP_HOST_URL + "ws/geocoder/v1/?location=" + lat + "," + lng + "&key="
                    + MAP_KEY + "&get_poi=1&page_size=20&page_index=" + current;
            // key 不写入日志
            KLog.e("mapPath=" + mapPath.replace(MAP_KEY, "***"));
            return mapPath;
        } else if (sendFlag == 2) {
            // The suggestion request uses the application's stored city as the region, and the
            // keyword is encoded with Uri.encode.
            return com.valrinex.quyou.CommonConstants.MAP_HOST_URL + "ws/place/v1/suggestion/?region="+MyApplication.getInstance().getCity()+"&keyword=" + Uri.encode(seacrhWord) + "&key="
                    + MAP_KEY;
        }

        // Any other sendFlag, such as 0 before the first request, gives no URL.
        return null;
    }

    @Override
    public void dismissDialog() {

    }


    /**
     * Fetches the first page of places around the current lat and lng.
     */
    private void getAddressData() {
        current = 1;
        sendFlag = 1;
        serverHelper.sendRequest(0,null,false);
    }

    /*******************************************************************************************
     * 以下是页面操作
     */
    // 完成
    @OnClick(R.id.tv_ok)
    public void clickOk() {

        // title, address and city may be null if no reply has been parsed yet, or if page 1 failed
        // to parse.
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }


    // 取消
    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no extras.
        finish();
    }

    /**
     * Paging uses the geocoder request (sendFlag 1) with the next page_index; after a keyword
     * search there is no further page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (sendFlag == 2) {
            addressAdapter.loadMoreEnd();
            return;
        }
        sendFlag = 1;
        // The page index is raised before sending, so getRequestURL builds the next page. A
        // failure lowers it back.
        current++;
        serverHelper.sendRequest(0,null,false);
    }
}
