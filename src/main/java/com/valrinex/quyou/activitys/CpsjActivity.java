/*
 * Help screen with three rows, each opening NormalWebViewActivity with a fixed page address and
 * title passed as the url and title extras; the back button closes it. Clicks are bound in
 * onCreate after setContentView and released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class CpsjActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjgz);

        // Binding must follow setContentView so the clickable ids exist in the window.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        this.finish();
    }

    @OnClick(R.id.rl_fill)
    public void showRegister() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://service.example/service_protocol/wanshanhexiugai.html");
        intent.putExtra("title", "如何完善和修改个人资料");
        startActivity(intent);
    }

    @OnClick(R.id.rl_fs)
    public void showMarket() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://service.example/service_protocol/chanpinshangjia.html");
        intent.putExtra("title", "產品上架方式");
        startActivity(intent);
    }

    @OnClick(R.id.rl_gz)
    public void showGuifan() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://service.example/service_protocol/shangjiaguizhe.html");
        intent.putExtra("title", "上架規則");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws if it is called a second time, so it runs only here.
        unbinder.unbind();
    }
}
