/*
 * Shows a booking summary built from intent extras, lets the user pick a coupon, and submits the
 * order. onCreate asks the server for the number of usable coupons. A successful reply triggers
 * loading the first page of coupons into a shared list, and further pages load as the coupon sheet
 * scrolls. Confirming a coupon applies its discount to the shown price. The pay button sends the
 * order with contact details and the chosen coupon id, then opens either payment or the order
 * list. A receiver registered in onResume closes the screen when a payment-success broadcast
 * arrives.
 */
package com.valrinex.quyou.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.SelectCouponAdapter;
import com.valrinex.quyou.bean.CouponUseableBean;
import com.valrinex.quyou.bean.MyCouponBean;
import com.valrinex.quyou.bean.SureOrderBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation screen. A single callback set serves three requests. sendFlag picks the URL and
 * body while a request is built, and each request's helper type tells the replies apart.
 */
public class SureOrderActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_bg)
    public XCRoundRectImageView ivBg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_coupon_name)
    public TextView tvCouponName;
    @BindView(R.id.tv_time_length)
    public TextView tvTimeLength;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_final_price)
    public TextView tVFinalPrice;
    private Unbinder unbinder;
    /**
     * Kept as the string passed in. It is sent unchanged as orderAmount and parsed only when a
     * coupon is confirmed.
     */
    private String totalPrice;
    private String orderStartTime;
    private String orderEndTime;
    private String nickname;
    private String number;
    private String unitPrice;
    private String timeLength;
    private String headPortraitUrl;
    private String couponId;
    /**
     * Set only from pendingDiscount on confirmation. Because of the pending pair, the user can tap
     * several coupons and still leave this unchanged by closing the sheet.
     */
    private double discount;
    private double pendingDiscount;
    private String pendingCouponId;
    /**
     * Filled from the count reply. While it is 0, the coupon sheet does not open.
     */
    private int couponNum;
    private String managerId;
    /**
     * Written only when a coupon is confirmed, and the order body does not include it.
     */
    private double total;
    // 1: count usable coupons, 2: place the order, 3: load a page of coupons
    private int sendFlag;
    /**
     * Page number sent as current. It is raised before each load-more request and rolled back if
     * that request fails.
     */
    private int currentPage;
    private SelectCouponAdapter couponAdapter;
    /**
     * Holds every coupon loaded so far across pages. Page 1 clears it before adding, so a reload
     * starts over.
     */
    private List<MyCouponBean.DataBean> allData = new ArrayList<>();

    /**
     * Closes this screen when a broadcast with the matched action arrives. It is registered in
     * onResume and removed in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("Pay_sucess".equals(action)) {
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        unbinder = ButterKnife.bind(this);
        totalPrice = getIntent().getStringExtra("totalPrice");
        unitPrice = getIntent().getStringExtra("unitPrice");
        timeLength = getIntent().getStringExtra("timeLength");
        headPortraitUrl = getIntent().getStringExtra("headPortraitUrl");
        // If the image URL fails to load, the default goods image is shown instead.
        Glide.with(this).load(headPortraitUrl)
                .error(R.drawable.goods_default)
                .into(ivBg);
        nickname = getIntent().getStringExtra("nickname");
        tvName.setText(nickname);

        number = getIntent().getStringExtra("number");

        // Price labels are built from the raw extras, so a missing extra shows as the text null.
        tvPrice.setText("￥" + unitPrice + "/小時");
        tVFinalPrice.setText("￥" + totalPrice);
        tvTimeLength.setText(timeLength + "小時");

        managerId = getIntent().getStringExtra("managerId");
        couponAdapter = new SelectCouponAdapter(R.layout.item_select_coupon, allData);
        // Paging is enabled here, but load-more fires only after useCoupon attaches the listener
        // to the sheet's list.
        couponAdapter.setEnableLoadMore(true);
        // Tapping a coupon only records a pending choice. It is applied to discount, couponId and
        // the shown price only when tv_ok is pressed.
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                couponAdapter.selectOne(position);
                pendingDiscount = couponAdapter.getCouponDiscount(position);
                pendingCouponId = couponAdapter.getCouponId(position);
            }
        });
        // Starts the chain, because a successful count reply sets up page 1 and requests it.
        showLoadingDialog();
        sendFlag = 1;
        new VolleyCommunicateServerHelper(this, this, 1).sendRequest(1, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.iv_del_name)
    public void delName() {
        etName.setText("");
    }

    @OnClick(R.id.iv_del_phone)
    public void delPhone() {
        etPhone.setText("");
    }

    @OnClick(R.id.ll_show_bottom)
    public void useCoupon() {
        // With no usable coupons, tapping the row does nothing.
        if (couponNum == 0) {
            return;
        }
        // A new bottom sheet is built on every tap, but the same adapter and its list are
        // reattached, so coupons already loaded stay.
        final BottomView bottomView = new BottomView(SureOrderActivity.this, R.style.BottomViewTheme_Defalut, R.layout.bottom_select_coupon);
        bottomView.showBottomView(true);
        ImageView ivClose = bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        RecyclerView rvMyCoupon = bottomView.getView().findViewById(R.id.rv_coupon);
        rvMyCoupon.setLayoutManager(new LinearLayoutManager(SureOrderActivity.this, LinearLayoutManager.VERTICAL, false));
        couponAdapter.setOnLoadMoreListener(SureOrderActivity.this, rvMyCoupon);
        rvMyCoupon.setAdapter(couponAdapter);
        TextView tvOk = bottomView.getView().findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing was tapped, the sheet closes and the current discount stays as it
                // was.
                if (TextUtils.isEmpty(pendingCouponId)) {
                    bottomView.dismissBottomView();
                    return;
                }
                discount = pendingDiscount;
                couponId = pendingCouponId;
                tvCouponName.setText(discount + "折");
                // For example, totalPrice "100" and a discount of 0.8 give 80.0, shown as ￥80.0. A
                // non-numeric totalPrice makes Double.valueOf throw.
                total = Double.valueOf(totalPrice) * discount;
                tVFinalPrice.setText("￥" + total);
                bottomView.dismissBottomView();
            }
        });
    }

    @OnClick(R.id.tv_user_pro)
    public void showUserPro() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://service.example/service_protocol/UserProtocol.html");
        intent.putExtra("title", getString(R.string.sure_order_user_pro));
        startActivity(intent);
    }

    @OnClick(R.id.tv_sure_pay)
    public void surePay() {
        // Phone is checked before name, so with both empty only the phone prompt shows.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showShort(SureOrderActivity.this, getString(R.string.sure_order_input_your_phone));
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            CommonUtils.showShort(SureOrderActivity.this, getString(R.string.sure_order_input_your_name));
            return;
        }
        // getParams and getRequestURL pick the body and URL from sendFlag, so it is set before
        // sendRequest. The reply is told apart by the helper's type 2.
        sendFlag = 2;
        showLoadingDialog();
        new VolleyCommunicateServerHelper(this, this, 2).sendRequest(1, null, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Removes the receiver added in onResume, so the receiver stays active while this screen
        // is paused.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResponse(int requestCode, String content) {
        // The dialog is hidden before any check, so an empty or unparseable reply still clears it.
        hideLoadingDialog();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Replies that arrive after the screen is destroyed are dropped, since the views they
        // would update are unbound.
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(content, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // The code field is compared as the string 200. Any other code shows the server's message
        // instead.
        if (responseObject.getCode().equals("200")) {
            KLog.e("sureOrder == " + content);
            // requestCode is the type given to the helper, not sendFlag, so a reply is matched
            // correctly even if sendFlag has changed since its request went out.
            if (requestCode == 1) {
                CouponUseableBean couponUseableBean = GsonUtil.parseJsonWithGson(content, CouponUseableBean.class);
                couponNum = couponUseableBean.data;
                if (couponNum == 0) {
                    tvCouponName.setText(R.string.sure_order_no_coupon_current);
                } else {
                    tvCouponName.setText("有" + couponNum + "張可用");
                }
                // A successful count always goes on to fetch page 1, even when the count is 0.
                sendFlag = 3;
                currentPage = 1;
                new VolleyCommunicateServerHelper(this, this, 3).sendRequest(1, null, false);
                return;
            }
            if (requestCode == 2) {
                // The broadcast goes out before the reply is parsed, so listeners hear of the
                // order whichever branch follows.
                sendBroadcast(new Intent("order_sucess"));
                SureOrderBean sureOrderBean = GsonUtil.parseJsonWithGson(content, SureOrderBean.class);
                // An order with money owed goes to payment with the server's userPayMoney, while a
                // zero amount skips payment and opens the order list. This screen finishes in both
                // cases.
                if (sureOrderBean.data.order.orderMoney > 0) {
                    Intent intent = new Intent(this, PayMethodActivity.class);
                    intent.putExtra("totalPrice", "" + sureOrderBean.data.order.userPayMoney);
                    intent.putExtra("number", number);
                    intent.putExtra("orderId", sureOrderBean.data.order.id);
                    intent.putExtra("overdueTime", sureOrderBean.data.order.overdueTime);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    startActivity(intent);
                }
                finish();
            }
            if (requestCode == 3) {
                KLog.e("coupon_list==" + content);
                MyCouponBean myCouponBean = GsonUtil.parseJsonWithGson(content, MyCouponBean.class);
                if (myCouponBean == null) {
                    return;
                }
                List<MyCouponBean.DataBean> list = myCouponBean.data;
                // Page 1 replaces the list, and later pages append to it.
                if (currentPage == 1) {
                    allData.clear();
                }
                allData.addAll(list);

                couponAdapter.updateList(allData);
                // A full page means more may follow, so paging stays open. For example, with a
                // page size of 10, a page of 10 calls loadMoreComplete and a page of 4 ends
                // paging. If fewer than 3 coupons are loaded in all, the true argument ends paging
                // without showing the end-of-list footer.
                if (list.size() == CommonConstants.PAGE_SIZE) {
                    couponAdapter.loadMoreComplete();
                } else if (allData.size() < 3) {
                    couponAdapter.loadMoreEnd(true);
                } else {
                    couponAdapter.loadMoreEnd();
                }

            }
        } else {
            CommonUtils.showShort(SureOrderActivity.this, responseObject.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String result) {
        hideLoadingDialog();
        // Only a failed load-more page is rolled back, so the next load-more asks for the same
        // page again. A failed first page or count request leaves the state unchanged.
        if (sendFlag == 3 && currentPage > 1) {
            currentPage--;
            couponAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestCode) {
        // The count and page requests send the same member id and order amount, and the page
        // request adds paging fields.
        if (sendFlag == 1) {
            JSONObject memberId = new JSONObject();
            memberId.put("mid", UserHelper.getUserId());
            memberId.put("orderAmount", totalPrice);
            return new Gson().toJson(memberId);
        }
        if (sendFlag == 3) {
            JSONObject memberId = new JSONObject();
            memberId.put("mid", UserHelper.getUserId());
            memberId.put("orderAmount", totalPrice);
            memberId.put("current", currentPage);
            memberId.put("size", CommonConstants.PAGE_SIZE);
            return new Gson().toJson(memberId);
        }
        if (sendFlag == 2) {
            JSONObject memberId = new JSONObject();
            // The order names the seller from the managerId extra and the hours from timeLength,
            // and no price field is sent.
            memberId.put("sellMid", managerId);
            memberId.put("userName", etName.getText().toString().trim());
            memberId.put("userMobile", etPhone.getText().toString().trim());
            memberId.put("companionTime", timeLength);
            // couponId is set only when a coupon was confirmed, so without one the field is left
            // out.
            if (!TextUtils.isEmpty(couponId)) {
                memberId.put("couponId", couponId);
            }
            memberId.put("orderType","1");
            KLog.e("submit_order==" + new Gson().toJson(memberId));
            return new Gson().toJson(memberId);
        }
        // Any other sendFlag, including the initial 0, gives no body.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-coupon-service/memberCoupon/getCountByUse";
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/placeOrder2";
        }
        if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-coupon-service/memberCoupon/selectCoupons";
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

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the sheet's list nears its end. currentPage is raised before
        // the request because getParams reads it when the request is built.
        sendFlag = 3;
        currentPage++;
        new VolleyCommunicateServerHelper(this, this, 3).sendRequest(1, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so the screen can close on payment success while it is in use.
        IntentFilter filter = new IntentFilter("Pay_sucess");
        registerReceiver(receiver, filter);
    }
}
