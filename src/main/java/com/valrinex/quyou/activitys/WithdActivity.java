/*
 * Runs the withdrawal screen: each onResume fetches the bound payout accounts, whether a payment
 * password exists, and the available balance, the last two through private helpers with their own
 * callbacks. sureWithd checks the typed amount against that data, then prompts for a password
 * setup, opens a binding screen, or shows a PayDialog. The activity is the callback for
 * serverHelper, and sendFlag steps it through 1 (account info), 3 (password check) and 4
 * (withdrawal), with getRequestURL, getParams and onResponse all branching on it, so the flag is
 * set before each sendRequest.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyWalletBean;
import com.valrinex.quyou.bean.WithdBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.KeybordSUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.PayDialog;
import com.socks.library.KLog;

public class WithdActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack,
        PayDialog.IFinshInputLinstener {

    @BindView(R.id.cb_wx)
    public ImageView cbWx;
    @BindView(R.id.cb_alipay)
    public ImageView cbAlipay;
    @BindView(R.id.et_money)
    public EditText etMoney;
    @BindView(R.id.tv_avable)
    public TextView tvAvable;

    private Unbinder unbinder;
    /**
     * Account binding info from the sendFlag 1 response; it is null until that arrives, and
     * sureWithd refuses to continue while it is null.
     */
    private WithdBean withdBean;
    /**
     * Request stage: 1 account info, 3 password check, 4 withdrawal; any other value makes
     * getRequestURL and getParams return null.
     */
    private int sendFlag;
    private PayDialog payDialog;
    /**
     * Password typed in the PayDialog, kept so the sendFlag 3 and 4 request bodies can include it.
     */
    private String password;
    /**
     * Parsed from the balance response; it stays 0 until then, so every amount fails the balance
     * check before the response arrives.
     */
    private double avableMoney;
    /**
     * 0 until the judge response arrives, 1 when its data reads false (no payment password yet), 2
     * for any other data.
     */
    private int pwdType;

    /**
     * A separate helper with an inline callback, so this query neither reads nor changes sendFlag
     * and never reaches the activity's own onResponse.
     */
    private VolleyCommunicateServerHelper payPwdHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void dismissDialog() {
        }

        @Override
        public void disConnection() {

        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/judge?mid=" + UserHelper.getUserId();
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void onErrorResponse(String error) {
        }

        @Override
        public void onResponse(int requestId, String url) {
            KLog.e("xxxxxxxxxxxxxxxxx==" + url);
            ResponseObject res = GsonUtil.parseJsonWithGson(url, ResponseObject.class);
            // A missing data field leaves pwdType unchanged.
            if (res == null || res.getData() == null) {
                return;
            }
            // Only the exact text false counts as no password; anything else, including true, sets
            // 2.
            if (res.getData().toString().equals("false")) {
                pwdType = 1;
            } else {
                pwdType = 2;
            }
        }
    });

    private VolleyCommunicateServerHelper balanceHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void dismissDialog() {
        }

        @Override
        public void disConnection() {

        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/queryBalance?mid=" + UserHelper.getUserId();
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void onErrorResponse(String error) {
        }

        @Override
        public void onResponse(int requestId, String url) {
            KLog.e("xxxxxxxxxxxxxxxxx==" + url);
            ResponseObject res = GsonUtil.parseJsonWithGson(url, ResponseObject.class);
            // Skips the UI update once the activity is destroyed, since unbind in onDestroy nulls
            // tvAvable.
            if (res == null || WithdActivity.this.isDestroyed()) {
                return;
            }
            if ("200".equals(res.getCode())) {
                // The same JSON is parsed a second time as MyWalletBean to read data.avaBalance,
                // which is shown as text and also parsed to a double; for 350.50 the label shows
                // 350.50 and avableMoney becomes 350.5.
                MyWalletBean bean = GsonUtil.parseJsonWithGson(url, MyWalletBean.class);
                if (bean == null) {
                    return;
                }
                avableMoney = Double.valueOf(bean.data.avaBalance);
                tvAvable.setText(bean.data.avaBalance);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withd);
        unbinder = ButterKnife.bind(this);
        // Alipay is the default channel; sureWithd reads the selected state of these icons to pick
        // the channel.
        cbWx.setSelected(false);
        cbAlipay.setSelected(true);
        // Hidden by onResponse or onErrorResponse of the serverHelper request started in onResume.
        showLoadingDialog();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 on every resume makes a return from a binding or password screen reload
        // fresh account info and restarts the flow at its first stage.
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);
        payPwdHelper.sendRequest(0, null, false);
        balanceHelper.sendRequest(0, null, false);
    }

    private void initListener() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // strip a leading zero unless it is followed by the decimal point
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    // Example: typing 05 leaves 5 with the cursor after it, while 0.5 passes the
                    // check above. Changing the text fires this watcher again on the new value.
                    etMoney.setText(s.subSequence(1, s.length()));
                    etMoney.setSelection(1);
                    return;
                }

                String msg = s.toString();
                // Without a decimal point nothing more is limited; the integer part has no length
                // cap here.
                int begin = msg.indexOf(".");
                if (begin < 0) {
                    return;
                }
                // A leading point such as .5 becomes 0.5; the insert re-enters the watcher, which
                // then accepts the text.
                if (msg.startsWith(".") && begin == 0) {
                    s.insert(0, "0");
                    return;
                }
                // keep at most two decimal places
                if (msg.length() - begin - 1 > 2) {
                    // Typing 1.234 gives begin 1 and three decimals, so delete(4, 5) leaves 1.23;
                    // each deletion re-fires the watcher, so a longer pasted tail is trimmed one
                    // character per pass.
                    s.delete(begin + 3, begin + 4);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.rl_wx)
    public void wxPay() {
        cbWx.setSelected(true);
        cbAlipay.setSelected(false);
    }

    @OnClick(R.id.rl_alipay)
    public void aliPay() {
        cbWx.setSelected(false);
        cbAlipay.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_withd)
    public void sureWithd() {
        // Checks run in this order: account info loaded, amount present, at least 100, within the
        // balance, password set, then channel.
        if (withdBean == null) {
            CommonUtils.showShort(WithdActivity.this, "獲取提現配置失敗");
            return;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            CommonUtils.showShort(WithdActivity.this, "請輸入提現金額");
            return;
        }
        // Example: 150 passes the minimum but is rejected when avableMoney is 120.5.
        double money = Double.valueOf(etMoney.getText().toString().trim());
        if (money < 100) {
            CommonUtils.showShort(WithdActivity.this, "提現金額不得少於100元哦");
            return;
        }
        if (money > avableMoney) {
            CommonUtils.showShort(WithdActivity.this, "可提現餘額不足哦");
            return;
        }
        // Only a confirmed missing password (1) opens the prompt; pwdType 0 or 2 continues.
        if (pwdType == 1) {
            setPwdDialog();
            return;
        }
        if (cbWx.isSelected()) {
            // WeChat needs a bound openId; without one the user is sent to bind first, and
            // onResume reloads the info on return.
            if (TextUtils.isEmpty(withdBean.data.openId)) {
                startActivity(new Intent(WithdActivity.this, BindWxActivity.class));
            } else {
                // The dialog gets the amount to display and reports the typed password through
                // onFinishInput.
                payDialog = new PayDialog(WithdActivity.this, etMoney.getText().toString().trim());
                payDialog.setFinishInputListener(WithdActivity.this);
                payDialog.show();
            }
        } else {
            // Alipay always goes through BindAlipayActivity, prefilled with the stored name and
            // phone (empty strings when absent) and the amount.
            Intent intent = new Intent(WithdActivity.this, BindAlipayActivity.class);
            if (TextUtils.isEmpty(withdBean.data.alipayName)) {
                intent.putExtra("name", "");
            } else {
                intent.putExtra("name", withdBean.data.alipayName);
            }
            if (TextUtils.isEmpty(withdBean.data.alipayPhone)) {
                intent.putExtra("alipayPhone", "");
            } else {
                intent.putExtra("alipayPhone", withdBean.data.alipayPhone);
            }
            intent.putExtra("money", etMoney.getText().toString().trim());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result that carries an Intent closes this screen; a null Intent keeps it
        // open.
        if (data != null) {
            finish();
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void disConnection() {

    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberRecordExchange/memberThirdBindInfo?mid=" + UserHelper.getUserId();
        } else if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/verifyPassword?mid=" + UserHelper.getUserId();
        } else if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberRecordExchange/withdraw";
        }
        // Returns null for a stage without an endpoint, such as sendFlag 0 before the first
        // resume.
        return null;
    }

    @Override
    public String getParams(int requestType) {
        // The withdrawal body sends the amount, the verified password and the user's stored phone
        // and name; the channel value is fixed.
        if (sendFlag == 4) {
            JSONObject object = new JSONObject();
            object.put("mid", UserHelper.getUserId());
            object.put("price", etMoney.getText().toString().trim());
            object.put("payPassword", password);
            object.put("withdarwType", "WECHAT");
            object.put("alipayPhone", UserHelper.getMobile());
            object.put("name", UserHelper.getUserName());
            return new Gson().toJson(object);
        } else if (sendFlag == 3) {
            JSONObject object = new JSONObject();
            object.put("password", password);
            return new Gson().toJson(object);
        }
        return null;
    }

    @Override
    public void onErrorResponse(String error) {
        // Every error, at any stage, shows the same network-unavailable toast.
        hideLoadingDialog();
        CommonUtils.showShort(WithdActivity.this, "當前網絡不可用");
    }

    @Override
    public void onResponse(int requestId, String url) {
        hideLoadingDialog();
        // Responses that are empty, arrive after destroy, fail to parse or carry a code other than
        // 200 are ignored, leaving sendFlag and the dialog as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        ResponseObject res = GsonUtil.parseJsonWithGson(url, ResponseObject.class);
        if (res == null) {
            return;
        }
        if ("200".equals(res.getCode())) {
            if (sendFlag == 1) {
                withdBean = GsonUtil.parseJsonWithGson(url, WithdBean.class);
            }

            if (sendFlag == 3) {
                KLog.e("xxxx===pay_pwd===" + url);
                // The verify endpoint answers with data true for a correct password; then the
                // dialog and keyboard close and the same helper is reused for the withdrawal at
                // sendFlag 4.
                if (res.getData().toString().equals("true")) {
                    payDialog.closeKeyBroad();
                    payDialog.dismiss();
                    KeybordSUtil.closeKeybord(etMoney, WithdActivity.this);
                    sendFlag = 4;
                    serverHelper.sendRequest(1, null, false);
                } else {
                    // A wrong password keeps the dialog open and shows its hint; the next
                    // onFinishInput sends another check.
                    payDialog.setTipVisibility();
                }
            } else if (sendFlag == 4) {
                KLog.e("xxxx===pay_result===" + url);
                // A 200 withdrawal opens the success screen and closes this one.
                startActivity(new Intent(WithdActivity.this, WithdSucessActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onFinishInput(String password) {
        // The loading dialog shown here is hidden by onResponse or onErrorResponse of the verify
        // request.
        showLoadingDialog();
        this.password = password;
        sendFlag = 3;
        serverHelper.sendRequest(1, null, false);
    }

    private void setPwdDialog() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        LayoutInflater inflater = LayoutInflater.from(WithdActivity.this);
        View myLogoutView = inflater.inflate(R.layout.dialog_order, null);

        final Dialog dialogLogout = new Dialog(WithdActivity.this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(myLogoutView);
        // Tapping outside does not close the prompt, so one of its two buttons must be used.
        dialogLogout.setCanceledOnTouchOutside(false);

        LinearLayout linearLayout = (LinearLayout) myLogoutView.findViewById(R.id.lLayout_bg);
        // The dialog is 85% of the display width; on a 1080 px wide display that is 918 px, with
        // the height fitting the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);

        dialogLogout.show();
        TextView msgTextView = (TextView) myLogoutView.findViewById(R.id.tv_message);
        msgTextView.setText("您还未设置支付密码,设置支付密码可提高账户的安全性?");
        TextView btn1View = (TextView) myLogoutView.findViewById(R.id.tv_cancel);
        btn1View.setText("暂不设置");
        btn1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView btn2View = (TextView) myLogoutView.findViewById(R.id.tv_ok);
        btn2View.setText("前往设置");
        // Opens password setup; on return onResume re-queries the password state, so pwdType picks
        // up the new password.
        btn2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                Intent intent = new Intent(WithdActivity.this, SetPayPwdActivity.class);
                startActivity(intent);
            }
        });
    }
}
