/*
 * Test screen that binds a toolbar inside a collapsing toolbar layout and, on Lollipop and later,
 * lets the layout draw under a transparent status bar.
 */
package com.valrinex.quyou.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valrinex.quyou.R;

public class TestActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.main3_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.main3_CollapsingToolbarLayout)
    public CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        unbinder = ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE combined with LAYOUT_FULLSCREEN lets content extend beneath the status
            // bar without the layout jumping when the bars show or hide.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            /**
             * 设置状态栏底色颜色
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings after the base class has finished destroying, leaving both toolbar
        // fields null.
        unbinder.unbind();
    }
}
