/*
 * Shows the signed-in member's available wallet balance and opens the withdrawal and
 * account-detail screens. Each time the screen resumes it sets sendFlag to 1 and fires a request
 * through the inherited serverHelper. getRequestURL builds the balance query for the current user
 * id from that flag, and onResponse parses a "200" reply into MyWalletBean and writes avaBalance
 * into tvMoney. The ButterKnife binding made in onCreate is released in onDestroy. The remaining
 * callbacks only hide the loading dialog.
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
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyWalletBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class MyWalletActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
    private int sendFlag;
    private Unbinder unbinder;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before sendRequest because getRequestURL and onResponse both branch on sendFlag; any
        // other value makes getRequestURL return null and onResponse ignore the reply.
        sendFlag = 1;
        // Because this runs in onResume, the balance is fetched again each time the user comes
        // back from the screens started below.
        serverHelper.sendRequest(0, null, false);
    }
    @OnClick(R.id.iv_back)
    public void finishActivity(){
        finish();
    }
    @OnClick(R.id.tv_charge)
    public void charge(){
    }
    @OnClick(R.id.tv_withd)
    public void withd(){
        startActivity(new Intent(this, WithdActivity.class));
    }
    @OnClick(R.id.tv_order)
    public void showAccountDetail(){
        startActivity(new Intent(this,AccountDetailActivity.class));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int requestType, String response) {
        // A reply can arrive after the activity is gone, when onDestroy has already cleared the
        // bound views through unbind.
        if (isDestroyed()) {
            return;
        }
        if(TextUtils.isEmpty(response)){
            return;
        }
        KLog.e("purse_info=="+response);
        // The reply is parsed twice: first into the generic ResponseObject to read the status
        // code, then, on "200", into MyWalletBean for the payload.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if(responseObject==null){
            ToastUtil.toastShortMessage("服务器开小差啦");
        }else {
            if (responseObject.getCode().equals("200")) {
                if (sendFlag == 1) {
                    MyWalletBean myWalletBean = GsonUtil.parseJsonWithGson(response, MyWalletBean.class);
                    setWalletData(myWalletBean);
                }
            }
        }
    }
    private void setWalletData(MyWalletBean myWalletBean){
        // Concatenating with an empty string turns avaBalance into its text form for the TextView.
        tvMoney.setText("" + myWalletBean.data.avaBalance);
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            // The member id travels in the query string, so there is no body and getParams returns
            // null.
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/memberPay/queryBalance?mid=" + UserHelper.getUserId();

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
}
