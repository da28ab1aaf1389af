/*
 * Shows the user's coupons as a paged list with pull-to-refresh, filtered by the type string
 * orderType. Like the other list screens, it passes itself to a VolleyCommunicateServerHelper as
 * the callback. sendFlag is only ever 1 here, so getRequestURL and getParams always build the
 * coupon-list request. orderType comes from the one-argument constructor, is kept in
 * onSaveInstanceState, and is read back in onCreateView when the fragment was recreated through
 * the no-argument constructor.
 */
package com.valrinex.quyou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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
import com.valrinex.quyou.adapter.MyCouponAdapter;
import com.valrinex.quyou.bean.MyCouponBean;
import com.valrinex.quyou.bean.NormalBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.rv_order)
    public RecyclerView rvCoupon;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    private VolleyCommunicateServerHelper serverHelper;
    private MyCouponAdapter couponAdapter;
    /**
     * Backing list shared with the adapter. It is cleared on page-1 responses and appended to on
     * later pages.
     */
    private List<MyCouponBean.DataBean> allData = new ArrayList<>();
    private int currentPage;
    private int sendFlag;
    /**
     * "0", "1" and "2" pick different status/state filter pairs in getParams. The value is also
     * handed to the adapter.
     */
    private String orderType;
    private List<NormalBean> orders;

    /**
     * Used when the fragment is recreated. orderType is then filled from the saved state.
     */
    public MyCouponFragment() {

    }

    public MyCouponFragment(String type) {
        orderType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved state is read only when the constructor did not set a type.
        if (orderType == null && savedInstanceState != null) {
            orderType = savedInstanceState.getString("orderType");
        }
        View view = inflater.inflate(R.layout.fragment_my_order, null, false);
        unbinder = ButterKnife.bind(this, view);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        initSwipeRefreshLayout();
        // The adapter takes orderType, so the restore above must happen before initData.
        initData();
        refresh();
        return view;
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden after a fixed 2000 ms. The null check covers views already
                // cleared by unbind.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    private void refresh() {
        // Page 1 makes the next response replace allData rather than append to it.
        currentPage = 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    private void initData() {
        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        couponAdapter = new MyCouponAdapter(R.layout.item_my_coupon, allData, orderType);
        couponAdapter.setEnableLoadMore(true);
        couponAdapter.setOnLoadMoreListener(this, rvCoupon);
        rvCoupon.setAdapter(couponAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the filter so a recreated fragment requests the same coupons.
        outState.putString("orderType", orderType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        // The page is advanced before sending. onErrorResponse takes it back if the request fails.
        currentPage += 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int requestId, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1) {
                MyCouponBean myCouponBean = GsonUtil.parseJsonWithGson(response, MyCouponBean.class);
                if (myCouponBean == null) {
                    return;
                }
                List<MyCouponBean.DataBean> list = myCouponBean.data;
                // Page 1 replaces the list and later pages append to it.
                if (currentPage == 1) {
                    allData.clear();
                }
                allData.addAll(list);
                couponAdapter.updateList(allData);
                // A full page keeps loading open, and a short page ends paging. Fewer than 3 rows
                // in total hides the end footer through loadMoreEnd(true).
                if (list.size() == CommonConstants.PAGE_SIZE) {
                    couponAdapter.loadMoreComplete();
                } else if (allData.size() < 3) {
                    couponAdapter.loadMoreEnd(true);
                } else {
                    couponAdapter.loadMoreEnd();
                }
                // An empty result shows the coupon-specific empty view.
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_coupon, null, false);
                    couponAdapter.setEmptyView(emptyView);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // No sendFlag check is needed because list requests are the only kind here. Only a failed
        // page after the first is rolled back.
        if (currentPage > 1) {
            currentPage -= 1;
            couponAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);

            // Any type string other than "0", "1" or "2" leaves -1, so no status or state is sent.
            // For example, "2" gives status "0" and state "2".
            int intType = -1;
            switch (orderType) {
                case "0":
                    intType = 0;
                    break;
                case "1":
                    intType = 1;
                    break;
                case "2":
                    intType = 2;
                    break;
            }
            switch (intType) {
                case 0:
                    jsonObject.put("status", "0");
                    jsonObject.put("state", "1");
                    break;
                case 1:
                    jsonObject.put("status", "1");
                    jsonObject.put("state", "1");
                    break;
                case 2:
                    jsonObject.put("status", "0");
                    jsonObject.put("state", "2");
                    break;
            }
            KLog.e("my_coupon_param", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        // Only sendFlag 1 builds a body.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-coupon-service/memberCoupon/MClist";
        }
        return null;
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }
}
