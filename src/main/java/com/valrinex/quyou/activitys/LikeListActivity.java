/*
 * Shows the signed-in member's like list as a paged RecyclerView with pull-to-refresh and
 * load-more, using the inherited serverHelper. All of its requests share the callbacks below. The
 * sendFlag field picks the URL and body in getRequestURL and getParams and decides how onResponse
 * reads the reply: 1 fetches page currentPage, and 2 removes the allData entry at deletePosition.
 * Pages build up in allData; a refresh resets to page 1, and its reply clears the list.
 * loadMorePending stops a refresh from resetting the page while a load-more is in flight. Tapping
 * a user starts a separate one-off request whose role picks the profile page.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.valrinex.quyou.adapter.LikeAdapter;
import com.valrinex.quyou.bean.LikeBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class LikeListActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener, LikeAdapter.ShowUserListener {

    //刷新控件和recyclerview
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Every row received since the last refresh, in arrival order; the adapter is built on this
     * list, and showVideo and the delete URL index into it by position.
     */
    private List<LikeBean.DataBean> allData = new ArrayList<>();
    /*适配器*/
    private LikeAdapter likeAdapter;

    @BindView(R.id.rv_black)
    public RecyclerView rvBlack;

    //网络请求的标识
    private int sendFlag;

    /*当前页面*/
    private int currentPage;
    /*加载更多请求未返回*/
    private boolean loadMorePending;
    /**
     * Released in onDestroy; unbinding nulls the bound views, which is why the delayed
     * refresh-stop runnable checks swipeRefreshLayout for null.
     */
    private Unbinder unbinder;

    /*删除位置*/
    private int deletePosition;
    /**
     * Position of the tapped user, set by showUserInfo and read by getUserAuthState's callbacks
     * both when the URL is built and when the reply arrives.
     */
    private int userInfoPosition;

    /**
     * LauncherActivity passes "12" here for its notification jump; finishActivity uses a non-empty
     * value to decide whether to return through LauncherActivity.
     */
    private String msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        unbinder = ButterKnife.bind(this);
        msgType = getIntent().getStringExtra("msgType");
        // Runs before refresh so the adapter and its load-more listener exist when the first page
        // arrives.
        initData();
        showLoadingDialog();
        initSwipeRefreshLayout();
        refresh();
    }

    private void initData() {
        rvBlack.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        likeAdapter = new LikeAdapter(R.layout.item_video_like, allData);
        likeAdapter.setEnableLoadMore(true);
        likeAdapter.setShowUserListener(this);
        //加载更多监听
        likeAdapter.setOnLoadMoreListener(this, rvBlack);
        rvBlack.setAdapter(likeAdapter);
    }

    /*刷新控件*/
    private void initSwipeRefreshLayout() {
        //添加下拉刷新监听器
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden after a fixed 2000 ms, however far the request has got.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    /*刷新*/
    private void refresh() {
        // Ignored while a load-more waits: if currentPage were reset to 1, the pending page's
        // reply would arrive as page 1 and replace the list with a later page.
        if (loadMorePending) {
            return;
        }
        currentPage = 1;
        sendFlag = 1;
        if (null != serverHelper) {
            serverHelper.sendRequest(sendFlag, null, false);
        }
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        // When opened with a msgType and isForeground reports HomeActivity is not in front,
        // LauncherActivity is started before finishing, so closing this page goes through the
        // start-up routing.
        if (!TextUtils.isEmpty(msgType)) {
            if (!isForeground(this, HomeActivity.class.getName())) {
                Intent intent2 = new Intent(LikeListActivity.this, LauncherActivity.class);
                startActivity(intent2);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int sendFlag, String responseStr) {
        hideLoadingDialog();
        // Cleared before any early return, so an empty or unreadable reply still lets the next
        // refresh run.
        loadMorePending = false;
        if (TextUtils.isEmpty(responseStr)) {
            return;
        }
        // Stops once the activity is destroyed, because by then unbinding has nulled the bound
        // views.
        if (this.isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(responseStr, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if (responseObject.getCode().equals("200")) {
            // Branches on the field, which holds the kind of request last sent, not on the
            // sendFlag argument.
            if (this.sendFlag == 1) {
                KLog.e("like_list==" + responseStr);
                LikeBean likeBean = GsonUtil.parseJsonWithGson(responseStr, LikeBean.class);
                if (likeBean != null) {
                    List<LikeBean.DataBean> curPageDatas = likeBean.data;
                    //刷新请求
                    if (currentPage == 1) {
                        // Only a page-1 reply clears the list; later pages append to it.
                        allData.clear();
                    }
                    allData.addAll(curPageDatas);
                    likeAdapter.updateList(allData);
                    // A full page of PAGE_SIZE rows keeps load-more open. A short page ends it,
                    // passing true to loadMoreEnd when the whole list holds fewer than 3 rows
                    // (e.g. 2 rows on page 1) and using the plain form otherwise.
                    if (curPageDatas.size() == CommonConstants.PAGE_SIZE) {
                        likeAdapter.loadMoreComplete();
                    } else if (allData.size() < 3) {
                        likeAdapter.loadMoreEnd(true);
                    } else {
                        likeAdapter.loadMoreEnd();
                    }
                    // An empty list gets the like-specific empty view with its prompt text.
                    if (allData.size() == 0) {
                        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty_like, null, false);
                        TextView tvMessage = inflate.findViewById(R.id.tv_message);
                        tvMessage.setText("上传更多视频让更多用户点赞哦！");
                        likeAdapter.setEmptyView(inflate);
                    }
                }
            } else if (this.sendFlag == 2) {
                // The row at deletePosition is removed through the adapter only when the reply's
                // data prints as "true".
                if ("true".equals(responseObject.getData().toString())) {
                    likeAdapter.remove(deletePosition);
                    CommonUtils.showShort(this, "移除成功");

                    if (allData.size() == 0) {
                        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty_black, null, false);
                        likeAdapter.setEmptyView(inflate);
                    }
                }
            }
        } else {
            CommonUtils.showShort(this, responseObject.getMessage());
            // Example: a failed page 3 sets currentPage back to 2 and marks load-more failed, so
            // the retry asks for page 3 again; a failed page-1 refresh changes nothing.
            if (this.sendFlag == 1 && currentPage > 1) {
                currentPage--;
                likeAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onErrorResponse(String errMsg) {
        loadMorePending = false;
        // Same rollback as a non-200 reply, but no message is shown.
        if (this.sendFlag == 1 && currentPage > 1) {
            currentPage--;
            likeAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int sendFlag) {
        // Only page fetches send a body: member id, currentPage and PAGE_SIZE; Gson serialises
        // fastjson's map-based JSONObject into that JSON object.
        if (this.sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (this.sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/memberPraise";
        } else if (this.sendFlag == 2) {
            // Reads allData at deletePosition when the URL is built, so that position must still
            // be in range at send time.
            return CommonConstants.SERVER_HOST_URL + "honghu-blacklist-service/memberBlacklist/delete?id=" + allData.get(deletePosition).id;
        }
        return null;


    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
        // Clears the pending flag so a lost connection does not block later refreshes.
        loadMorePending = false;
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances currentPage before sending, which the failure paths undo; loadMorePending
        // blocks refresh until a reply, an error or a disconnection clears it.
        sendFlag = 1;
        currentPage++;
        loadMorePending = true;
        //加载下一页
        serverHelper.sendRequest(sendFlag, null, false);
    }

    /**
     * Looks up the tapped user with a one-off helper separate from the inherited one, so sendFlag
     * and the paging state stay untouched. A role of 1 opens GoodsDetailActivity, and any other
     * role opens NormalUserInfoActivity, both with the user id as managerId.
     */
    private void getUserAuthState() {
        VolleyCommunicateServerHelper serverHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public String getParams(int sendFlag) {
                return null;
            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" + likeAdapter.getUserId(userInfoPosition);
            }

            @Override
            public void onResponse(int sendFlag, String responseStr) {
                ResponseObject object = GsonUtil.parseJsonWithGson(responseStr, ResponseObject.class);
                if (object == null) {
                    return;
                }
                if ("200".equals(object.getCode())) {
                    MyInfoBean myInfoBean = GsonUtil.parseJsonWithGson(responseStr, MyInfoBean.class);
                    if (myInfoBean != null) {

                        KLog.e("myself_info_===" + responseStr);
                        if (myInfoBean.data.role == 1) {
                            Intent intent = new Intent(LikeListActivity.this, GoodsDetailActivity.class);
                            intent.putExtra("managerId", likeAdapter.getUserId(userInfoPosition));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LikeListActivity.this, NormalUserInfoActivity.class);
                            intent.putExtra("managerId", likeAdapter.getUserId(userInfoPosition));
                            startActivity(intent);
                        }
                    }
                } else {
                    CommonUtils.showShort(LikeListActivity.this, object.getMessage());
                }

            }

            @Override
            public void disConnection() {

            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void onErrorResponse(String errMsg) {

            }
        });
        serverHelper.sendRequest(0, null, false);
    }

    @Override
    public void showUserInfo(int position) {
        // Stored before the request because getUserAuthState's callbacks read the position from
        // this field instead of taking it as an argument.
        userInfoPosition = position;
        getUserAuthState();
    }

    @Override
    public void showVideo(int position) {
        Intent intent = new Intent(this, PlayOneVideoActivity.class);
        // The row's albumId is what PlayOneVideoActivity receives as videoId.
        intent.putExtra("videoId", allData.get(position).albumId);
        startActivity(intent);
    }
}
