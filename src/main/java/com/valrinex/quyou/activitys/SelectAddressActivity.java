/*
 * Lets the user pick a place and returns its lat, lng, title and the current city through the
 * activity result. On start it asks the map service for places near the location stored in
 * MyApplication, and each edit of the search box then asks for keyword suggestions in the stored
 * city. The two requests share one callback. sendFlag picks the URL before each send, while
 * onResponse tells the replies apart by whether the JSON has a "result" object. Each parsed reply
 * replaces the list adapter and its click listener. The city comes only from a nearby reply, so it
 * stays null until one sets it.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.HomeSelectAddressAdapter;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.StringUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.lv_location)
    public ListView lvLocation;
    @BindView(R.id.et_search)
    public EditText etSearch;
    private Unbinder unbinder;
    /**
     * 1 means the nearby request and 2 means the keyword request; getRequestURL branches on it.
     */
    private int sendFlag;
    private String address;
    private String currentCity;
    private String seacrhWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        unbinder = ButterKnife.bind(this);
        // Set before sendRequest because getRequestURL reads it to choose the nearby endpoint.
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, switches to keyword mode and sends a new
                // request with the trimmed text.
                seacrhWord = s.toString().trim();
                sendFlag = 2;
                serverHelper.sendRequest(0, null, false);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getRequestURL() {
        // Nearby request: a reverse lookup of the stored coordinates with points of interest
        // included; the logged URL leaves out the key parameter.
        if (sendFlag == 1) {
            String lat = "" + MyApplication.getInstance().getLat();
            String lng = "" + MyApplication.getInstance().getLng();
            KLog.e("mapPath=" + com.valrinex.quyou.CommonConstants.MAP_HOST_URL + "ws" +
                    "/geocoder/v1/?location=" + lat + "," + lng + "&get_poi=1");
            return com.valrinex.quyou.CommonConstants.MAP_HOST_URL + "ws" +
                    "/geocoder/v1/?location=" + lat + "," + lng + "&key=YOUR_TENCENT_MAP_KEY&get_poi=1";
        } else if (sendFlag == 2) {
            // Suggestions are limited to the app's stored city, and the keyword is appended
            // URL-encoded.
            return com.valrinex.quyou.CommonConstants.MAP_HOST_URL + "ws/place/v1/suggestion/?region="
                    + MyApplication.getInstance().getCity() + "&keyword=" + Uri.encode(seacrhWord) + "&key=YOUR_TENCENT_MAP_KEY";
        } else {
            return null;
        }
    }

    @Override
    public String getParams(int method) {
        return null;
    }

    @Override
    public void onResponse(int method, String response) {
        if(TextUtils.isEmpty(response)){
            return;
        }
        // Replies that arrive after onDestroy are dropped, because unbind has already nulled
        // lvLocation by then.
        if (this.isDestroyed()){
            return;
        }
        // The reply type comes from its content, not from sendFlag: a "result" object means
        // nearby; anything else, including text that does not parse, goes to the keyword branch,
        // where the parse error is caught.
        boolean nearby = isNearbyResponse(StringUtil.replaceBlank(response));
        if (nearby) {
            String newJson = StringUtil.replaceBlank(response);
            KLog.e("newJson==" + newJson);
            try {
                JSONObject jObject = new JSONObject(newJson);
                JSONObject dataObject = jObject.getJSONObject("result");
                JSONObject adObject = dataObject.getJSONObject("ad_info");
                // The city from ad_info is kept in a field so that picks from later keyword lists
                // can return it too.
                currentCity = adObject.getString("city");
                KLog.e("currentCity====" + currentCity);
                JSONArray array = dataObject.getJSONArray("pois");
                List<JSONObject> dataList = new ArrayList<>();
                // Each entry in pois becomes a row; an empty array gives an empty list, and the
                // logged title is then null.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    dataList.add(object);
                }

                JSONObject responseObject = dataList.isEmpty() ? null : dataList.get(0);
                String title = responseObject == null ? null : responseObject.getString("title");

                // The adapter and click listener are rebuilt for each reply, so the list shows the
                // last reply that parsed.
                HomeSelectAddressAdapter addressAdapter = new HomeSelectAddressAdapter(SelectAddressActivity.this, dataList);
                lvLocation.setAdapter(addressAdapter);
                KLog.e("responseObject == " + title);
                lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row's coordinates and title go back to the caller, with currentCity
                        // from the last nearby reply.
                        String lat = addressAdapter.getLat(position);
                        String lng = addressAdapter.getLng(position);
                        addressAdapter.getAddress(position);
                        Intent intent = new Intent();
                        intent.putExtra("lat", lat);
                        intent.putExtra("currentCity", currentCity);
                        intent.putExtra("lng", lng);
                        intent.putExtra("title", addressAdapter.getTitle(position));
                        KLog.e("slectTitle==" + addressAdapter.getTitle(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!nearby) {
            String newJson = StringUtil.replaceBlank(response);
            KLog.e("newJson==" + newJson);
            try {
                JSONObject jObject = new JSONObject(newJson);
                // Keyword suggestions come as a top-level "data" array, and each element becomes a
                // row in the same adapter type.
                JSONArray array = jObject.getJSONArray("data");
                List<JSONObject> dataList = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    dataList.add(object);
                }

                HomeSelectAddressAdapter addressAdapter = new HomeSelectAddressAdapter(SelectAddressActivity.this, dataList);
                lvLocation.setAdapter(addressAdapter);
                lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String lat = addressAdapter.getLat(position);
                        String lng = addressAdapter.getLng(position);
                        addressAdapter.getAddress(position);
                        Intent intent = new Intent();
                        intent.putExtra("lat", lat);
                        intent.putExtra("currentCity", currentCity);
                        intent.putExtra("lng", lng);
                        intent.putExtra("title", addressAdapter.getTitle(position));
                        KLog.e("slectTitle==" + addressAdapter.getTitle(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void onErrorResponse(String error) {

    }

    /**
     * True only when the text parses as a JSON object holding a "result" object; a parse failure
     * counts as not nearby.
     */
    private static boolean isNearbyResponse(String json) {
        try {
            return new JSONObject(json).optJSONObject("result") != null;
        } catch (JSONException e) {
            return false;
        }
    }

}
