/*
 * Shows the success screen with an agreement checkbox, whose checked state is ivCb's selected flag
 * and starts on. The start button moves on to HomeActivity only while ivCb is selected. Tapping
 * the checkbox row toggles it, and the protocol link opens a web page. A non-empty msgType extra
 * makes back start LauncherActivity when HomeActivity is not foreground.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;
import com.valrinex.quyou.util.CommonUtils;

public class AuthSucessActivity extends BaseActivity {
  private Unbinder unbinder;
  private String msgType;

  @BindView(R.id.iv_cb)
  public ImageView ivCb;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_sucess);
    unbinder = ButterKnife.bind(this);
    msgType = getIntent().getStringExtra("msgType");
    // Pre-checks the agreement, so the start button works without a tap on the checkbox.
    ivCb.setSelected(true);
  }

  @OnClick({R.id.iv_back})
  public void finishActivity() {
    if (!TextUtils.isEmpty(msgType) && !isForeground(AuthSucessActivity.this, HomeActivity.class.getName())) {
      Intent intent = new Intent(AuthSucessActivity.this, LauncherActivity.class);
      startActivity(intent);
    }
    finish();
  }

  @OnClick({R.id.tv_start_order})
  public void commitData() {
    if (!ivCb.isSelected()) {
      // With the agreement unchecked, it shows a short toast and stays on this screen.
      CommonUtils.showShort(AuthSucessActivity.this, "請勾選用戶協議");
      return;
    }
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("flag", "homeIndex");
    startActivity(intent);
  }

  @OnClick({R.id.tv_pro})
  public void showUserPro() {
    // Opens the protocol page in NormalWebViewActivity, with a title extra for its header.
    Intent intent = new Intent(this, NormalWebViewActivity.class);
    intent.putExtra("url", "http://portal.example/service_protocol/UserProtocol.html");
    intent.putExtra("title", "用戶協議");
    startActivity(intent);
  }

  @OnClick({R.id.ll_cb})
  public void agreePro() {
    // The selected flag doubles as the checked state; each tap flips it.
    if (ivCb.isSelected()) {
      ivCb.setSelected(false);
    } else {
      ivCb.setSelected(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }
}
