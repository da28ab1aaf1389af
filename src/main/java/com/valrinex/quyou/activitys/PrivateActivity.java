/*
 * A screen whose back button closes it and whose rl_black row opens BlackListActivity. The click
 * methods are wired when onCreate binds the view, and the binding is released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class PrivateActivity extends BaseActivity {

  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_private);
    // This must follow setContentView, because binding searches the layout that was just inflated.
    unbinder = ButterKnife.bind(this);
  }

  @OnClick(R.id.iv_back)
  public void finishActivity() {
    finish();
  }

  @OnClick(R.id.rl_black)
  public void modifyPhone() {
    startActivity(new Intent(PrivateActivity.this, BlackListActivity.class));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }
}
