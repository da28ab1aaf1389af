/*
 * Shows a paged list of system notices with pull-to-refresh and load-more, and opens the screen
 * that matches a notice's type when it is tapped. Requests go through serverHelper, which calls
 * getParams and getRequestURL to build each request and then onResponse or onErrorResponse with
 * the result. currentPage is the shared state: refreshData resets it to 1, onLoadMoreRequested
 * advances it, onErrorResponse rolls it back, and onResponse uses it to choose between replacing
 * and appending to allData.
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
import com.valrinex.quyou.adapter.SystemNoticeAdapter;
import com.valrinex.quyou.bean.SystemNoticeBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    private Unbinder unbinder;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_msg)
    public RecyclerView rvMsg;
    private int currentPage;
    /**
     * This list is handed to the adapter; onResponse clears it or appends to it, then pushes it
     * back to the adapter.
     */
    private List<SystemNoticeBean.DataBean> allData = new ArrayList<>();
    private SystemNoticeAdapter noticeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // Binding must come before initData, which uses rvMsg, and the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        // Both onResponse and onErrorResponse hide this dialog, so it stays up until the first
        // page request finishes.
        showLoadingDialog();
        initData();
        // The adapter is set up before the first request so that onResponse finds noticeAdapter
        // ready.
        initSwipeRefreshLayout();
        refreshData();
    }

    private void initData() {
        rvMsg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        noticeAdapter = new SystemNoticeAdapter(R.layout.item_system_notice, allData);
        noticeAdapter.setEnableLoadMore(true);
        // Tying the listener to rvMsg means scrolling to the end of the list calls
        // onLoadMoreRequested.
        noticeAdapter.setOnLoadMoreListener(this, rvMsg);
        rvMsg.setAdapter(noticeAdapter);

        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty type, or a type with no case below, makes the tap do nothing.
                String msgType = noticeAdapter.getMsgType(position);
                String businessId = noticeAdapter.getBusinessId(position);
                if (!TextUtils.isEmpty(msgType)) {
                    Intent intent;
                    switch (msgType) {
                        case "1":
                            //测试员认证通过
                            intent = new Intent(SystemNoticeActivity.this, AuthSucessActivity.class);
                            startActivity(intent);
                            break;
                        case "2":
                            //测试员认证失败
                            intent = new Intent(SystemNoticeActivity.this, AuthFailActivity.class);
                            startActivity(intent);
                            break;
                        case "3"://测试员下单成功
                        case "5"://测试员退款成功
                        case "8"://企业商家开始测试
                        case "9"://企业商家，测试员完成评价
                            //订单管理
                            intent = new Intent(SystemNoticeActivity.this, ManagerOrderActivity.class);
                            // The currentPosition extra picks the tab the target screen opens on,
                            // so notices of types 3, 5, 8 and 9 all land on the same tab.
                            intent.putExtra("currentPosition", 1);
                            startActivity(intent);
                            break;
                        case "6"://企业发布任务
                            intent = new Intent(SystemNoticeActivity.this, MyOrderActivity.class);
                            intent.putExtra("currentPosition", 3);
                            startActivity(intent);
                            break;
                        case "4"://企业商家下单成功
                        case "7"://测试员预约成功
                            intent = new Intent(SystemNoticeActivity.this, MyOrderActivity.class);
                            intent.putExtra("currentPosition", 1);
                            startActivity(intent);
                            break;
                        case "10"://有人关注你
                            intent = new Intent(SystemNoticeActivity.this, FansAndFollowActivity.class);
                            intent.putExtra("listType", 0);
                            startActivity(intent);
                            break;
                        case "11"://审核成功/失败 进入动态列表
                            intent = new Intent(SystemNoticeActivity.this, HomeActivity.class);
                            intent.putExtra("flag", "homeMine");
                            startActivity(intent);
                            break;
                        case "12"://有人点赞了我的帖子
                            intent = new Intent(SystemNoticeActivity.this, LikeListActivity.class);
                            startActivity(intent);
                            break;
                        case "13"://有人评论了的帖子
                        case "14"://有人回复了你评论的帖子
                            // Comment notices open the video only when they carry a businessId,
                            // which is passed on as the videoId.
                            if (!TextUtils.isEmpty(businessId)) {
                                intent = new Intent(SystemNoticeActivity.this, PlayOneVideoActivity.class);
                                intent.putExtra("videoId", businessId);
                                startActivity(intent);
                            }
                            break;
                    }
                }

            }
        });
    }

    private void refreshData() {
        // Resetting to page 1 makes onResponse clear allData before adding, so a refresh replaces
        // the list instead of appending to it.
        currentPage = 1;
        // Request type 1 is the only type this screen sends; getParams reads currentPage when the
        // request is built.
        serverHelper.sendRequest(1, null, false);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);//将刷新Loading控件下移
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);//设置刷新loading显示的最远位置
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The spinner is stopped after a fixed 2000 ms, whether or not the response has
                // arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unbind nulls swipeRefreshLayout in onDestroy, so the delayed task can
                        // run after the screen is gone and must check first.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);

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
    public void disConnection() {


    }

    @Override
    public void onResponse(int requestType, String response) {
        // The dialog is hidden before any early return, so it never stays on screen after an empty
        // or unparsable reply.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // A reply that arrives after the activity is destroyed is ignored, since its bound views
        // are already cleared.
        if (isDestroyed()) {
            return;
        }
        // The body is parsed twice: first as a generic ResponseObject to read the status code,
        // then as SystemNoticeBean for the list.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            SystemNoticeBean listBean = GsonUtil.parseJsonWithGson(response, SystemNoticeBean.class);
            List<SystemNoticeBean.DataBean> data = listBean.data;
            if (currentPage == 1) {
                allData.clear();
            }
            allData.addAll(data);
            noticeAdapter.updateList(allData);
            // A full page means more may follow, so load-more stays on; a short page ends paging.
            // For example, if the first page returns 3 notices, allData holds 3, which is fewer
            // than 6, so loadMoreEnd(true) hides the end footer; with 8 items in all, the normal
            // end footer shows.
            if (data.size() == CommonConstants.PAGE_SIZE) {
                noticeAdapter.loadMoreComplete();
            } else {
                if (allData.size() < 6) {
                    noticeAdapter.loadMoreEnd(true);
                } else {
                    noticeAdapter.loadMoreEnd();
                }
            }
            // The empty view is set only when nothing at all was loaded, so an empty later page
            // does not hide earlier notices.
            if (allData.size() == 0) {
                View nodataview = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                noticeAdapter.setEmptyView(nodataview);
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Rolls back the page that a failed load-more advanced to, so the retry asks for the same
        // page: if page 3 fails, currentPage returns to 2 and the next load-more requests 3 again.
        // A failed first page changes nothing.
        if (currentPage > 1) {
            currentPage -= 1;
            noticeAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestType) {
        JSONObject jsonObject = new JSONObject();
        // The server takes the page number as current and the page length as size.
        jsonObject.put("current", currentPage);
        jsonObject.put("size", CommonConstants.PAGE_SIZE);
        KLog.e("msg_list_param", new Gson().toJson(jsonObject));
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-message-service/quYouMessage/messageList";
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before sending because the request reads currentPage;
        // onErrorResponse undoes this on failure.
        currentPage += 1;
        serverHelper.sendRequest(1, null, false);
    }
}
