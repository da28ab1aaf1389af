/*
 * Links a WeChat account to the current user. Tapping bind checks that the WeChat app is installed
 * and sends an authorization request through IWXAPI. The result arrives as a "LOGIN_BY_THRID"
 * broadcast carrying sendRespCode, caught by a receiver registered in onResume. The receiver sets
 * sendFlag to 3 and calls serverHelper, whose callbacks give the binding URL and a JSON body with
 * the platform and code. A "200" reply shows a toast and closes the screen.
 */
package com.valrinex.quyou.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.wxapi.WXUtils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class BindWxActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
    private Unbinder unbinder;
    /**
     * Set in onCreate from WXUtils.registerApp; bindWx checks it for null before use.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        unbinder = ButterKnife.bind(this);
        iwxapi = WXUtils.registerApp(this);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unregisterReceiver(receiver);
    }

    @OnClick(R.id.tv_bind_wx)
    public void bindWx() {
        // The request goes ahead only when the API exists and WeChat is installed; otherwise a
        // toast is shown.
        boolean isPaySupported = iwxapi != null
                && iwxapi.isWXAppInstalled();
        if (isPaySupported) {
            wxLogin();
        } else {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile; state is an opaque value the SDK
        // returns with the response.
        req.scope = "snsapi_userinfo";
        req.transaction = "YOUR_WECHAT_APP_ID";
        req.state = "diandi_wx_login";
        iwxapi.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("LOGIN_BY_THRID");
        // From Android 13 the flag form is used, marking the receiver not exported so only this
        // app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("LOGIN_BY_THRID")) {
                showLoadingDialog();
                // The authorization code from the broadcast, sent later as "code" in the request
                // body.
                sendRespCode = intent.getStringExtra("sendRespCode");
                // Set before sendRequest because getRequestURL and getParams return values only
                // for flag 3.
                sendFlag = 3;
                serverHelper.sendRequest(1, null, false);
            }
        }
    };
    private String sendRespCode;

    private LoginBean loginBean;


    @Override
    public void onResponse(int requestCode, String response) {
        hideLoadingDialog();
        // An empty response is ignored; the dialog is already hidden at this point.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // A non-200 reply shows nothing, and the screen stays open.
        if ("200".equals(responseObject.getCode())) {
            KLog.e("bind_wx==" + response);
            if (sendFlag == 3) {
                CommonUtils.showShort(this, "绑定成功");
                finish();
            }
        }
    }


    /**
     * Only the broadcast receiver sets this, to 3; before that it is 0, and both URL and params
     * are null.
     */
    private int sendFlag;

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // A failed request and a lost connection show the same toast.
        CommonUtils.showShort(this, "绑定失败");
    }

    @Override
    public String getParams(int requestCode) {
        if (sendFlag == 3) {
            JSONObject jsonObject = new JSONObject();
            // The body looks like {"registrationPlatform":"Android","code":"<code from the
            // broadcast>"}.
            jsonObject.put("registrationPlatform", "Android");
            jsonObject.put("code", sendRespCode);
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/weixin/auth/bindingWeChat";
        } else {
            return null;
        }
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
        CommonUtils.showShort(this, "绑定失败");
    }

    /**
     * Left empty, so the dialog is hidden only by onResponse and the error callbacks.
     */
    @Override
    public void dismissDialog() {

    }
}
