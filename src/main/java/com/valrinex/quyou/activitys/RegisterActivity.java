/*
 * Registers a user by phone number in two server calls: first a request for a verification code,
 * then submission of the phone number and code. sendFlag records which call is pending (1 for the
 * code, 2 for registration). The VolleyCallBack methods below read sendFlag to choose the URL and
 * JSON body and to interpret the reply. Both calls pass request type 1, so only sendFlag tells
 * them apart. A successful registration opens HomeActivity and closes this screen.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BlueToGrayCountDownTimerUtils;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;

public class RegisterActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    private Unbinder unbinder;
    private BlueToGrayCountDownTimerUtils timerUtils;
    /**
     * 0 until a button is pressed. Replies are interpreted by its value when they arrive, so it
     * always reflects the latest click.
     */
    private int sendFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_f6f6f6),true);
        // Must be created after ButterKnife.bind, because tvGetCode is null before binding.
        timerUtils=new BlueToGrayCountDownTimerUtils(tvGetCode);
    }

    @OnClick(R.id.tv_country_code)
    public void selectCountryCode() {
    }

    @OnClick(R.id.tv_next)
    public void actionNext() {
        // Input is trimmed before the emptiness check, so text made only of whitespace counts as
        // empty.
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            CommonUtils.showShort(this,"请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(etCode.getText().toString().trim())){
            CommonUtils.showShort(this,"请输入验证码");
            return;
        }
        showLoadingDialog();
        sendFlag=2;
        serverHelper.sendRequest(1,null,false);
    }

    @OnClick(R.id.tv_get_code)
    public void getVerCode() {
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            CommonUtils.showShort(this,"请输入手机号");
            return;
        }
        // The countdown starts before the request is sent and is stopped again on a network
        // error.
        timerUtils.start();
        // Set before sendRequest because getParams and getRequestURL read it to build this
        // request.
        sendFlag=1;
        showLoadingDialog();
        serverHelper.sendRequest(1,null,false);
    }

    @OnClick(R.id.tv_alipay)
    public void loginByAlipay() {
    }

    @OnClick(R.id.tv_wx)
    public void loginByWx() {
    }

    @OnClick(R.id.tv_other)
    public void loginByOther() {
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before teardown so it stops touching tvGetCode, and unbinding
        // comes last.
        timerUtils.cancel();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int requestType, String response) {
        hideLoadingDialog();
        // The dialog is hidden even if the screen is already destroyed; after that, nothing else
        // is touched.
        if(isDestroyed()){
            return;
        }
        ResponseObject responseObject= GsonUtil.parseJsonWithGson(response,ResponseObject.class);
        // Only the string code "200" counts as success; any other code shows the server's message
        // instead.
        if(responseObject.getCode().equals("200")){
            if(sendFlag==1){
                CommonUtils.showShort(this,"验证码发送成功");
            }
            if(sendFlag==2){
                CommonUtils.showShort(this,"注册成功");
                Intent intent=new Intent(this,HomeActivity.class);
                // HomeActivity receives the extra "flag" with value "homeIndex".
                intent.putExtra("flag","homeIndex");
                startActivity(intent);
                finish();
        }
        }else{
            CommonUtils.showShort(this,responseObject.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        if(sendFlag==1){
            // Only a failed code request resets the countdown; onFinish is invoked directly so the
            // finish handling runs as if the countdown had ended.
            timerUtils.cancel();
            timerUtils.onFinish();
        }
        CommonUtils.showShort(this,"网络错误，请稍后重试");
    }

    @Override
    public String getParams(int requestType) {
        if(sendFlag==1){
            JSONObject obj=new JSONObject();
            // The code request prefixes 86, so an input of " 12345 " becomes "8612345", while the
            // register body sends the trimmed number without the prefix.
            obj.put("mobileNumber","86"+etPhone.getText().toString().trim());
            obj.put("type","5");
            return new Gson().toJson(obj);
        }else if(sendFlag==2){
            JSONObject obj=new JSONObject();
            obj.put("code",etCode.getText().toString().trim());
            obj.put("mobilePhone",etPhone.getText().toString().trim());
            obj.put("registrationPlatform","Android");
            return new Gson().toJson(obj);
        }
        // When sendFlag is still 0, no body is built; getRequestURL likewise returns null.
        return null;
    }

    @Override
    public String getRequestURL() {
        if(sendFlag==1){
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
        }else if(sendFlag==2){
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/member/register";
        }
        return null;
    }

    @Override
    public void disConnection() {
        // Both helper notifications only close the loading dialog; no message is shown.
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }
}
