/*
 * Shows the total price of renewing an order and submits the renewal. onCreate reads the order id
 * and hour count from the launching Intent and at once posts a unit-price query. When that query
 * answers with code "200", onResponse multiplies the unit price by the hours and shows the total.
 * Pressing commit posts a renewal request, and on success the screen broadcasts REFRESH_DATA and
 * closes. The one sendFlag field is shared by both requests: it is set before each send and
 * decides the URL, the body and how the reply is handled.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UnitPriceBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.socks.library.KLog;

public class UserXushi2Activity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack{


    private Unbinder unbinder;

    @BindView(R.id.tv_money)
    public TextView tvMoney;

    private String timeLength;
    private String orderId;
    /**
     * Hour count parsed from timeLength, which must hold a decimal integer such as the picker's 1
     * to 24, or Integer.valueOf throws in onCreate.
     */
    private int time;

    // 1 = query unit price, 2 = submit renewal
    private int sendFlag;

    UnitPriceBean unitPriceBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xushi2);
        unbinder=ButterKnife.bind(this);
        timeLength=getIntent().getStringExtra("timeLength");
        orderId=getIntent().getStringExtra("orderId");
        time=Integer.valueOf(timeLength);
        KLog.e("time=="+time);
        showLoadingDialog();
        // Set before sending so that getRequestURL and getParams choose the unit-price query.
        sendFlag=1;
        serverHelper.sendRequest(Request.Method.POST, null,false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity(){
        finish();
    }

    @OnClick(R.id.tv_commit)
    public void commitData(){
        showLoadingDialog();
        sendFlag=2;
        serverHelper.sendRequest(Request.Method.POST, null,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int id, String response) {
        hideLoadingDialog();
        // The loading dialog is already hidden, so an empty reply simply leaves the screen as it
        // was.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        // A reply that arrives after onDestroy is dropped, because unbind has by then set tvMoney
        // to null.
        if (isDestroyed()) {
            return;
        }
        ResponseObject object = GsonUtil.parseJsonWithGson(response,ResponseObject.class);
        if (object == null) return;
        if("200".equals(object.getCode())){
            if(sendFlag==1){
                KLog.e("unit_price==="+response);
                unitPriceBean=GsonUtil.parseJsonWithGson(response,UnitPriceBean.class);
                double price=unitPriceBean.data.unitPrice;
                // BigDecimal.valueOf takes the double's shortest decimal form, so 12.5 per hour
                // for 3 hours gives exactly 37.5, which toPlainString prints without exponent
                // notation.
                BigDecimal totalPrice= BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(time));
                KLog.e("totalPrice=="+totalPrice+"time===="+time+"---"+price+"==="+price);
                tvMoney.setText("\uffe5"+totalPrice.toPlainString());
            }
            if(sendFlag==2){
                CommonUtils.showShort(this,"提交成功");
                // Announces the renewal under the REFRESH_DATA action to any registered receiver,
                // then closes this screen.
                Intent redIntent=new Intent("REFRESH_DATA");
                sendBroadcast(redIntent);
                finish();
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int id) {
        // The price query sends an empty JSONObject; the renewal sends the order id and the hour
        // count as the original string, not the parsed int.
        if(sendFlag==1){
            JSONObject jsonObject = new JSONObject();
            return new Gson().toJson(jsonObject);
        }else if(sendFlag==2){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",orderId);
            jsonObject.put("renewTime",timeLength);
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if(sendFlag==1){
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/appointment/queryUnitPrice";
        }else if(sendFlag==2){
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/appointment/renewOrder";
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
