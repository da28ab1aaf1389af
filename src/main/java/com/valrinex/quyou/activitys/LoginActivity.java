/*
 * Runs the login screen with three sign-in flows that share one inherited serverHelper: requesting
 * an SMS code, logging in with phone plus code, and logging in with a WeChat authorization code
 * that arrives by broadcast. Each action sets sendFlag before calling serverHelper.sendRequest,
 * and getRequestURL, getParams and onResponse all branch on that same value. The flag must
 * therefore not change while a request is in flight. A successful login saves the response and
 * sets the push alias. It then fetches an IM signature in initIm, logs into TUIKit in loginIm and
 * leaves through jumpToHome.
 */
package com.valrinex.quyou.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.bean.LoginImSucessBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BaseUtil;
import com.valrinex.quyou.util.BlueToGrayCountDownTimerUtils;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.NetUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.wxapi.WXUtils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class LoginActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.tv_country_code)
    public TextView tvCountryCode;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    private Unbinder unbinder;
    /**
     * Dialing prefix without the plus sign; request bodies put it in front of the phone digits, so
     * by default "86" comes first.
     */
    private String countryCode = "86";
    /**
     * Label shown in tvCountryCode; it is only used once in onCreate, and later changes write
     * straight to the view.
     */
    private String codeText = "+86";
    /**
     * Selects the current request: 1 asks for a verification code, 2 logs in with phone and code,
     * and 3 logs in with the WeChat code. Any other value makes getRequestURL and getParams return
     * null.
     */
    private int sendFlag;
    private BlueToGrayCountDownTimerUtils timerUtils;
    private LoginBean loginBean;
    private LoginBean.DataBean.MemberInfoBean memberInfo;
    private IWXAPI iwxapi;
    /**
     * WeChat authorization code taken from the broadcast and sent as "code" in the body of the
     * sendFlag 3 request.
     */
    private String sendRespCode;
    /**
     * Extra from the launching intent; when it is non-empty, jumpToHome only finishes and does not
     * open HomeActivity.
     */
    private String activityFlag;
    /**
     * After IM login, nickname decides between FillUserInfoActivity and HomeActivity. loginMessage
     * keeps the raw login JSON, and flag is passed on to HomeActivity.
     */
    private String nickname, loginMessage, flag;
    /**
     * Stops onResume from registering the receiver again each time the screen returns to the
     * foreground.
     */
    private boolean receiverRegistered;

    /**
     * 接收微信登录结果广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // 使用微信登录
            if (intent.getAction().equals("LOGIN_BY_THRID")) {
                // The code is stored and sendFlag is set to 3 before sendRequest, so the helper
                // gets the WeChat login URL and a body carrying this code.
                showLoadingDialog();
                sendRespCode = intent.getStringExtra("sendRespCode");
                sendFlag = 3;
                serverHelper.sendRequest(1, null, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        // loginByWx checks iwxapi for null before it is used.
        iwxapi = WXUtils.registerApp(this);
        activityFlag = getIntent().getStringExtra("activityFlag");
        flag = getIntent().getStringExtra("flag");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_f6f6f6), true);
        tvCountryCode.setText(codeText);
        // The timer is bound to tvGetCode. getVerCode starts it, onDestroy cancels it, and it is
        // stopped early when the code request fails.
        timerUtils = new BlueToGrayCountDownTimerUtils(tvGetCode);
    }

    @OnClick(R.id.tv_login)
    public void actionNext() {
        // Checking connectivity first means no loading dialog appears for a request that cannot go
        // out.
        if (!NetUtil.isNetWorkEnable(this)) {
            CommonUtils.showShort(LoginActivity.this, "當前網絡不可用");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showShort(LoginActivity.this, "請輸入手機號");
            return;
        } else {
            // Accepts either a 5 to 8 character entry, such as "12345678", or anything
            // BaseUtil.isMobileNO accepts; "123" is rejected unless isMobileNO passes. The code
            // typed into etCode is not checked, so an empty code is sent as "".
            if ((phone.length() <= 8 && phone.length() >= 5) || BaseUtil.isMobileNO(etPhone.getText().toString().trim())) {
                showLoadingDialog();
                sendFlag = 2;
                serverHelper.sendRequest(1, null, false);
                return;
            } else {
                CommonUtils.showShort(LoginActivity.this, "請輸入正確的手機號");
            }
        }
    }

    @OnClick(R.id.tv_country_code)
    public void selectCountryCode() {
        Intent intent = new Intent(LoginActivity.this, ChooseCountryActivity.class);
        // Request code 115 is matched again in onActivityResult.
        startActivityForResult(intent, 115);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the country picker without a choice returns no data, so the current prefix is
        // kept.
        if (data == null) {
            return;
        }
        if (requestCode == 115) {
            String countryCode1 = data.getStringExtra("countryCode");
            // The picker returns the code with a plus, for example "+852": the label shows "+852",
            // while countryCode becomes "852" for request bodies.
            countryCode = countryCode1.replace("+", "");
            tvCountryCode.setText(countryCode1);
        }
    }

    @OnClick(R.id.tv_register)
    public void registerApp() {
        // 注册
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    // 获取验证码
    @OnClick(R.id.tv_get_code)
    public void getVerCode() {
        // Unlike actionNext, this only checks that the field is not blank, so any non-blank number
        // triggers a code request.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showShort(LoginActivity.this, "請輸入手機號");
            return;
        }
        // The countdown starts before the request; a network error stops it again.
        timerUtils.start();
        sendFlag = 1;
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    @OnClick(R.id.tv_alipay)
    public void loginByAlipay() {
        // 支付寶登錄
    }

    @OnClick(R.id.tv_wx)
    public void loginByWx() {
        // 微信登錄
        if (iwxapi == null || !iwxapi.isWXAppInstalled()) {
            // 未安装微信
            Toast.makeText(this, "您還未安裝微信app", Toast.LENGTH_SHORT).show();
        } else {
            wxLogin();
        }
    }

    @OnClick(R.id.tv_other)
    public void loginByOther() {
        // 登錄帳號獲取其它方式登錄
    }

    /**
     * go to wx Authorization
     */
    public void wxLogin() {
        // Requests the snsapi_userinfo scope; the receiver expects the result to come back through
        // the "LOGIN_BY_THRID" broadcast.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.transaction = "YOUR_WX_APP_ID";
        req.state = "diandi_wx_login";
        iwxapi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown before the views are unbound on the next line.
        timerUtils.cancel();
        unbinder.unbind();
        unregisterReceiver(receiver);
    }

    @Override
    public void onResponse(int requestType, String responseObject) {
        // The dialog is hidden before the destroyed check so it never stays up; a response that
        // arrives after onDestroy is otherwise ignored.
        hideLoadingDialog();
        if (isDestroyed()) return;
        ResponseObject object = GsonUtil.parseJsonWithGson(responseObject, ResponseObject.class);
        if (object == null) return;
        // Any code other than "200" shows the server message, whatever sendFlag holds.
        if (object.getCode().equals("200")) {
            if (sendFlag == 1) {
                CommonUtils.showShort(LoginActivity.this, "驗證碼發送成功");
            } else if (sendFlag == 2) {
                loginBean = GsonUtil.parseJsonWithGson(responseObject, LoginBean.class);
                // The raw response is saved under "key_login_info" before the inner code check, so
                // it is stored even when LoginBean fails to parse.
                SharedPreferencesUtil.saveData(LoginActivity.this, "key_login_info", responseObject);
                if (loginBean != null && "200".equals(loginBean.code)) {
                    CommonUtils.showShort(LoginActivity.this, "登錄成功");
                    memberInfo = loginBean.data.memberInfo;
                    nickname = memberInfo.nickname;
                    loginMessage = responseObject;
                    String recordName = memberInfo.recordName;
                    // 綁定推送別名
                    JPushInterface.setAlias(LoginActivity.this, Integer.valueOf(recordName), recordName);
                    initIm();
                }
            } else if (sendFlag == 3) {
                loginBean = GsonUtil.parseJsonWithGson(responseObject, LoginBean.class);
                // A WeChat account without a phone number goes to BindPhoneActivity with the raw
                // JSON, the prefix and the user id. Nothing is saved and initIm is not called on
                // this path.
                if (TextUtils.isEmpty(loginBean.data.memberInfo.mobilePhone)) {
                    // 未绑定手机号,跳到绑定页面
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("loginJson", responseObject);
                    intent.putExtra("userId", loginBean.data.memberInfo.id);
                    startActivity(intent);
                } else {
                    CommonUtils.showShort(LoginActivity.this, "登錄成功");
                    SharedPreferencesUtil.saveData(LoginActivity.this, "key_login_info", responseObject);
                    memberInfo = loginBean.data.memberInfo;
                    nickname = memberInfo.nickname;
                    loginMessage = responseObject;
                    String recordName = memberInfo.recordName;
                    // 綁定推送別名
                    JPushInterface.setAlias(LoginActivity.this, Integer.valueOf(recordName), recordName);
                    initIm();
                }
            }
        } else {
            CommonUtils.showShort(LoginActivity.this, object.getMessage());
        }
    }

    private void loginIm(String userID, String userSign, String responseObject) {
        // The signature is stored under "im_sign" before TUIKit.login, so it is kept even when the
        // IM login fails.
        SharedPreferencesUtil.saveData(LoginActivity.this, "im_sign", userSign);
        TUIKit.login(userID
                , userSign
                , new IUIKitCallBack() {
                    @Override
                    public void onError(String module, final int code, final String desc) {
                        // Posting through runOnUiThread shows the toast on the main thread,
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.showShort(LoginActivity.this, "登录失败, errCode = " + code + ", errInfo = " + desc);
                            }
                        });
                        KLog.e("LoginIm==", "imLogin errorCode = " + code + ", errorInfo = " + desc);
                    }

                    @Override
                    public List<MessageInfo> onSuccess(Object data) {
                        // Only a successful IM login leaves the screen; after an error the user
                        // stays here and can try again.
                        jumpToHome(responseObject);
                        return null;
                    }
                });
    }

    private void jumpToHome(String responseObject) {
        KLog.e("loginSucess==成功");
        // An empty nickname sends the user to FillUserInfoActivity first, whatever activityFlag
        // holds.
        if (TextUtils.isEmpty(nickname)) {
            Intent i = new Intent(LoginActivity.this, FillUserInfoActivity.class);
            startActivity(i);
        } else {
            if (TextUtils.isEmpty(activityFlag)) {
                Intent intent1 = new Intent(this, HomeActivity.class);
                intent1.putExtra("flag", flag);
                startActivity(intent1);
            }
        }
        // Every branch finishes the activity, so Back does not return to the login screen.
        finish();
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only the code request started the countdown, so only that case resets it. Calling
        // onFinish directly runs the end-of-countdown handling at once instead of waiting for it.
        if (sendFlag == 1) {
            timerUtils.cancel();
            timerUtils.onFinish();
        }
        CommonUtils.showShort(LoginActivity.this, "當前網絡不可用");
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            JSONObject jo = new JSONObject();
            // Example: prefix "86" and input "12345678" give mobileNumber "8612345678".
            jo.put("mobileNumber", countryCode + etPhone.getText().toString().trim());
            jo.put("type", "2");// 登录验证码
            return new Gson().toJson(jo);
        } else if (sendFlag == 2) {
            JSONObject jo = new JSONObject();
            jo.put("code", etCode.getText().toString().trim());
            // Uses the same prefix-plus-digits format as the code request, so the number must
            // match the one the code was sent to.
            jo.put("mobilePhone", countryCode + etPhone.getText().toString().trim());
            return new Gson().toJson(jo);
        } else if (sendFlag == 3) {
            JSONObject jo = new JSONObject();
            jo.put("registrationPlatform", "Android");
            jo.put("code", sendRespCode);
            return new Gson().toJson(jo);
        } else {
            return null;
        }
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/login";
        } else if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/weixin/auth/login";
        } else {
            // Reached while sendFlag still holds its initial 0, before any action has set it.
            KLog.e("sendFlag_getRequest==" + sendFlag);
            return null;
        }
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
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground. The flag keeps the receiver registered
        // once for the life of the activity, matching the single unregister in onDestroy.
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        // 注册微信登录广播
        IntentFilter intentFilter = new IntentFilter("LOGIN_BY_THRID");
        // RECEIVER_NOT_EXPORTED exists from API 33; with it, broadcasts sent by other apps are not
        // delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 获取IM登录凭证
     */
    private void initIm() {
        // Uses its own helper and callback, so the IM request neither reads sendFlag nor goes
        // through the activity's own callbacks.
        VolleyCommunicateServerHelper helper = new VolleyCommunicateServerHelper(this, new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public String getParams(int requestType) {
                return null;
            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-message-service/tencentIM/getUserGenSig";
            }

            @Override
            public void onResponse(int requestType, String responseObject) {
                ResponseObject object = GsonUtil.parseJsonWithGson(responseObject, ResponseObject.class);
                if (object == null) return;
                // On "200", the returned userID and userSig are turned into strings and passed,
                // with the saved login JSON, to loginIm.
                if ("200".equals(object.getCode())) {
                    LoginImSucessBean loginImSucessBean = GsonUtil.parseJsonWithGson(responseObject, LoginImSucessBean.class);
                    // 使用获取到的签名登录IM
                    loginIm(loginImSucessBean.data.userID + "", loginImSucessBean.data.userSig + "", loginMessage);
                } else {
                    CommonUtils.showShort(LoginActivity.this, object.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String error) {
                hideLoadingDialog();
                CommonUtils.showShort(LoginActivity.this, "當前網絡不可用");
            }

            @Override
            public void disConnection() {
                hideLoadingDialog();
            }

            @Override
            public void dismissDialog() {
                hideLoadingDialog();
            }
        });
        // Request type 0 with null params; the URL comes from the anonymous callback above.
        helper.sendRequest(0, null, false);
    }
}
