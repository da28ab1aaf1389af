/*
 * Receives WeChat Pay results the same way as the login entry. The SDK is fed each launch or new
 * intent and calls onReq or onResp here, and the activity finishes after every callback or when
 * the intent is not the SDK's. A successful pay response sends the "Pay_sucess" broadcast, opens
 * MyOrderActivity with currentPosition 1 and toasts success. A pay response with any other errCode
 * only toasts failure. Other response types do nothing before finishing.
 */
package com.valrinex.quyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.activitys.MyOrderActivity;

/**
 * 微信支付回调：支付成功与支付宝成功时一样，发 "Pay_sucess" 广播并打开我的订单已支付标签
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, CommonConstants.KEY_WX_ID, false);
        // False means the intent carried no SDK message, so no callback will come and nothing is
        // left to wait for.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!iwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sendBroadcast(new Intent("Pay_sucess"));
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("currentPosition", 1);
                startActivity(intent);
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
