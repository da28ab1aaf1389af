/*
 * Lets the signed-in user set a new payment password after confirming a code sent to the mobile
 * number held by UserHelper. Both server calls go through the same serverHelper. sendFlag is
 * written before each sendRequest: 1 for the code request, 2 for the password reset. getRequestURL
 * and getParams, the VolleyCallBack methods, read it to build the request, and onResponse reads it
 * to decide what success means. A successful code request starts a 60-second countdown on the send
 * button, and a successful reset closes the screen.
 */
package com.valrinex.quyou.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.KeybordSUtil;
import com.valrinex.quyou.util.UserHelper;

public class ForgetPayPwdActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    private Unbinder unbinder;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_verfication)
    public EditText etVerfication;
    @BindView(R.id.tv_send_verfication)
    public TextView tvSendVerification;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.iv_clear_verfication)
    public ImageView ivClearCode;
    @BindView(R.id.iv_clear_pwd)
    public ImageView ivClearPwd;
    @BindView(R.id.et_pwd_again)
    public EditText etPwdAgain;
    @BindView(R.id.iv_clear_pwd_again)
    public ImageView ivClearAgain;
    /**
     * 0 until a button is pressed, then 1 or 2. It must be set before sendRequest, because the
     * URL, the body and the success handling all branch on it.
     */
    private int sendFlag;
    /**
     * Stays null until the first successful code request. It is kept only so onDestroy can cancel
     * a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paypwd);
        unbinder = ButterKnife.bind(this);
        // The stored mobile is shown in full, with a "+" prefix. The same value is sent in both
        // requests.
        tvPhone.setText("+" + UserHelper.getMobile());
        etVerfication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length is tested, so a field holding only spaces still hides its clear
                // icon. The other two watchers follow the same rule.
                if (s.toString().trim().length() > 0){
                    ivClearCode.setVisibility(View.VISIBLE);
                }else{
                    ivClearCode.setVisibility(View.GONE);
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0){
                    ivClearPwd.setVisibility(View.VISIBLE);
                }else{
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });
        etPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0){
                    ivClearAgain.setVisibility(View.VISIBLE);
                }else{
                    ivClearAgain.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
        KeybordSUtil.closeKeybord(etPwd, this);
    }

    /**
     * A tap on the root layout outside the inputs dismisses the soft keyboard.
     */
    @OnClick(R.id.ll_root)
    public void hideKeyBroad() {
        KeybordSUtil.closeKeybord(etPwd, this);
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so no request is sent. The
     * code must be present, the password non-blank and at least 6 characters after trimming, and
     * the repeat equal to it. Length is the only format check: "12345" fails, while "123456" and
     * "1234567" both pass.
     */
    @OnClick(R.id.tv_reset_pwd)
    public void resetPwd() {
        if (etVerfication.getText().toString().trim().equals("")){
            CommonUtils.showShort(ForgetPayPwdActivity.this, "請輸入驗證碼");
            return;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString().trim())){
            CommonUtils.showShort(ForgetPayPwdActivity.this, "請輸入新的6位數字密碼");
            return;
        }
        if (etPwd.getText().toString().trim().length() < 6){
            CommonUtils.showShort(ForgetPayPwdActivity.this, "請輸入新的6位數字密碼");
            return;
        }
        if (etPwdAgain.getText().toString().trim().equals("")){
            CommonUtils.showShort(ForgetPayPwdActivity.this, "請再次輸入新密碼");
            return;
        }
        if (!etPwdAgain.getText().toString().trim().equals(etPwd.getText().toString().trim())){
            CommonUtils.showShort(ForgetPayPwdActivity.this, "兩次輸入的密碼不一致");
            return;
        }
        showLoadingDialog();
        // Set before sending so getRequestURL and getParams build the reset call rather than the
        // code request.
        sendFlag = 2;
        serverHelper.sendRequest(Request.Method.POST,  null, false);
    }

    @OnClick(R.id.tv_send_verfication)
    public void sendVerification() {
        // The button stays clickable until a successful response starts the countdown, which
        // disables it.
        showLoadingDialog();
        sendFlag = 1;
        serverHelper.sendRequest(Request.Method.POST,  null, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching tvSendVerification after
        // the views are unbound below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unbinding sets every bound view field to null, so nothing may use them after this point.
        unbinder.unbind();
    }

    @Override
    public void onResponse(int method, String response) {
        // The dialog is hidden before the destroyed check, so it is dismissed even when the rest
        // of the response is ignored.
        hideLoadingDialog();
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        // A null parse result ends handling with no message to the user.
        if (responseObject == null) {
            return;
        }
        // Success is the string code "200". Any other code shows the server's message, whichever
        // request was sent.
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1){
                CommonUtils.showShort(this, responseObject.getMessage());
                // The timer is kept in countDownTimer so onDestroy can cancel it. It runs for
                // 60000 ms with 1000 ms ticks.
                countDownTimer = new ObtainVerifyCodeCountDownTimer(60000, 1000).start();
            }
            if (sendFlag == 2){
                CommonUtils.showShort(this, "支付密碼修改成功");
                finish();
            }
        } else {
            CommonUtils.showShort(this, responseObject.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String errorMsg) {
        hideLoadingDialog();
        if (!isDestroyed()) {
            CommonUtils.showShort(this, "當前網絡不可用");
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getParams(int method) {
        // Gson serializes the fastjson JSONObject as a map, giving a flat object with mobileNumber
        // and the fixed type "7".
        if (sendFlag == 1){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNumber", UserHelper.getMobile());
            jsonObject.put("type", "7");
            Gson gson = new Gson();
            return gson.toJson(jsonObject);
        } else if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            // The reset body carries only the new password. The user id, phone and entered code
            // travel in the query string built by getRequestURL.
            jsonObject.put("newPayPassword", etPwd.getText().toString().trim());
            return new Gson().toJson(jsonObject);
        }
        // Reached only while sendFlag is still 0.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1){
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
        }else if (sendFlag == 2){
            // The code is read from etVerfication each time the URL is built, trimmed in the same
            // way resetPwd validated it.
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/settingPassword?" + "mid=" + UserHelper.getUserId() +
                    "&mobilePhone=" + UserHelper.getMobile() + "&code=" + etVerfication.getText().toString().trim();
        }
        return null;
    }

    @OnClick(R.id.iv_clear_verfication)
    public void clearVerfication() {
        etVerfication.setText("");
    }

    @OnClick(R.id.iv_clear_pwd)
    public void clearPwd() {
        etPwd.setText("");
    }

    @OnClick(R.id.iv_clear_pwd_again)
    public void clearPwdAgain() {
        etPwdAgain.setText("");
    }

    /**
     * Keeps the characters at indexes length-11, length-10 and length-9, plus the last three, and
     * replaces every other character with "*". For "1234567890123" (13 chars) it keeps indexes 2–4
     * and 10–12, giving "**345*****123". Under 11 characters those first three indexes are
     * negative, so only the last three survive.
     */
    private String getMiddleStarPhone(String mobile){
        String tempStr = "";
        for (int i=0; i<mobile.length(); i++){
            if (i == mobile.length() - 11){
                tempStr = tempStr + mobile.charAt(i);
            }else if (i == mobile.length() - 10){
                tempStr = tempStr + mobile.charAt(i);
            }else if (i == mobile.length() - 9){
                tempStr = tempStr + mobile.charAt(i);
            }else if (i == mobile.length() - 3){
                tempStr = tempStr + mobile.charAt(i);
            }else if (i == mobile.length() - 2){
                tempStr = tempStr + mobile.charAt(i);
            }else if (i == mobile.length() - 1){
                tempStr = tempStr + mobile.charAt(i);
            }else{
                tempStr = tempStr + "*";
            }

        }
        return tempStr;
    }

    /**
     * Counts down on the send button: each tick shows the seconds left and keeps the button
     * disabled, and the finish restores it.
     */
    private class ObtainVerifyCodeCountDownTimer extends CountDownTimer {

        private long countDownInterval;
        /**
         * Reduced by one interval on each tick. The label itself is computed from
         * millisUntilFinished.
         */
        private long validMillisInFuture;

        public ObtainVerifyCodeCountDownTimer(final long miliLength, final long interval) {
            super(miliLength, interval);
            validMillisInFuture = miliLength;
            countDownInterval = interval;
        }

        @Override
        public void onFinish() {
            try {
                tvSendVerification.setSelected(false);
                tvSendVerification.setTextColor(Color.parseColor("#fc6f24"));
                tvSendVerification.setClickable(true);
                tvSendVerification.setText("發送驗證碼");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                validMillisInFuture = validMillisInFuture - countDownInterval;
                // Integer division drops the fraction, so 42500 ms remaining shows "42s".
                tvSendVerification.setText((millisUntilFinished / 1000) + "s");
                tvSendVerification.setClickable(false);
                tvSendVerification.setSelected(true);
                tvSendVerification.setTextColor(Color.parseColor("#fc6f24"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
