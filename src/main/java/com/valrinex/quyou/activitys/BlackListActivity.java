/*
 * Loads the user's blacklist page by page into a RecyclerView and removes single entries when
 * asked. refresh and onLoadMoreRequested set currentPage and sendFlag, then send through the
 * inherited serverHelper. The helper calls back getRequestURL and getParams, which read those two
 * fields, so both must be set before each send. Removals go through a new helper built with 2, and
 * onResponse tells the reply kinds apart by requestId, replacing or appending allData and driving
 * the adapter's load-more footer. onErrorResponse and disConnection roll back a failed page so
 * that the next load-more asks for it again.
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
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.BlackAdapter;
import com.valrinex.quyou.bean.BlackBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's blacklist, 20 rows per page, with swipe-to-refresh and load-more. One inherited
 * serverHelper sends both the list and the removal requests; sendFlag picks the URL and the params,
 * and the requestId picks how the reply is handled.
 */
public class BlackListActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener, BlackAdapter.RemoveBlackListener {
    /**
     * 1-based page number sent as "current". refresh resets it to 1, each load-more raises it
     * before sending, and a failed load-more lowers it again.
     */
    private int currentPage;

    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_black)
    public RecyclerView rvBlack;

    private BlackAdapter blackAdapter;

    /**
     * Backing list handed to the adapter. Page 1 replaces its contents, later pages are appended,
     * and removal URLs look up the row id in it.
     */
    private List<BlackBean.DataBean> allData = new ArrayList<>();

    /**
     * This is read while the request is being built; replies are routed by requestId instead
     * (0 for the list, 2 for a removal, sent by its own helper).
     */
    private int sendFlag;    //1 获取拉黑列表   2 移除黑名单

    /**
     * Row index of the entry being removed. It is set before the removal request because
     * getRequestURL and the reply handler both read it.
     */
    private int deletePosition;

    /**
     * Row whose user id getUserAuthState looks up and passes on as "managerId".
     */
    private int userInfoPosition;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        unbinder = ButterKnife.bind(this);
        // The adapter must exist before refresh sends the first request, since onResponse writes
        // into it.
        initData();
        // Hidden again by whichever callback ends the first request: onResponse, onErrorResponse
        // or disConnection.
        showLoadingDialog();
        initSwipeRefreshLayout();
        refresh();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(BlackListActivity.this,RecyclerView.VERTICAL,false);
        rvBlack.setLayoutManager(layoutManager);
        blackAdapter = new BlackAdapter(R.layout.item_black, allData);
        blackAdapter.setRemoveBlackListener(this);
        blackAdapter.setEnableLoadMore(true);
        blackAdapter.setOnLoadMoreListener(this,rvBlack);
        rvBlack.setAdapter(blackAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1. A timer then clears the spinner after 5000 - 3000 =
                // 2000 ms, whether or not the reply has arrived.
                refresh();
                //延迟两秒结束刷新状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unbinding in onDestroy sets this field to null, so a timer that fires
                        // after the screen closes does nothing.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 5000 - 3000);
            }
        });
    }

    private void refresh() {
        // Page 1 makes onResponse clear allData before adding rows, so a refresh replaces the list
        // rather than appending to it.
        currentPage = 1;
        sendFlag = 1;
        // Without a helper from the base class, no request goes out.
        if(serverHelper != null)
            serverHelper.sendRequest(1,null,false);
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
    public void showUserInfo(int position) {

    }

    @Override
    public void onResponse(int requestId, String response) {
        // Hidden first so that the dialog goes away on every reply, including replies dropped by
        // the checks below.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response))
            return;
        // Replies that arrive after the activity is destroyed are dropped before any view is
        // touched.
        if (isDestroyed())
            return;
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response,ResponseObject.class);
        if(responseObject == null)
            return;
        if(responseObject.getCode().equals("200")){
            // List reply: the page's rows are in BlackBean's data.
            if(requestId == 0){
                KLog.e("black_list==" +response);
                BlackBean blackBean = GsonUtil.parseJsonWithGson(response, BlackBean.class);
                if(blackBean != null){
                    List<BlackBean.DataBean> data = blackBean.data;
                    if(currentPage == 1){
                        allData.clear();
                    }
                    allData.addAll(data);
                    blackAdapter.updateList(allData);
                    // A full page means more may follow, so the footer stays ready for the next
                    // load-more. A short page ends paging, and loadMoreEnd(true) is used instead
                    // of loadMoreEnd() when fewer than three rows exist in total. E.g. a first
                    // page of 2 rows takes loadMoreEnd(true), while a short third page of 5 rows
                    // after two full ones takes loadMoreEnd().
                    if (data.size() == CommonConstants.PAGE_SIZE) {
                        blackAdapter.loadMoreComplete();
                    } else if(allData.size() < 3){
                        blackAdapter.loadMoreEnd(true);
                    }else{
                        blackAdapter.loadMoreEnd();
                    }
                    // With no rows at all, the layout_empty_black view is shown instead.
                    if(allData.size() == 0){
                        View remindView = LayoutInflater.from(this).inflate(R.layout.layout_empty_black, null, false);
                        blackAdapter.setEmptyView(remindView);
                    }
                }
            }else if(requestId == 2){
                // Removal reply: the row is dropped locally only when data reads "true", so an
                // unconfirmed removal leaves the list unchanged.
                if("true".equals(responseObject.getData().toString())){
                    // Removed by index, so deletePosition must still point at the row it pointed
                    // at when the request was sent.
                    blackAdapter.remove(deletePosition);
                    CommonUtils.showShort(BlackListActivity.this,"移除成功");
                    if(allData.size() == 0){
                        View remindView = LayoutInflater.from(this).inflate(R.layout.layout_empty_black, null, false);
                        blackAdapter.setEmptyView(remindView);
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String message) {
        hideLoadingDialog();
        onLoadMoreFailed();
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
        onLoadMoreFailed();
    }

    /**
     * Undoes the page increment of a failed load-more so that a retry asks for the same page. If
     * page 3 fails, currentPage goes back to 2 and the next load-more raises it to 3 again. A
     * failure while the adapter is not loading more leaves currentPage and the footer alone, for
     * example during the first load or a refresh.
     */
    private void onLoadMoreFailed() {
        if (blackAdapter != null && blackAdapter.isLoading()) {
            currentPage--;
            blackAdapter.loadMoreFail();
        }
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public String getRequestURL() {
        // sendFlag 1 yields the list endpoint. sendFlag 2 yields the delete endpoint, with the id
        // of the row at deletePosition in the query. Any other value gives null.
        if(sendFlag == 1)
            return CommonConstants.SERVER_HOST_URL + "honghu-blacklist-service/memberBlacklist/list";
        else if(sendFlag == 2)
            return CommonConstants.SERVER_HOST_URL + "honghu-blacklist-service/memberBlacklist/delete?id=" + allData.get(deletePosition).id;
        return null;
    }

    @Override
    public String getParams(int requestId) {
        // The list request posts mid, current and size as one JSON object. The removal request
        // sends no body, because its id travels in the URL.
        if(sendFlag == 1){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("current",currentPage);
            jsonObject.put("size",CommonConstants.PAGE_SIZE);
            return new Gson().toJson(jsonObject);
        }else{
            return null;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        // Raised before sending because getParams reads currentPage when the request is built.
        currentPage ++;
        serverHelper.sendRequest(1,null,false);
    }

    @Override
    public void removeBlack(int position) {
        // Position and sendFlag are both set before sending, since getRequestURL reads them to
        // build the delete URL. sendFlag stays 2 until refresh or a load-more sets it back to 1.
        this.deletePosition = position;
        showLoadingDialog();
        sendFlag = 2;
        // Sent through a new helper built with 2 that has this activity as its callback, rather
        // than through the inherited serverHelper.
        new VolleyCommunicateServerHelper(this, this, 2).sendRequest(0,null,false);
    }

    /**
     * Fetches the user of row userInfoPosition and opens GoodsDetailActivity when the returned
     * role is 1, otherwise NormalUserInfoActivity; either screen gets that user's id as
     * "managerId". A non-200 code shows the server's message, and errors and disconnects are
     * ignored.
     */
    private void getUserAuthState(){
        new VolleyCommunicateServerHelper(MyApplication.getContext(),new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int requestId, String response) {
                ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
                if("200".equals(responseObject.getCode())){
                    MyInfoBean myInfoBean = GsonUtil.parseJsonWithGson(response, MyInfoBean.class);
                    if(myInfoBean != null){
                        KLog.e("myself_info_===" +response);
                        if(myInfoBean.data.role == 1){
                            Intent intent = new Intent(BlackListActivity.this, GoodsDetailActivity.class);
                            intent.putExtra("managerId",blackAdapter.getUserId(userInfoPosition));
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(BlackListActivity.this, NormalUserInfoActivity.class);
                            intent.putExtra("managerId",blackAdapter.getUserId(userInfoPosition));
                            startActivity(intent);
                        }
                    }
                }else{
                    CommonUtils.showShort(BlackListActivity.this,responseObject.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String message) {

            }

            @Override
            public void disConnection() {

            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" +blackAdapter.getUserId(userInfoPosition);
            }

            @Override
            public String getParams(int requestId) {
                return null;
            }

            @Override
            public void dismissDialog() {

            }
        }).sendRequest(0,null,false);
    }
}
