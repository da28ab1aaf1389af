/*
 * Shows a static rules layout whose only action is the back button, which finishes the activity.
 */
package com.valrinex.quyou.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

/**
 * 预约规则说明
 */
public class PreRuleExplainActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_rule_explain);
        // Binding looks views up in the inflated layout, so it must follow setContentView. The
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
