/*
 * Shows a list of report types loaded from the server and returns the one the user taps to the
 * calling screen. onCreate sends a single request. onResponse turns the response data into
 * TousuTypeVo items, adds them to the adapter's list and marks the item whose id equals the
 * incoming typeId. A tap selects that item, puts its id, value and label in the result Intent with
 * RESULT_OK, and finishes the activity.
 */
package com.valrinex.quyou.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.TousuTypeAdapter;
import com.valrinex.quyou.bean.TousuTypeVo;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.widgets.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JubaoTypeListActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    private Unbinder unbinder;
    private TousuTypeAdapter adapter;
    private List<TousuTypeVo> list;
    /**
     * The adapter is built on this list, so onResponse adds into it instead of replacing it.
     */
    private List<TousuTypeVo> allList = new ArrayList<>();
    private String typeId;
    private String description;
    private String value;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_type)
    public NoScrollListView lvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao_type);
        unbinder = ButterKnife.bind(this);
        // The id the caller passed in; onResponse uses it to pre-mark the matching entry.
        this.typeId = getIntent().getStringExtra("typeId");

        // Both pull gestures are turned off, so the list is only loaded once, from onCreate.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        adapter = new TousuTypeAdapter(this, allList);
        lvType.setAdapter(adapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectOne(position);
                // The three values are read from allList at the tapped position. For example, a
                // tap at position 2 returns element 2's id, value and label.
                typeId = allList.get(position).getId();
                value = allList.get(position).getValue();
                description = allList.get(position).getLabel();
                Intent intent = new Intent();
                intent.putExtra("value", value);
                intent.putExtra("typeId", typeId);
                intent.putExtra("description", description);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Request type 0 with no body; getParams returns null and the URL is fixed, so the list
        // endpoint is called once and its reply arrives in onResponse.
        serverHelper.sendRequest(0, null, false);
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
    public void onResponse(int type, String result) {
        // An empty reply, or one that arrives after the activity is destroyed, is dropped so no
        // views are touched.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        Object data = responseObject.getData();
        // The data object is turned back into a JSON string with Gson so fastjson can parse it as
        // a typed array.
        String json = new Gson().toJson(data);
        // Any code other than "200" leaves the list unchanged and shows nothing to the user.
        if ("200".equals(responseObject.getCode())) {
            list = JSON.parseArray(json, TousuTypeVo.class);
            if (list != null) {
                allList.addAll(list);
                // An empty typeId skips the marking. Otherwise every entry whose id matches is
                // flagged, so duplicate ids would all show as selected.
                if (!typeId.equals("") && allList.size() > 0) {
                    for (int i = 0; i < allList.size(); i++) {
                        if (typeId.equals(allList.get(i).getId())) {
                            allList.get(i).setSlect(true);
                        }
                    }
                }
                adapter.updateList(allList);
            }
        }
    }

    /**
     * Errors, disconnections and dialog dismissal are silently ignored on this screen.
     */
    @Override
    public void onErrorResponse(String msg) {
    }

    @Override
    public void disConnection() {
    }

    @Override
    public String getParams(int type) {
        return null;
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-feedback-service/inform/informTypes";
    }

    @Override
    public void dismissDialog() {
    }

}
