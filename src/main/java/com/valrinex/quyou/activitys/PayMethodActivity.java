/*
 * Lets the user pay an order with WeChat Pay or Alipay. onCreate fills the screen from intent
 * extras, then requests the order details (sendFlag 1) and separately asks the server whether to
 * show the WeChat option. Tapping pay sends a prepayment request (sendFlag 2). getRequestURL,
 * getParams and onResponse all branch on sendFlag, and on payMethod for the pay type, so both
 * fields must be set before each request goes out. A WeChat reply launches the WeChat client
 * through iwxapi; an Alipay reply is paid on a worker thread whose result comes back through
 * mHandler.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.AlipayBean;
import com.valrinex.quyou.bean.OrderPayBean;
import com.valrinex.quyou.bean.PayResult;
import com.valrinex.quyou.bean.WeatherShowBean;
import com.valrinex.quyou.bean.WxpayItemVo;
import com.valrinex.quyou.bean.WxpayVo;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayMethodActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.cb_wx)
    public ImageView cbWx;
    @BindView(R.id.cb_alipay)
    public ImageView cbAlipay;
    @BindView(R.id.rl_wx)
    public RelativeLayout rlWx;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_name)
    public TextView tvName;

    /**
     * 2 selects WeChat and 1 selects Alipay; this chooses the payType sent to the server and which
     * parser reads the prepayment reply.
     */
    private int payMethod;
    /**
     * 1 means the order-detail request and 2 the prepayment request; the shared callback methods
     * read it instead of their requestType argument.
     */
    private int sendFlag;
    private String orderId;
    private String totalPrice;
    private String number;
    private String overdueTime;
    private WxpayVo wxpayVo;
    private Unbinder unbinder;
    private OrderPayBean orderPayBean;
    private IWXAPI iwxapi; // IWXAPI 是第三方app和微信通信的openapi接口

    /**
     * Built during activity construction on the main thread, so messages posted from the Alipay
     * worker thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Intent sucessIntent =new Intent("Pay_sucess");
                sendBroadcast(sucessIntent);

                // After success the order list opens and this screen finishes, so pressing back
                // does not return to the payment page.
                Intent toMyOrderIntent = new Intent(PayMethodActivity.this, MyOrderActivity.class);
                toMyOrderIntent.putExtra("currentPosition",1);
                startActivity(toMyOrderIntent);
                finish();
                CommonUtils.showShort(PayMethodActivity.this,"支付成功");
            } else {
                Toast.makeText(PayMethodActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //微信是否展示
    private VolleyCommunicateServerHelper wxDisplayHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int requestType, String responseStr) {
            // The reply can arrive after onDestroy has unbound the views; returning here avoids
            // touching rlWx once it has been nulled.
            if (PayMethodActivity.this.isDestroyed()) {
                return;
            }
            // Only a parsed reply whose data is false hides the WeChat row; an unparsable reply
            // leaves it visible.
            WeatherShowBean weatherShowBean =   GsonUtil.parseJsonWithGson(responseStr,WeatherShowBean.class);
            if (weatherShowBean!=null){
                if (weatherShowBean.data) {
                    rlWx.setVisibility(View.VISIBLE);
                }else{
                    rlWx.setVisibility(View.GONE);
                }
            }else{
                rlWx.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public String getRequestURL() {
            // This request carries no body, because getParams returns null.
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/SmsContent/getwxdisplay";
        }

        @Override
        public void disConnection() {

        }

        @Override
        public void dismissDialog() {

        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void onErrorResponse(String error) {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method);
        unbinder = ButterKnife.bind(this);

        // The app must be registered before toWXPay's sendReq can reach the WeChat client.
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER"); //初始化微信api
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");

        // Defaults to WeChat, matching initData, which marks cbWx as selected.
        payMethod = 2; // 默认是微信支付 1 支付宝
        totalPrice = getIntent().getStringExtra("totalPrice");
        tvPrice.setText(totalPrice);
        orderId = getIntent().getStringExtra("orderId");
        number = getIntent().getStringExtra("number");
        tvNumber.setText(number);
        overdueTime = getIntent().getStringExtra("overdueTime");
        tvTime.setText(overdueTime);
        initData();
        // Uses its own helper and callback, so this request does not depend on sendFlag and can
        // run alongside the order-detail request.
        wxDisplayHelper.sendRequest(0, null, false);
    }

    private void initData() {
        cbWx.setSelected(true);
        cbAlipay.setSelected(false);
        // The loading dialog is dismissed again in onResponse or onErrorResponse.
        showLoadingDialog();
        // Set before sending, because the URL and body come from getRequestURL and getParams,
        // which switch on this flag.
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.rl_wx)
    public void wxPay() {
        payMethod = 2;
        cbWx.setSelected(true);
        cbAlipay.setSelected(false);
    }

    @OnClick(R.id.rl_alipay)
    public void aliPay() {
        payMethod = 1;
        cbWx.setSelected(false);
        cbAlipay.setSelected(true);
    }

    @OnClick(R.id.tv_pay)
    public void surePay() {
        if (payMethod == 0) {
            CommonUtils.showShort(this, "请选择支付方式");
            return;
        }
        showLoadingDialog();
        // The prepayment reply is read according to payMethod at the moment the reply arrives.
        sendFlag = 2;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int requestType, String responseStr) {
        KLog.e("respon=========="+responseStr);
        // The dialog is hidden before any early return, so an empty or unparsable reply still
        // clears it.
        hideLoadingDialog();
        if (TextUtils.isEmpty(responseStr)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // First parsed as ResponseObject only to read the code and message; the same text is
        // parsed again into the specific bean below.
        ResponseObject baseBean = GsonUtil.parseJsonWithGson(responseStr, ResponseObject.class);
        if (baseBean == null) {
            return;
        }
        if ("200".equals(baseBean.getCode())) {
            if (sendFlag == 1) {
                orderPayBean = GsonUtil.parseJsonWithGson(responseStr, OrderPayBean.class);
                // Appending "" makes setText receive a String whatever type orderMoney has. These
                // values overwrite the extras shown in onCreate.
                tvPrice.setText(orderPayBean.data.orderMoney+"");
                tvName.setText(orderPayBean.data.name);
                tvNumber.setText(orderPayBean.data.recordName);
                tvTime.setText(orderPayBean.data.lastPayTime);
            }
            if (sendFlag == 2) {
                KLog.e("pay_info----"+responseStr);
                Object data = baseBean.getData();
                if (data == null) {
                    CommonUtils.showShort(this, baseBean.getMessage());
                    return;
                }
                // For WeChat, the string form of data alone is parsed as WxpayVo, whose result
                // supplies the PayReq fields; Alipay instead parses the whole response as
                // AlipayBean.
                String dataStr = data.toString();
                if (payMethod == 2) {
                    wxpayVo = GsonUtil.parseJsonWithGson(dataStr, WxpayVo.class);
                    toWXPay(wxpayVo.getResult());
                }
                if (payMethod == 1) {
                    AlipayBean alipayBean = GsonUtil.parseJsonWithGson(responseStr, AlipayBean.class);
                    final Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(PayMethodActivity.this);
                        // payV2 blocks until the Alipay flow ends, and its true argument shows the
                        // SDK's loading view; the result map is posted to mHandler.
                        Map<String, String> result = alipay.payV2(alipayBean.data.result, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        } else {
            // Any code other than "200" shows the server's message and changes nothing else.
            CommonUtils.showShort(PayMethodActivity.this, baseBean.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        CommonUtils.showShort(PayMethodActivity.this, "请求失败，请稍后重试");
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getParams(int requestType) {
        // Only the prepayment request has a body; the detail request passes the order id in the
        // URL query instead.
        if (sendFlag == 2) {
            JSONObject object = new JSONObject();
            if (payMethod == 1) {
                object.put("payType", "Alipay_App");
            }
            if (payMethod == 2) {
                object.put("payType", "Wechat_App");
            }
            object.put("id", orderId);
            // Gson writes the JSONObject as a map; for example, payMethod 2 and orderId "A1" give
            // a body with payType "Wechat_App" and id "A1", in whatever key order the map yields.
            Gson gson= new Gson();
            return gson.toJson(object);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/orderFormPay/payInfo?id=" + orderId;
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/orderFormPay/prePayment";
        }
        // Returned for any sendFlag other than 1 or 2.
        return null;
    }

    private void toWXPay(WxpayItemVo data) {

        PayReq req = new PayReq();
        req.appId =data.getAppid();
        req.partnerId = data.getMch_id();
        req.prepayId = data.getPrepay_id();
        // This is the fixed package value that WeChat app payment expects; every other field comes
        // from the server's prepay result.
        req.packageValue = "Sign=WXPay";
        req.timeStamp  = data.getTimestamp();
        req.nonceStr = data.getNonce_str();
        req.sign =data.getSign();
        //把参数传给微信
        iwxapi.sendReq(req);
        // sendReq only launches the WeChat client; nothing in this method waits for or receives
        // the payment outcome.
        Log.e("xxxxxxxxxxxxx", JSON.toJSONString(req).toString());
    }
}
