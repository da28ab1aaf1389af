/*
 * Lets a signed-in user change their bound phone number: the user first requests a verification
 * code for the new number, then submits the number together with the code. Both requests go
 * through serverHelper, and sendFlag chooses the URL, the body and the success message. The number
 * sent is the country code digits followed by the typed number. When the change succeeds, the
 * locally stored login data gets the new number and the page closes. A country code picker, opened
 * with request code 0x73, can change the prefix.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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
import com.valrinex.quyou.util.BlueToGrayCountDownTimerUtils;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

/**
 * 修改绑定手机号
 *
 */
public class ModifyPhoneActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    private Unbinder unbinder;

    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.et_code)
    public EditText etCode;

    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    private BlueToGrayCountDownTimerUtils timerUtils;


    // 国家代码
    private String countryCode = "86";

    @BindView(R.id.tv_country_code)
    public TextView tvCountryCode;

    @BindView(R.id.iv_eyes)
    public ImageView ivEyes;

    /**
     * Display form of the country code, with the plus sign.
     */
    private String codeText = "+86";

    private int sendFlag; //1获取验证码，2修改手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        unbinder = ButterKnife.bind(this);

        tvCountryCode.setText(codeText);
        ivEyes.setSelected(true);

        // Countdown timer tied to the get-code button.
        timerUtils = new BlueToGrayCountDownTimerUtils(tvGetCode);
    }

    // 关闭页面
    @OnClick(R.id.iv_close)
    public void finishActivity() {

        finish();
    }

    // 提交修改
    @OnClick(R.id.tv_submit)
    public void submitData() {

        // Both fields only need to be non-empty. The number's format is not checked here.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showShort(ModifyPhoneActivity.this, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            CommonUtils.showShort(ModifyPhoneActivity.this, "请输入验证码");
            return;
        }

        showLoadingDialog();
        sendFlag = 2;
        serverHelper.sendRequest(0,null,false);
    }

    // 获取验证码
    @OnClick(R.id.tv_get_code)
    public void getVerCode() {

        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showShort(ModifyPhoneActivity.this, "请输入手机号");
            return;
        }

        // The countdown starts before the request is sent. A network error stops it again in
        // onErrorResponse.
        timerUtils.start();

        sendFlag = 1;
        showLoadingDialog();
        // Request type 1 here and 0 for submitting. getParams and getRequestURL ignore it and
        // branch on sendFlag instead.
        serverHelper.sendRequest(1,null,false);

    }

    // 选择国家代码
    @OnClick(R.id.ll_for_country_code)
    public void selectCountryCode() {
        startActivityForResult(new Intent(this, ChooseCountryActivity.class), 0x73);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the picker returns no Intent, the country code stays as it was.
        if (data == null) {
            return;
        }

        if (requestCode == 0x73) {
            String codeExtra = data.getStringExtra("countryCode");

            // For example, "+44" is shown as it is, and "44" is stored for the requests.
            countryCode = codeExtra.replace("+", "");
            tvCountryCode.setText(codeExtra);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it no longer updates tvGetCode after the page is gone.
        unbinder.unbind();
        if (timerUtils != null) {
            timerUtils.cancel();
        }
    }

    @Override
    public void onResponse(int requestType,String response) {

        hideLoadingDialog();

        // A reply that arrives after the page was destroyed touches no views.
        if(isDestroyed()) {
            return;
        }

        // A reply that cannot be parsed is dropped without any message.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);

        if (responseObject == null) {
            return;
        }
        // Only the code "200" counts as success. Any other code shows the server's message, and a
        // running countdown keeps going.
        if (responseObject.getCode().equals("200")) {
            if (sendFlag == 1) {
                CommonUtils.showShort(ModifyPhoneActivity.this, "验证码发送成功");
            }

            if (sendFlag == 2) {
                CommonUtils.showShort(ModifyPhoneActivity.this, "修改绑定手机号成功");
                // 本地登录信息里的手机号也换成新的
                LoginBean loginBean = UserHelper.getUserBean();
                // The number is stored in the same form that was sent: the country code digits
                // followed by the typed number, e.g. "86" + "1234567" becomes "861234567".
                loginBean.data.memberInfo.mobilePhone = countryCode + etPhone.getText().toString().trim();
                UserHelper.updateUser(loginBean);
                finish();
            }
        } else {
            CommonUtils.showShort(ModifyPhoneActivity.this, responseObject.getMessage());
            return;
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        if (isDestroyed()) {
            return;
        }
        // If the code request fails, the countdown is cancelled and its finish step runs at once.
        if (sendFlag == 1 && timerUtils != null) {
            timerUtils.cancel();
            timerUtils.onFinish();
        }
        CommonUtils.showShort(ModifyPhoneActivity.this, "网络错误，请稍后重试");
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
    public String getParams(int requestType) {
        // The code request sends a JSON body with mobileNumber and type "5". The change request
        // sends no body, because its values travel in the URL.
        if (sendFlag == 1) {
            JSONObject jo = new JSONObject();
            jo.put("mobileNumber", countryCode + etPhone.getText().toString().trim());
            jo.put("type", "5");
            return new Gson().toJson(jo);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1){
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
        } else if (sendFlag == 2) {
            // The change request carries the user id, the code and the full number in the query,
            // with the code and number encoded by Uri.encode.
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/bindingPhonetwo?mid="
                    + UserHelper.getUserId() + "&code=" + Uri.encode(etCode.getText().toString().trim()) + "&mobilePhone="
                    + Uri.encode(countryCode + etPhone.getText().toString().trim());
        }
        // Any other sendFlag, such as 0 before the first request, gives no URL.
        return null;
    }
}
