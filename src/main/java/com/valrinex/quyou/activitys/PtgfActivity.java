/*
 * A menu screen with four rows, each of which opens NormalWebViewActivity on a fixed protocol
 * page, plus a back button that finishes the activity. Every row handler builds an intent carrying
 * the page address under "url" and a display title under "title". The handlers are wired by the
 * binding created in onCreate and released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class PtgfActivity extends BaseActivity {

  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ptgf);
    unbinder = ButterKnife.bind(this);
  }

  @OnClick(R.id.iv_back)
  public void finishActivity() {
    finish();
  }

  @OnClick(R.id.rl_online)
  public void showRegister() {
    // The address and title are fixed strings, so changing a page means editing the literals here;
    // the other three handlers follow the same pattern.
    Intent intent = new Intent(PtgfActivity.this, NormalWebViewActivity.class);
    intent.putExtra("url",  "http://app.example/service_protocol/xianshangzixunhuifu.html");
    intent.putExtra("title", "用戶在線咨詢回復規範");
    startActivity(intent);
  }

  @OnClick(R.id.rl_jishu)
  public void showJishu() {
    Intent intent = new Intent(PtgfActivity.this, NormalWebViewActivity.class);
    intent.putExtra("url", "http://app.example/service_protocol/fuwushoufei.html");
    intent.putExtra("title", "技術服務費收費標準");
    startActivity(intent);
  }

  @OnClick(R.id.rl_jy)
  public void showMarket() {
    Intent intent = new Intent(PtgfActivity.this, NormalWebViewActivity.class);
    intent.putExtra("url",  "http://app.example/service_protocol/jiaoyichufaguiding.html");
    intent.putExtra("title", "管家違規交易處罰規範");
    startActivity(intent);
  }

  @OnClick(R.id.rl_server)
  public void showGuifan() {
    Intent intent = new Intent(PtgfActivity.this, NormalWebViewActivity.class);
    intent.putExtra("url",  "http://app.example/service_protocol/guanjiafuwuguifan.html");
    intent.putExtra("title", "管家服務規範");
    startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the click listeners set up in onCreate; a second unbind would throw, so it is
    // called only here.
    unbinder.unbind();
  }
}
