/*
 * Shows a paged, pull-to-refresh list of member rows for the signed-in user. Each row can be
 * followed directly or removed after a confirmed cancel. Requests go through
 * VolleyCommunicateServerHelper with this fragment as the callback: getParams and getRequestURL
 * build them from sendFlag, pageNo and currentPosition, and onResponse branches on the helper's
 * id. Follow and cancel replies send a CHANGE_FOLLOW_STATE broadcast. Tapping a row looks up the
 * member's role and opens one of two profile screens.
 */
package com.valrinex.quyou.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.NormalUserInfoActivity;
import com.valrinex.quyou.adapter.FollowAdapter;
import com.valrinex.quyou.bean.FollowBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.RecycleViewDivider;
import com.valrinex.quyou.util.UserHelper;
import com.tandong.bottomview.view.BottomView;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, FollowAdapter.IChangeFollowStateListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Public so FollowFragment_ViewBinding can assign it directly; unbind in onDestroy sets it
     * back to null.
     */
    @BindView(R.id.rv_follow)
    public RecyclerView recyclerView;

    private FollowAdapter followAdapter;
    /**
     * 1 loads a page, 2 follows, 3 cancels. It is read by getParams and getRequestURL, so it must
     * be set before each sendRequest; onResponse branches on the id of the helper that sent it.
     */
    private int sendFlag;
    /**
     * Created with id 1 and reused for every list page. Follow and cancel use fresh helpers with
     * ids 2 and 3, so their replies reach the matching branches of onResponse.
     */
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * 1-based page index; load-more raises it before sending and a failed load-more lowers it
     * back.
     */
    private int pageNo;

    /**
     * Handed to the adapter as its data. A page-1 reply replaces its contents and later pages are
     * appended.
     */
    private List<FollowBean.DataBean> allData = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Adapter position of the row being followed or cancelled; handState sets it before any
     * request that reads it.
     */
    private int currentPosition;

    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private boolean isFirst = true;
    private boolean isRefresh;
    private int mPageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, null, false);
        // Binding must come before initView, which uses both bound views; the Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this, view);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this, 1);
        initView();
        return view;
    }

    private void initView() {

        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        // A pull reloads page 1; the spinner is stopped after a fixed 2000 ms, not when the reply
        // arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is null once onDestroy has unbound, and the delayed runnable
                        // may run after that.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.divide_line));
        followAdapter = new FollowAdapter(R.layout.item_follow, allData);
        followAdapter.setChangeStateListener(this);
        followAdapter.setEnableLoadMore(true);
        // Reaching the end of recyclerView calls onLoadMoreRequested.
        followAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(followAdapter);
        followAdapter.setOnItemClickListener(( adapter, view, position) -> {
            // Taps are ignored while the refresh spinner is showing, so no role lookup starts
            // during a pull.
            if(swipeRefreshLayout.isRefreshing()){
                return;
            }
            getUserRole(position);
        });

        // The loading dialog is shown only for the first load; onResponse and onErrorResponse hide
        // it.
        showLoadingDialog();

        sendFlag = 1;
        this.pageNo = 1;
        serverHelper.sendRequest(1, null, false);
    }

    private void refresh() {
        isRefresh = true;
        this.pageNo = 1;
        // Load-more is switched off before page 1 is requested again, so scrolling during the
        // reload does not call onLoadMoreRequested.
        followAdapter.setEnableLoadMore(false);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Always a list request through the shared id-1 helper.
     */
    private void loadData() {
        this.sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int id, String result) {
        // The dialog is hidden before the early returns, so it closes even when the reply is
        // ignored.
        hideLoadingDialog();

        if (isHidden()) {
            return;
        }
        // An empty body is dropped before any parsing.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);

        if (responseObject == null) {
            return;
        }

        String status = responseObject.getCode();

        if (status.equals("200")) {
            if (id == 1) {
                List<FollowBean.DataBean> news = GsonUtil.parseJsonWithGson(result, FollowBean.class).data;
                // only the first page replaces the list; later pages are appended
                if (pageNo == 1) {
                    allData.clear();
                }
                allData.addAll(news);
                followAdapter.updateList(allData);
                // A full page of PAGE_SIZE rows keeps load-more open. A shorter page ends it. With
                // fewer than 5 rows in total, for example 2, loadMoreEnd(true) also hides the end
                // footer.
                if (news.size() == CommonConstants.PAGE_SIZE) {
                    followAdapter.loadMoreComplete();
                } else if (allData.size() < 5) {
                    followAdapter.loadMoreEnd(true);
                } else {
                    followAdapter.loadMoreEnd();
                }

                // The empty-state layout is set only when no rows remain after a page reply.
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fans, null, false);
                    followAdapter.setEmptyView(emptyView);

                }
            }

            if (id == 2) {
                // Any receiver registered for the CHANGE_FOLLOW_STATE action is told that a follow
                // state changed. The row at currentPosition is then updated.
                Intent intent = new Intent("CHANGE_FOLLOW_STATE");
                getActivity().sendBroadcast(intent);
                followAdapter.updateList(currentPosition);
                CommonUtils.showShort(getActivity(), getString(R.string.follow_follow_sucess));
            }

            if (id == 3) {
                CommonUtils.showShort(getActivity(), getString(R.string.follow_cancle_sucess));
                Intent intent = new Intent("CHANGE_FOLLOW_STATE");
                getActivity().sendBroadcast(intent);
                // A confirmed cancel removes the row. If it was the last one, the empty-state view
                // is set.
                followAdapter.remove(currentPosition);
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fans, null, false);
                    followAdapter.setEmptyView(emptyView);

                }
            }
        }
    }

    /**
     * Only a failed load-more is rolled back. If page 4 fails, pageNo returns to 3 and the footer
     * shows as failed, so a retry asks for page 4 again.
     */
    @Override
    public void onErrorResponse(String result) {
        hideLoadingDialog();
        if (sendFlag == 1 && pageNo > 1) {
            pageNo--;
            followAdapter.loadMoreFail();
        }
    }


    @Override
    public void disConnection() {

    }

    /**
     * sendFlag decides the body. List requests carry the user id, page and PAGE_SIZE. Follow and
     * cancel requests carry the row's member id and the user id. Any other flag gives null.
     */
    @Override
    public String getParams(int id) {
        if (sendFlag == 1) {
            JSONObject req = new JSONObject();
            req.put("id", UserHelper.getUserId());
            req.put("pageNo", pageNo);
            req.put("pageSize", CommonConstants.PAGE_SIZE);
            return new Gson().toJson(req);
        }

        if (sendFlag == 2 || sendFlag == 3) {
            JSONObject req = new JSONObject();
            req.put("mid", followAdapter.getFansId(currentPosition));
            req.put("memberFanId", UserHelper.getUserId());
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(req));
            return new Gson().toJson(req);
        }

        return null;
    }

    /**
     * Each sendFlag value maps to one endpoint under SERVER_HOST_URL; any other value gives null.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/fansList";
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";
        } else if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";
        } else {
            return null;
        }
    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Called by the adapter with a row position. States "0" and "1" open a confirmation sheet
     * whose OK button cancels, and state "2" follows at once. Any other state, including null,
     * matches neither check and does nothing.
     */
    @Override
    public void handState(int currentPosition) {
        this.currentPosition = currentPosition;
        String state = followAdapter.getFansStatus(currentPosition);
        if ("0".equals(state) || "1".equals(state)) {
            BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.dialog_cancel_follow);
            bottomView.showBottomView(true);
            TextView tv_ok = (TextView) bottomView.getView().findViewById(R.id.tv_ok);
            TextView tv_cancel = (TextView) bottomView.getView().findViewById(R.id.tv_cancel);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set only on confirmation, so the cancel body is built only when
                    // the user agrees.
                    sendFlag = 3;
                    new VolleyCommunicateServerHelper(getActivity(), FollowFragment.this, 3).sendRequest(1, null, false);
                    bottomView.dismissBottomView();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomView.dismissBottomView();
                }
            });

        }
        if ("2".equals(state)) {
            sendFlag = 2;
            // A new helper with id 2 sends its reply to the follow branch of onResponse.
            new VolleyCommunicateServerHelper(getActivity(), this, 2).sendRequest(1, null, false);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page through the shared helper; because pageNo is now above 1,
        // onResponse appends the result.
        pageNo++;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Requests the role of the member in row position with request id 0, looking up that row again
     * for the URL and for the extra. Only a parsed 200 reply with data, while the fragment is
     * attached, opens a screen: GoodsDetailActivity for "true", NormalUserInfoActivity otherwise.
     * Errors and disconnects are ignored.
     */
    private void getUserRole(int position) {

        new VolleyCommunicateServerHelper(getActivity(), new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int requestId, String result) {
                ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
                if (responseObject != null && getActivity() != null && "200".equals(responseObject.getCode()) && responseObject.getData() != null) {
                    // Comparing the string form matches both a boolean true and the string "true"
                    // in data.
                    String role = (String) responseObject.getData().toString();
                    if ("true".equals(role)) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("managerId", followAdapter.getFansId(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), NormalUserInfoActivity.class);
                        intent.putExtra("managerId", followAdapter.getFansId(position));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onErrorResponse(String result) {

            }

            @Override
            public void disConnection() {

            }

            @Override
            public String getParams(int requestId) {
                return null;
            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/judgeRole?mid=" + followAdapter.getFansId(position);
            }

            @Override
            public void dismissDialog() {

            }
        }).sendRequest(0, null, false);

    }
}
