/*
 * Shows a paged list of customer-service contacts with pull-to-refresh and load-more. It also
 * opens a one-to-one chat with the contact the user asks. refresh and onLoadMoreRequested set
 * currentPage and sendFlag before calling sendRequest, because the server helper calls back
 * getParams and getRequestURL, which read those fields. onResponse parses each page into allData:
 * page 1 replaces the list and later pages append to it. A full page keeps load-more open, and a
 * shorter page ends it.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.KefuAdapter;
import com.valrinex.quyou.bean.KefuBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class KefuListActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack,
        BaseQuickAdapter.RequestLoadMoreListener, KefuAdapter.AskKefuListener {

    private Unbinder unbinder;

    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_kefu)
    public RecyclerView rvKefu;
    private KefuAdapter blackAdapter;
    /**
     * Backs the adapter; ask indexes it with the tapped position, so it must stay in step with
     * what is shown.
     */
    private List<KefuBean.DataBean> allData = new ArrayList<>();

    /**
     * One-based page number sent as "current" in the request body.
     */
    private int currentPage;
    /**
     * Only the value 1 is ever set; while it is 1, getParams, getRequestURL and onResponse treat
     * requests as list requests.
     */
    private int sendFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu_list);
        unbinder = ButterKnife.bind(this);
        initData();
        // The dialog is hidden again by onResponse, onErrorResponse, disConnection or
        // dismissDialog.
        showLoadingDialog();
        initSwipeRefreshLayout();
        refresh();
    }

    private void initData() {
        rvKefu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        blackAdapter = new KefuAdapter(R.layout.item_kefu, allData);
        blackAdapter.setEnableLoadMore(true);
        blackAdapter.setAskKefuListener(this);
        blackAdapter.setOnLoadMoreListener(this, rvKefu);
        rvKefu.setAdapter(blackAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner stops after a fixed 2 seconds whether or not the reply has arrived.
                // The null check covers the field being cleared by unbind meanwhile.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private void refresh() {
        // Resetting to page 1 makes onResponse clear the old list before adding the new page.
        currentPage = 1;
        sendFlag = 1;
        if (serverHelper != null) {
            serverHelper.sendRequest(1, null, false);
        }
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
        hideLoadingDialog();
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
        if (responseObject.getCode().equals("200")) {
            if (sendFlag == 1) {
                KLog.e("kefu_list==" + result);
                // The raw result is parsed a second time as KefuBean to get the typed contact
                // list.
                KefuBean kefuBean = GsonUtil.parseJsonWithGson(result, KefuBean.class);
                if (kefuBean != null) {
                    List<KefuBean.DataBean> allData2 = kefuBean.data;
                    if (currentPage == 1) {
                        allData.clear();
                    }
                    this.allData.addAll(allData2);
                    blackAdapter.updateList(allData);

                    // With a page size of 10, a page of 10 items calls loadMoreComplete so more
                    // can be requested. A page of 7 calls loadMoreEnd and stops further loading.
                    if (allData2.size() == CommonConstants.PAGE_SIZE) {
                        blackAdapter.loadMoreComplete();
                    } else {
                        blackAdapter.loadMoreEnd(true);
                    }
                    // The empty view is attached only when the combined list has no items.
                    if (allData.size() == 0) {
                        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                        blackAdapter.setEmptyView(emptyView);
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String msg) {
        hideLoadingDialog();
        // Rolls back a failed page so the next load-more asks for it again. For example, a failure
        // on page 3 resets to 2, and the next request goes to 3 again. A failed first page changes
        // nothing.
        if (currentPage > 1) {
            --currentPage;
            blackAdapter.loadMoreFail();
        }
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int type) {
        if (sendFlag == 1) {
            // The request body is built as a fastjson object holding current and size, then
            // written to a string with Gson.
            JSONObject param = new JSONObject();
            param.put("current", currentPage);
            param.put("size", CommonConstants.PAGE_SIZE);
            Gson gson = new Gson();
            return gson.toJson(param);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-message-service/customerService/customerServiceList";
        }
        return null;
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        // Incremented before sending so getParams already sees the new page.
        ++currentPage;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void ask(int position) {
        // Asking oneself only shows a toast and opens no chat.
        if (UserHelper.getUserId().equals(allData.get(position).uid)) {
            ToastUtil.toastShortMessage("自己不能和自己聊天哦");
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        // A one-to-one conversation keyed by the contact's uid, with its name and image URL passed
        // to ChatActivity.
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(allData.get(position).uid);
        chatInfo.setChatName(allData.get(position).name);
        chatInfo.setChatHead(allData.get(position).imageUrl);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
