/*
 * Runs a two-step refund flow for the order whose id arrives in the "orderId" extra. onCreate asks
 * the server for the refund breakdown and shows it, and the submit button sends the refund
 * request. Both steps use the same serverHelper and callbacks. sendFlag, set just before each
 * send, decides which URL getRequestURL returns and how onResponse reads the reply. The request
 * body is always the order id as JSON.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.ReturnMoneyBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;

/**
 * 申请退款：显示订单的退款金额明细，提交退款申请
 */
public class ReturnMoneyActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.tv_return_money)
    public TextView tvReturnMoney;
    @BindView(R.id.tv_platform_money)
    public TextView tvPlatformMoney;

    private Unbinder unbinder;
    /**
     * Read once in onCreate and sent as "id" in every request body.
     */
    private String orderId;
    /**
     * 1 退款金额明细，2 提交退款申请
     */
    private int sendFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_money);
        unbinder = ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        showLoadingDialog();
        // Must be set before sendRequest, because getRequestURL and onResponse branch on it.
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_commit)
    public void submitData() {
        showLoadingDialog();
        // Switches the shared callbacks to the submit endpoint before sending.
        sendFlag = 2;
        serverHelper.sendRequest(1, null, false);
    }

    private void setData(ReturnMoneyBean.DataBean.OrderformBean order) {
        tvOrderNo.setText(order.orderNo);
        tvName.setText(order.sellNickname);
        tvTime.setText(order.companionTime);
        // 实付金额为空时显示订单金额
        Object payMoney = order.userPayMoney;
        // When userPayMoney is null the order money is shown instead. For example, a null paid
        // amount with order money 100 shows "￥100".
        tvPayMoney.setText("￥" + (payMoney == null ? order.orderMoney : payMoney));
        tvReturnMoney.setText("￥" + order.returnMoney);
        tvPlatformMoney.setText("￥" + order.platformCollectMoney);
    }

    @Override
    public void onResponse(int requestId, String response) {
        // Hidden first so the loading dialog closes on every reply, including empty or unparseable
        // ones.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response) || isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // Any code other than "200" shows the server's message and stops, so neither the breakdown
        // nor the success path runs.
        if (!"200".equals(responseObject.getCode())) {
            CommonUtils.showShort(this, responseObject.getMessage());
            return;
        }
        if (sendFlag == 1) {
            // The same body is parsed a second time as ReturnMoneyBean to reach the nested order.
            ReturnMoneyBean bean = GsonUtil.parseJsonWithGson(response, ReturnMoneyBean.class);
            if (bean == null || bean.data == null || bean.data.orderform == null) {
                return;
            }
            setData(bean.data.orderform);
        } else if (sendFlag == 2) {
            CommonUtils.showShort(this, "退款申请已提交");
            // 我的订单页切到已取消并刷新，订单列表把该条改为退款中
            sendBroadcast(new Intent("RETURN_MONEY_SUCESS"));
            // RESULT_OK tells a caller that started this screen for a result that the refund was
            // submitted.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        // Builds a one-entry map, id to orderId, and serialises it with Gson. requestType is
        // ignored, so both steps send the same body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", orderId);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/refundMoney";
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/submitRefund";
        }
        // Only reached when sendFlag is neither 1 nor 2.
        return null;
    }

    @Override
    public void disConnection() {
        // A lost connection also closes the loading dialog, so the screen is not left blocked.
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
