/*
 * Displays the refund rules layout with a back button that finishes the activity. The binding made
 * in onCreate after setContentView is released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

/**
 * 退單規則
 */
public class ReturnRuleActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_rule);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws if run twice, so it belongs only here.
        unbinder.unbind();
    }
}
