/*
 * Shows the fee explanation layout and closes on the back view; the binding made in onCreate is
 * released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

/**
 * 計費說明
 */
public class FeeExplainActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_explain);
        // Kept so onDestroy can release the binding; unbind() throws if run twice.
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
