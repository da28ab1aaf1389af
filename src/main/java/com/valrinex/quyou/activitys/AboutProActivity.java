/*
 * Shows a screen of rows about the app's agreements and fees. Three rows open
 * NormalWebViewActivity with a page address and a title passed in the "url" and "title" extras,
 * and the other rows open their own explanation activities. Views are bound in onCreate after
 * setContentView and unbound in onDestroy, and the click methods are reached through the binding
 * rather than called directly.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class AboutProActivity extends BaseActivity {


    /**
     * Handle returned by ButterKnife.bind, kept so onDestroy can release the click listeners; it
     * is null until onCreate runs.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_pro);
        // Must follow setContentView, because binding looks up the row ids in the layout that was
        // just set.
        unbinder = ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    /**
     * 用戶協議
     */
    @OnClick(R.id.rl_user_pro)
    public void showUserPro() {
        // The three web rows here all use the extra keys "url" and "title", so the receiving
        // screen must read these same names.
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://app.example/service_protocol/UserProtocol.html");
        intent.putExtra("title", "用戶協議");
        startActivity(intent);
    }

    /**
     * 隱私政策
     */
    @OnClick(R.id.rl_private)
    public void showPrivate() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://app.example/service_protocol/PrivacyPolicy.html");
        intent.putExtra("title", "隱私政策");
        startActivity(intent);
    }

    /**
     * 計費說明
     */
    @OnClick(R.id.rl_fee)
    public void showFee() {
        startActivity(new Intent(this, FeeExplainActivity.class));
    }

    @OnClick(R.id.rl_pre_order)
    public void showPre() {
        startActivity(new Intent(this, PreRuleExplainActivity.class));
    }

    /**
     * 退單規則
     */
    @OnClick(R.id.rl_return_rule)
    public void showReturnRule() {
        startActivity(new Intent(this, ReturnRuleActivity.class));
    }

    /**
     * 服務合同
     */
    @OnClick(R.id.rl_hetong)
    public void showService() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", "http://app.example/service_protocol/ProtocolOfUsage.html");
        intent.putExtra("title", "服務合同");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the click listeners set at bind time; a second unbind throws, so this must run
        // once per onCreate.
        unbinder.unbind();
    }
}
