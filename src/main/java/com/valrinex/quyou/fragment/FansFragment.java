/*
 * Shows a paged, pull-to-refresh list of member rows fetched for the signed-in user, and lets the
 * user follow or unfollow each row. Every server call goes through VolleyCommunicateServerHelper
 * with this fragment as the callback. getParams and getRequestURL build each request from the
 * fields pageNo, seletTime and currentPosition. onResponse updates allData and the adapter.
 * Tapping a row starts a separate role lookup whose reply opens one of two profile screens.
 */
package com.valrinex.quyou.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.valrinex.quyou.adapter.FansAdapter;
import com.valrinex.quyou.bean.FansBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.RecycleViewDivider;
import com.valrinex.quyou.util.UserHelper;
import com.tandong.bottomview.view.BottomView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FansFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, FansAdapter.IChangeFollowStateListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Public so FansFragment_ViewBinding can assign it directly; it is null again once onDestroy
     * unbinds.
     */
    @BindView(R.id.rv_fans)
    public RecyclerView rvFans;
    /**
     * Built over allData itself, so the clear and addAll calls in onResponse act on the list the
     * adapter shows.
     */
    private FansAdapter fansAdapter;
    /**
     * Created with id 1 and reused for every list page. Follow and cancel requests use fresh
     * helpers with ids 2 and 3, so their replies never enter the list branch of onResponse.
     */
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Picks the request that getParams and getRequestURL build: 1 loads a page of the list, 2 adds
     * a follow, 3 cancels one. It must be set before each sendRequest; onResponse branches on
     * the id of the helper that sent the request instead.
     */
    private int sendFlag;
    /**
     * Sent as createDate with list requests. It is renewed on the first load and on each refresh
     * but not by load-more, so later pages send the same value as the page-1 request before them.
     */
    private String seletTime;
    /**
     * 1-based page index; load-more raises it before sending and a failed load-more lowers it
     * back.
     */
    private int pageNo;

    /**
     * Backing rows of the list: a page-1 reply replaces its contents and later pages are appended.
     */
    private List<FansBean.DataBean> allData = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Adapter position of the row whose follow state is changing; handState sets it, and getParams
     * and the id 2/3 branches of onResponse read it.
     */
    private int currentPosition;

    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans, null, false);
        // Binding has to come before initView, which uses rvFans and swipeRefreshLayout at once;
        // the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this, 1);
        initView(view);


        return view;
    }

    private void initView(View view) {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);


        // A pull restarts from page 1; the spinner is stopped after a fixed 2000 ms, not when the
        // reply arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy unbinds and sets this field to null, and the delayed runnable can
                    // still run after that.
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }
            }, 2000);
        });

        rvFans.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFans.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.divide_line));
        fansAdapter = new FansAdapter(R.layout.item_fans, this.allData);
        fansAdapter.setChangeStateListener(this);
        fansAdapter.setEnableLoadMore(true);
        // When the end of rvFans is reached, the adapter calls onLoadMoreRequested.
        fansAdapter.setOnLoadMoreListener(this, rvFans);
        rvFans.setAdapter(fansAdapter);
        fansAdapter.setOnItemClickListener((adapter, view1, position) -> {
            getUserRole(position);
        });
        // Same yyyy-MM-dd HH:mm:ss form that loadData uses for createDate.
        seletTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        sendFlag = 1;
        pageNo = 1;
        // Initial load of page 1. serverHelper's id 1 marks a list reply for onResponse.
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Asks the server for the role of the member in row position, using request id 0 and an
     * anonymous callback. A "true" reply opens GoodsDetailActivity and any other reply opens
     * NormalUserInfoActivity, both with the member id as managerId. Errors and disconnects do
     * nothing. The row is read through getFansId again when the URL is built and again when the
     * reply arrives.
     */
    private void getUserRole(int position) {

        new VolleyCommunicateServerHelper(getActivity(), new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int requestId, String result) {
                ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
                // The reply is dropped when parsing fails, when the fragment is no longer
                // attached, or when there is no data.
                if (responseObject == null || getActivity() == null || responseObject.getData() == null) {
                    return;
                }
                if ("200".equals(responseObject.getCode())) {
                    // Comparing the string form matches both a boolean true and the string "true"
                    // in data.
                    String role = (String) responseObject.getData().toString();
                    if ("true".equals(role)) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("managerId", fansAdapter.getFansId(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), NormalUserInfoActivity.class);
                        intent.putExtra("managerId", fansAdapter.getFansId(position));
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
                // The member id travels in the query string; getParams returns null, so no body is
                // built.
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/judgeRole?mid=" + fansAdapter.getFansId(position);
            }

            @Override
            public void dismissDialog() {

            }
        }).sendRequest(0, null, false);

    }

    /**
     * With pageNo reset to 1, the next list reply clears allData instead of appending.
     */
    private void refresh() {
        this.pageNo = 1;
        loadData();
    }


    /**
     * Always a list request, with a fresh createDate timestamp.
     */
    private void loadData() {
        this.sendFlag = 1;

        seletTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int id, String result) {
        // The dialog is hidden before any early return, so it closes even when the reply is
        // ignored.
        hideLoadingDialog();
        // Replies that arrive while the fragment is hidden, or after its activity has gone, are
        // ignored.
        if (isHidden()) {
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

        // Replies with any other code are ignored without a message.
        if ("200".equals(status)) {

            // The branch follows the request id: 1 for the list, 2 for follow, 3 for cancel.
            if (id == 1) {
                List<FansBean.DataBean> news = GsonUtil.parseJsonWithGson(result, FansBean.class).data;
                // only the first page replaces the list; later pages are appended
                if (pageNo == 1) {
                    allData.clear();
                }
                allData.addAll(news);
                fansAdapter.updateList(allData);

                // A full page (exactly PAGE_SIZE rows) may have more behind it, so loading stays
                // open. A shorter page ends loading. If fewer than 5 rows exist in total, for
                // example 3 rows on page 1, loadMoreEnd(true) also hides the end footer.
                if (news.size() == CommonConstants.PAGE_SIZE) {
                    fansAdapter.loadMoreComplete();
                } else if (allData.size() < 5) {
                    fansAdapter.loadMoreEnd(true);
                } else {
                    fansAdapter.loadMoreEnd();
                }

                // The empty-state view, with its tip text, is set only when the list is still
                // empty after a page reply.
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fans, null, false);
                    TextView textView = emptyView.findViewById(R.id.tv_message);
                    textView.setText(R.string.empty_fans_tip);
                    fansAdapter.setEmptyView(emptyView);
                }
            }

            if (id == 2) {
                // Marks the row at currentPosition as followed.
                fansAdapter.addFollowOne(currentPosition);
                CommonUtils.showShort(getActivity(), getString(R.string.follow_sucess));

            }


            if (id == 3) {
                CommonUtils.showShort(getActivity(), getString(R.string.cancel_follow_sucess));

                fansAdapter.cancelFollowOne(currentPosition);
            }
        }
    }

    @Override
    public void onErrorResponse(String result) {
        hideLoadingDialog();
        onListRequestFailed();
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
        onListRequestFailed();
    }

    /**
     * Only a failed load-more is rolled back. If page 3 fails, pageNo returns to 2 and the footer
     * shows as failed, so the next load-more asks for page 3 again. Failures on page 1 and on
     * follow or cancel leave everything as it was.
     */
    private void onListRequestFailed() {
        if (sendFlag == 1 && pageNo > 1) {
            pageNo--;
            fansAdapter.loadMoreFail();
        }
    }


    /**
     * Builds the JSON body from sendFlag; the id argument is ignored. List requests carry the user
     * id, page, PAGE_SIZE and seletTime. Follow and cancel requests carry the user id and the
     * member id of the row at currentPosition.
     */
    @Override
    public String getParams(int id) {

        if (sendFlag == 1) {
            JSONObject req = new JSONObject();
            req.put("id", UserHelper.getUserId());
            req.put("pageNo", pageNo);
            req.put("pageSize", CommonConstants.PAGE_SIZE);
            req.put("createDate", seletTime);
            return new Gson().toJson(req);
        } else if (sendFlag == 2 || sendFlag == 3) {
            JSONObject req = new JSONObject();
            req.put("memberFanId", UserHelper.getUserId());
            req.put("mid", fansAdapter.getFansId(currentPosition));
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(req));
            return new Gson().toJson(req);
        } else {
            return null;
        }

    }

    /**
     * Each sendFlag value maps to one endpoint under SERVER_HOST_URL; any other value gives null.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/followList";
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
     * Called by the adapter with a row position. State "0" sends a follow request straight away,
     * and state "1" opens a confirmation sheet whose OK button sends a cancel request. Other
     * states do nothing. currentPosition is stored first because the request body and the reply
     * handling read it.
     */
    @Override
    public void handState(int currentPosition) {
        this.currentPosition = currentPosition;
        String state = fansAdapter.getFansStatus(currentPosition);

        if(state.equals("0")){
            sendFlag=2;
            // A new helper with id 2 routes its reply to the follow branch of onResponse.
            new VolleyCommunicateServerHelper(getActivity(), this, 2).sendRequest(1,null,false);
        }

        if (state.equals("1")) {
            BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.dialog_cancel_follow);
            bottomView.showBottomView(true);
            TextView tv_ok = (TextView) bottomView.getView().findViewById(R.id.tv_ok);
            TextView tv_cancel = (TextView) bottomView.getView().findViewById(R.id.tv_cancel);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set only when the user confirms, so the cancel body is built
                    // only then.
                    sendFlag = 3;
                    new VolleyCommunicateServerHelper(getActivity(), FansFragment.this, 3).sendRequest(1, null, false);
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
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind, rvFans and swipeRefreshLayout are null, which is why the refresh runnable
        // checks for null.
        unbinder.unbind();
    }

    /**
     * Fetches the next page through the shared id-1 helper, keeping the current seletTime. Because
     * pageNo is now above 1, onResponse appends the result.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }
}
