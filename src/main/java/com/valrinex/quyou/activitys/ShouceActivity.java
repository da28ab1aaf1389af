/*
 * Shows a menu screen whose back button closes it and whose three rows each open another activity.
 * ButterKnife.bind in onCreate attaches the @OnClick methods, and onDestroy releases that binding.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class ShouceActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouce);
        // Binding must follow setContentView, since it looks up the clickable views in the content
        // just set.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.rl_register)
    public void showRegister() {
        startActivity(new Intent(this, ZcsqActivity.class));
    }

    @OnClick(R.id.rl_market)
    public void showMarket() {
        startActivity(new Intent(this, CpsjActivity.class));
    }

    @OnClick(R.id.rl_guifan)
    public void showGuifan() {
        startActivity(new Intent(this, PtgfActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only in onCreate, so this relies on onCreate having reached the bind
        // call.
        unbinder.unbind();
    }
}
