/*
 * Waiting screen that checks review status when asked. tv_refresh shows the loading dialog and
 * sends request flag 0. onResponse hides the dialog, checks for code "200" and reads data.state
 * from the same text parsed again as AuthStatusBean. State "1" opens AuthSucessActivity and "0"
 * opens AuthFailActivity, each finishing this screen; any other state keeps it open. Each callback
 * shown hides the loading dialog.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.AuthStatusBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

public class AuthWaitActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
  private Unbinder unbinder;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_wait);
    unbinder = ButterKnife.bind(this);
  }

  @OnClick({R.id.iv_back})
  public void finishActivity() {
    finish();
  }

  @OnClick({R.id.tv_refresh})
  public void commitData() {
    showLoadingDialog();
    serverHelper.sendRequest(0, null, false);
  }

  @OnClick({R.id.tv_ok})
  public void sureAuth() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }


  @Override
  public void onResponse(int flag, String response) {
    // Hidden first, so each early return below still removes the dialog.
    hideLoadingDialog();
    if (TextUtils.isEmpty(response)) {
      return;
    }
    // The response is parsed twice: first as ResponseObject for the code, then as AuthStatusBean
    // for the state.
    ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
    if (responseObject == null) {
      return;
    }
    if ("200".equals(responseObject.getCode())) {
      AuthStatusBean authStatusBean = GsonUtil.parseJsonWithGson(response, AuthStatusBean.class);
      if (authStatusBean == null) {
        return;
      }
      String state = authStatusBean.data.state;
      // Example: code "200" with state "1" moves to the success screen. State "2", or any code
      // other than "200", leaves this page as it is.
      if (state.equals("1")){
        Intent intent = new Intent(this, AuthSucessActivity.class);
        startActivity(intent);
        finish();
      }
      // The two checks run one after the other, and a state can equal only one value, so at most
      // one screen opens.
      if (state.equals("0")){
        Intent intent = new Intent(this, AuthFailActivity.class);
        startActivity(intent);
        finish();
      }
    }
  }

  @Override
  public void onErrorResponse(String error) {
    hideLoadingDialog();

  }

  @Override
  public String getRequestURL() {
    // Uses the same status endpoint as AuthFailActivity, keyed by the current user id.
    return CommonConstants.SERVER_HOST_URL + "honghu-certification-service/authInfo/showAuth?mid="
        + UserHelper.getUserId();
  }

  @Override
  public String getParams(int flag) {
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
