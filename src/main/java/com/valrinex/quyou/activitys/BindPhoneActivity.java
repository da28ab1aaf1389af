/*
 * Binds a mobile number to the user whose id comes in the "userId" intent extra, then logs that
 * user into Tencent IM and opens HomeActivity. The one sendFlag field picks both the URL and the
 * body that the shared serverHelper callbacks return. Flag 1 asks the server to send a
 * verification code and flag 2 submits the phone number with the code. On a "200" reply to flag 2,
 * the raw JSON goes into loginJson and loginBean. initIm then fetches an IM signature with a
 * second helper, loginIm saves it and calls TUIKit.login, and jumpToHome sets the JPush alias and
 * opens the home screen.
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

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.bean.LoginImSucessBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BlueToGrayCountDownTimerUtils;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class BindPhoneActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.iv_eyes)
    public ImageView ivEyes;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_country_code)
    public TextView tvCountryCode;
    private Unbinder unbinder;
    /**
     * Dial prefix digits without "+", put in front of the typed number in both requests, e.g. "86"
     * + "13800000000" gives "8613800000000"; codeText only sets the first label.
     */
    private String countryCode = "86";
    private String codeText = "+86";
    /**
     * Read once in onCreate and sent as the mid query value of the bind request.
     */
    private String userId;
    private LoginBean loginBean;
    /**
     * Raw text of the successful bind response: saved under "key_login_info" and parsed again in
     * jumpToHome for recordName.
     */
    private String loginJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        unbinder = ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        tvCountryCode.setText(codeText);
        ivEyes.setSelected(true);
        // Built after binding because the timer drives the tvGetCode view.
        timerUtils = new BlueToGrayCountDownTimerUtils(tvGetCode);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_sure)
    public void submitData() {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showShort(this, "請輸入手機號");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            CommonUtils.showShort(this, "請輸入驗證碼");
            return;
        }
        showLoadingDialog();
        // getRequestURL and getParams choose by sendFlag, so it must be set before sendRequest;
        // the request code passed is ignored by those callbacks.
        sendFlag = 2;
        serverHelper.sendRequest(0, null, false);
    }


    @OnClick(R.id.tv_country_code)
    public void selectCountryCode() {
        // Request code 115 is the one onActivityResult checks for the picked country code.
        startActivityForResult(new Intent(this, ChooseCountryActivity.class), 115);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the previous country code in place.
        if (data == null) {
            return;
        }
        if (requestCode == 115) {
            String temp_code = data.getStringExtra("countryCode");
            // The label keeps the "+" while requests use the bare digits, e.g. "+852" shows as
            // "+852" but countryCode becomes "852".
            countryCode = temp_code.replace("+", "");
            tvCountryCode.setText(temp_code);
        }
    }

    /**
     * Starts at 0, which makes both getRequestURL and getParams return null. Each click overwrites
     * it, so any response is read by the flag of the latest click.
     */
    private int sendFlag;

    @OnClick(R.id.tv_get_code)
    public void getVerCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            CommonUtils.showShort(this, "請輸入手機號");
            return;
        }
        // The countdown starts before the server answers, whatever the result.
        timerUtils.start();
        sendFlag = 1;
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    private BlueToGrayCountDownTimerUtils timerUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (timerUtils != null) {
            timerUtils.cancel();
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {
        hideLoadingDialog();
        // Once the activity is destroyed, the response is dropped so no toast or IM login runs.
        if (isDestroyed()) {
            return;
        }
        // A response that does not parse into a ResponseObject is ignored without any message.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if (responseObject.getCode().equals("200")) {
            if (sendFlag == 1) {
                CommonUtils.showShort(this, "驗證碼發送成功");
            }
            if (sendFlag == 2) {
                KLog.e("bind_phone_info==" + response);
                loginJson = response;
                // Kept as a field because initIm's callback later reads memberInfo.id from it.
                this.loginBean = GsonUtil.parseJsonWithGson(response, LoginBean.class);
                initIm();
            }
        } else {
            CommonUtils.showShort(this, responseObject.getMessage());
        }
    }

    /**
     * 登陸到腾讯IM
     *
     * @param account im的账号
     * @param sign    服务器返回的签名
     */
    private void loginIm(String account, String sign) {
        //在这里保存登录信息
        SharedPreferencesUtil.saveData(this, "key_login_info", loginJson);
        // The IM signature is kept under "im_sign" next to the login info saved just above.
        SharedPreferencesUtil.saveData(this, "im_sign", sign);

        TUIKit.login(account, sign, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // The toast goes through runOnUiThread so it runs on the main thread whichever
                // thread delivers the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showShort(BindPhoneActivity.this, "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                    }
                });
                KLog.e("LoginIm==", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }

            @Override
            public List<MessageInfo> onSuccess(Object data) {
                // Only a successful IM login leaves this screen; the null return is what the
                // callback type requires.
                jumpToHome();
                return null;
            }
        });
    }

    private void jumpToHome() {
        KLog.e("loginSucess==成功");
        // recordName is parsed from the saved JSON again. Integer.valueOf turns it into the alias
        // sequence number, and the same string is the alias, so a non-numeric value throws
        // NumberFormatException.
        String recordName = GsonUtil.parseJsonWithGson(loginJson, LoginBean.class).data.memberInfo.recordName;
        JPushInterface.setAlias(this, Integer.valueOf(recordName), recordName);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so Back from HomeActivity does not return to it.
        finish();
    }

    @Override
    public void onErrorResponse(String error) {
        // A failed request only hides the dialog and shows no message.
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestCode) {
        // Only the code request has a JSON body, e.g. {"mobileNumber":"8613800000000","type":"2"}.
        // The bind request returns null and carries its data in the URL query.
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNumber", countryCode + etPhone.getText().toString().trim());
            jsonObject.put("type", "2");
            // The fastjson object is a map, so Gson writes it as a plain JSON object string.
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/MobileVerificaCode/sendVeriCode4Mobile";
        } else if (sendFlag == 2) {
            // Each query value is passed through Uri.encode, so characters such as "+" or "&" in
            // the code or number cannot break the query; thirdLogin is always 1.
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/bindingPhonetwo?mid="
                    + Uri.encode(userId) + "&code=" + Uri.encode(etCode.getText().toString().trim()) + "&mobilePhone="
                    + Uri.encode(countryCode + etPhone.getText().toString().trim()) + "&thirdLogin=1";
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

    /**
     * Uses its own helper and callback, so sendFlag and the field serverHelper are left alone. The
     * local variable hides that field.
     */
    private void initIm() {
        //在这里保存登录信息
        SharedPreferencesUtil.saveData(this, "key_login_info", loginJson);
        VolleyCommunicateServerHelper serverHelper = new VolleyCommunicateServerHelper(this, new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int requestCode, String response) {
                ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
                if (responseObject == null) {
                    return;
                }
                // Putting the literal first keeps a null code from throwing; a non-200 reply shows
                // the server message.
                if ("200".equals(responseObject.getCode())) {
                    LoginImSucessBean loginImSucessBean = GsonUtil.parseJsonWithGson(response, LoginImSucessBean.class);
                    // Prefixing "" turns the numeric id and the signature into strings; a missing
                    // signature becomes "null".
                    loginIm("" + loginBean.data.memberInfo.id, "" + loginImSucessBean.data.userSig);
                } else {
                    CommonUtils.showShort(BindPhoneActivity.this, responseObject.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String error) {
                // Unlike the main callback, a network error here also shows a toast.
                hideLoadingDialog();
                CommonUtils.showShort(BindPhoneActivity.this, "當前網絡不可用");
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
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-message-service/tencentIM/getUserGenSig";
            }

            @Override
            public String getParams(int requestCode) {
                return null;
            }
        });
        // The signature endpoint gets no parameters, since getParams returns null.
        serverHelper.sendRequest(0, null, false);
    }
}
