/*
 * Lets the user withdraw money to an Alipay account. The name, account and amount arrive in the
 * intent and prefill the screen. On every resume, a separate helper asks the server whether a
 * payment password exists and records the answer in pwdType. The confirm tap checks both fields,
 * then either offers to set a password (pwdType 1) or opens PayDialog (pwdType 2). The entered
 * password is verified with sendFlag 3; a true answer switches to sendFlag 1 and posts the
 * withdrawal, and code 200 opens the success screen. getParams and getRequestURL both branch on
 * sendFlag, so it must be set before each serverHelper request.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.valrinex.quyou.bean.WithdMoneyBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.PayDialog;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, PayDialog.IFinshInputLinstener {

    /**
     * Released in onDestroy after the views are no longer needed.
     */
    private Unbinder unbinder;

    @BindView(R.id.et_name)
    public EditText etName;

    @BindView(R.id.et_number)
    public EditText etNumber;

    private String alipayPhone;
    private String name;
    /**
     * Taken unchanged from the intent; it is shown in PayDialog and sent as price.
     */
    private String money;
    private PayDialog payDialog;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        unbinder = ButterKnife.bind(this);
        // Missing extras leave these null, which shows empty fields.
        alipayPhone = getIntent().getStringExtra("alipayPhone");
        name = getIntent().getStringExtra("name");
        money = getIntent().getStringExtra("money");

        etName.setText(name);
        etNumber.setText(alipayPhone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SetPayPwdActivity after setting a password
        // updates pwdType to 2 before the next tap.
        serverHelper3.sendRequest(0, null, false);
    }

    /**
     * 关闭界面
     */
    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 绑定支付宝
     */
    @OnClick(R.id.tv_withd)
    public void bindWx() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            CommonUtils.showShort(this, "请输入您的真实姓名");
            return;
        }
        if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            CommonUtils.showShort(this, "请输入支付宝账号");
            return;
        }
        // Until the password check answers, pwdType stays 0 and a tap does nothing after
        // validation.
        if (pwdType == 1) {
            //去设置支付密码
            setPwdDialog();
        }
        if (pwdType == 2) {
            //弹出输入密码框
            payDialog = new PayDialog(this, money);
            payDialog.setFinishInputListener(this);
            payDialog.show();
        }
    }

    @Override
    public void onResponse(int method, String response) {
        // Hidden first so that every early return below still clears the loading dialog.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // Responses that arrive after the screen is destroyed are dropped before any view is
        // touched.
        if (isDestroyed()) {
            return;
        }
        if (sendFlag == 1) {
            WithdMoneyBean withdMoneyBean = GsonUtil.parseJsonWithGson(response, WithdMoneyBean.class);
            if (withdMoneyBean == null) {
                return;
            }
            // Any code other than "200" keeps the screen open and shows the data field as the
            // error text.
            if ("200".equals(withdMoneyBean.code)) {
                startActivity(new Intent(BindAlipayActivity.this, WithdSucessActivity.class));
                finish();
            } else {
                //提示提现错误
                ToastUtil.toastShortMessage(withdMoneyBean.data);
            }
        } else if (sendFlag == 3) {
            ResponseObject ro = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
            if (ro == null) {
                return;
            }
            // Compares the string form of data, so only a value printing as true passes. The
            // dialog is closed, then sendFlag becomes 1 before the withdrawal request, because
            // getParams and getRequestURL read it for that request.
            if (ro.getData().toString().equals("true")) {
                payDialog.closeKeyBroad();
                payDialog.dismiss();
                sendFlag = 1;
                serverHelper.sendRequest(1, null, false);
            } else {
                // A rejected password keeps PayDialog open and shows its tip.
                payDialog.setTipVisibility();
            }
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onErrorResponse(String response) {
        // Every network failure gets the same generic message, whichever step was running.
        hideLoadingDialog();
        CommonUtils.showShort(this, "网络异常,请稍后重试");
    }

    @Override
    public String getParams(int i) {
        // The account and name are read from the edit texts when the request is built, so the
        // user's edits after prefill are what gets submitted.
        if (sendFlag == 1) {
            JSONObject json = new JSONObject();
            json.put("mid", UserHelper.getUserId());
            json.put("price", money);
            json.put("payPassword", password);
            json.put("withdarwType", "ALIPAY");
            json.put("alipayPhone", etNumber.getText().toString().trim());
            json.put("name", etName.getText().toString().trim());
            Gson gson = new Gson();
            // 转换成 json 格式
            return gson.toJson(json);
        } else if (sendFlag == 3) {
            JSONObject json = new JSONObject();
            json.put("password", password);
            return new Gson().toJson(json);
        }
        // Any other sendFlag value, including the initial 0, gives no body.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberRecordExchange/withdraw";
        } else if (sendFlag == 3) {
            // The user id travels in the query string, and only the password goes in the body.
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/verifyPassword?mid=" + UserHelper.getUserId();

        }
        return null;
    }

    /**
     * A separate helper with its own callback, so the password-existence check never touches
     * sendFlag. Its errors are ignored and leave pwdType unchanged.
     */
    private VolleyCommunicateServerHelper serverHelper3 = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int method, String response) {
            KLog.e("xxxxxxxxxxxxxxxxx==" + response);
            ResponseObject ro = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
            if (ro == null || ro.getData() == null) {
                return;
            }
            // Data printing as false means no password is set (pwdType 1); any other non-null
            // value counts as set (pwdType 2).
            if (ro.getData().toString().equals("false")) {
                pwdType = 1;
            } else {
                pwdType = 2;
            }
        }

        @Override
        public void disConnection() {

        }

        @Override
        public void dismissDialog() {

        }

        @Override
        public void onErrorResponse(String response) {

        }

        @Override
        public String getParams(int i) {
            return null;
        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/judge?mid=" + UserHelper.getUserId();
        }
    });

    /**
     * 0 before any request, 3 while verifying the password, 1 for the withdrawal.
     */
    private int sendFlag;
    /**
     * 0 = not yet known, 1 = no payment password, 2 = password set.
     */
    private int pwdType;

    private void setPwdDialog() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        // The dialog can only be closed through its two buttons.
        dialogLogout.setCanceledOnTouchOutside(false);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // The dialog is 85% of the display width; e.g. a 1080 px display gives 918 px.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lps);
        dialogLogout.show();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("您还未设置支付密码,设置支付密码可提高账户的安全性?");

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("暂不设置");
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setText("前往设置");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
                Intent intent = new Intent(BindAlipayActivity.this, SetPayPwdActivity.class);
                // This screen stays on the stack, so returning here reruns the check in onResume.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFinishInput(String password) {
        showLoadingDialog();
        // The password and sendFlag 3 are both set before sending, because getParams and
        // getRequestURL read them for this request.
        this.password = password;
        sendFlag = 3;
        serverHelper.sendRequest(1, null, false);
    }


}
