/*
 * Receives WeChat SDK callbacks. Each arrival, whether a fresh launch or a new intent, is passed
 * to the SDK, which calls back onReq or onResp on this activity. The activity finishes after every
 * callback, or at once when the SDK does not recognise the intent. Only a successful auth response
 * is forwarded: its code goes out under "sendRespCode" in a broadcast limited to this package. The
 * iwxapi field is created in onCreate and reused by onNewIntent.
 */
package com.valrinex.quyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrinex.quyou.CommonConstants;

/**
 * 微信回调：登录授权成功后把 code 用 "LOGIN_BY_THRID" 广播给登录页和绑定微信页，分享等其他回调直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, CommonConstants.KEY_WX_ID, false);
        // 不是微信发来的消息时直接关闭
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this arrival rather than the
        // first launch.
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
        // The cast below is valid only for a COMMAND_SENDAUTH response. Failed auth, cancelled
        // auth and every other type send nothing and just finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("LOGIN_BY_THRID");
            intent.putExtra("sendRespCode", ((SendAuth.Resp) resp).code);
            // 接收方以 RECEIVER_NOT_EXPORTED 注册，只发给本应用
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
