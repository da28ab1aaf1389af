/*
 * Shows the account's bound phone number and whether a payment password exists, and opens the
 * matching screen for each row. Each onResume fires two independent requests. The inherited
 * serverHelper fetches the user record, handled by this activity's onResponse. pwdHelper asks
 * whether a payment password is set and has its own callback. The row taps act on whatever state
 * those replies have left in mobilePhone and pwdType.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

/**
 * 账号与安全：绑定手机号，设置或修改支付密码
 */
public class SafeActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_pwd_title)
    public TextView tvPwdTitle;

    private Unbinder unbinder;
    /**
     * Null until the user record arrives. Null or empty leads to the bind screen, anything else to
     * the modify screen.
     */
    private String mobilePhone;
    /**
     * 0 未查询，1 未设置支付密码，2 已设置
     */
    private int pwdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新读取手机号和支付密码状态
        serverHelper.sendRequest(0, null, false);
        pwdHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.rl_phone)
    public void modifyPhone() {
        // Before the first reply mobilePhone is null, so a tap goes to the bind screen.
        if (TextUtils.isEmpty(mobilePhone)) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else {
            startActivity(new Intent(this, ModifyPhoneActivity.class));
        }
    }

    @OnClick(R.id.rl_pwd)
    public void modifyPwd() {
        // While pwdType is still 0 neither branch runs and the tap does nothing.
        if (pwdType == 1) {
            startActivity(new Intent(this, SetPayPwdActivity.class));
        }
        if (pwdType == 2) {
            startActivity(new Intent(this, ForgetPayPwdActivity.class));
        }
    }

    /**
     * A separate helper with its own callback, so its reply bypasses the activity's onResponse and
     * both requests can run side by side. It is built with the application context during field
     * initialisation, before onCreate.
     */
    private VolleyCommunicateServerHelper pwdHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int requestType, String response) {
            // tvPwdTitle is null once unbind has run, so a reply after onDestroy is ignored here.
            if (tvPwdTitle == null) {
                return;
            }
            ResponseObject object = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
            if (object == null || object.getData() == null) {
                return;
            }
            // The data is compared as text. Exactly "false" means no password is set, and any
            // other value means one exists.
            if (object.getData().toString().equals("false")) {
                tvPwdTitle.setText("设置支付密码");
                pwdType = 1;
            } else {
                tvPwdTitle.setText("修改支付密码");
                pwdType = 2;
            }
        }

        @Override
        public String getRequestURL() {
            // The query carries the current user id as "mid".
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/judge?mid=" + UserHelper.getUserId();
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void disConnection() {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void onErrorResponse(String error) {
        }
    });

    @Override
    public void onResponse(int requestId, String response) {
        // Stops on an empty body or a destroyed activity, before touching views that unbind has
        // cleared.
        if (TextUtils.isEmpty(response) || isDestroyed()) {
            return;
        }
        MyInfoBean infoBean = GsonUtil.parseJsonWithGson(response, MyInfoBean.class);
        if (infoBean == null || infoBean.data == null) {
            return;
        }
        mobilePhone = infoBean.data.mobilePhone;
        if (TextUtils.isEmpty(mobilePhone)) {
            tvPhone.setText("未绑定");
        } else {
            // A "+" is prefixed to the stored number as shown.
            tvPhone.setText("+" + mobilePhone);
        }
    }

    @Override
    public void onErrorResponse(String error) {
    }

    @Override
    public String getParams(int requestType) {
        return null;
    }

    @Override
    public String getRequestURL() {
        // Same user lookup as the profile page, keyed by the current user id.
        return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" + UserHelper.getUserId();
    }

    @Override
    public void disConnection() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
