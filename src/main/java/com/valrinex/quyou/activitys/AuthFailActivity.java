/*
 * Shows a failure reason fetched from the server and offers two ways out. onCreate binds the
 * views, reads an optional msgType extra and sends one request through serverHelper. onResponse
 * parses the reply into AuthStatusBean and writes its failReply into tvReason. A non-empty msgType
 * can make an exit start LauncherActivity. exitHandled keeps onDestroy from repeating what a
 * button handler has already done.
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
import com.valrinex.quyou.bean.AuthStatusBean;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

public class AuthFailActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
  private Unbinder unbinder;
  private String msgType;
  /**
   * Set by both button handlers before finish, so onDestroy skips its own launcher start.
   */
  private boolean exitHandled;
  @BindView(R.id.tv_reason)
  public TextView tvReason;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_fail);
    unbinder = ButterKnife.bind(this);
    msgType = getIntent().getStringExtra("msgType");
    // Sends the single status request with flag 0 and no params; its reply lands in onResponse.
    serverHelper.sendRequest(0, null, false);
  }

  @OnClick({R.id.iv_back})
  public void finishActivity() {
    // Example: with msgType set and HomeActivity not reported as foreground by isForeground,
    // LauncherActivity starts before this screen finishes. With an empty msgType the screen just
    // finishes.
    if (!TextUtils.isEmpty(msgType) && !isForeground(AuthFailActivity.this, HomeActivity.class.getName())) {
      Intent intent = new Intent(AuthFailActivity.this, LauncherActivity.class);
      startActivity(intent);
    }
    exitHandled = true;
    finish();
  }

  @OnClick({R.id.tv_commit})
  public void commitData() {
    // Returns to the AuthActivity form and closes this screen, with no launcher check whatever
    // msgType holds.
    Intent intent = new Intent(this, AuthActivity.class);
    startActivity(intent);
    exitHandled = true;
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Opened from a notification, an exit other than the back or commit buttons opens the launcher
    // when HomeActivity.isForeground is false.
    if (!exitHandled && !TextUtils.isEmpty(msgType) && HomeActivity.isForeground == false) {
      Intent intent = new Intent(AuthFailActivity.this, LauncherActivity.class);
      startActivity(intent);
    }
    unbinder.unbind();
  }

  @Override
  public void onResponse(int flag, String response) {
    AuthStatusBean authStatusBean = GsonUtil.parseJsonWithGson(response, AuthStatusBean.class);
    // A parse failure or missing data returns early and leaves tvReason with its layout text.
    if (authStatusBean == null || authStatusBean.data == null) {
      return;
    }
    // The server's failReply is placed inside a fixed sentence.
    tvReason.setText("亲爱的用户,由于您" + authStatusBean.data.failReply + ",未能通过认证,请重新提交后再试!");
  }

  /**
   * Failures are ignored, so tvReason keeps whatever it showed before.
   */
  @Override
  public void onErrorResponse(String error) {

  }

  @Override
  public String getRequestURL() {
    return CommonConstants.SERVER_HOST_URL + "honghu-certification-service/authInfo/showAuth?mid="
        + UserHelper.getUserId();
  }

  /**
   * The request carries no params.
   */
  @Override
  public String getParams(int flag) {
    return null;
  }

  @Override
  public void disConnection() {

  }

  @Override
  public void dismissDialog() {

  }
}
