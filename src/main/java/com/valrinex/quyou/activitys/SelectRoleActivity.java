/*
 * Screen where the user chooses between an ordinary and a manager view of orders, then opens the
 * matching order list. selectFalg is the only state: selectUser and selectManager each set it and
 * restyle both option rows as a pair, and lookOrder reads it to pick the target activity. initData
 * applies the manager choice on start, replacing the field's initial 0.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class SelectRoleActivity extends BaseActivity {

    @BindView(R.id.iv_gou1)
    public ImageView ivGou1;
    @BindView(R.id.iv_gou2)
    public ImageView ivGou2;
    @BindView(R.id.ll_user)
    public LinearLayout llUser;
    @BindView(R.id.iv_user)
    public ImageView ivUser;
    @BindView(R.id.tv_user)
    public TextView tvUser;
    @BindView(R.id.ll_manager)
    public LinearLayout llManager;
    @BindView(R.id.iv_manager)
    public ImageView ivManager;
    @BindView(R.id.tv_manager)
    public TextView tvManager;

    private Unbinder unbinder;

    //0 普通   1 管理
    private int selectFalg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        unbinder = ButterKnife.bind(this);

        initData();
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound views.
     */
    private void initData() {

        //默认管理模式
        llManager.setSelected(true);
        ivManager.setSelected(true);
        ivGou2.setVisibility(View.VISIBLE);
        // White text marks the chosen row and grey the other; selectUser and selectManager use the
        // same pair of colours.
        tvManager.setTextColor(Color.parseColor("#FFFFFF"));

        llUser.setSelected(false);
        ivUser.setSelected(false);
        ivGou1.setVisibility(View.GONE);
        tvUser.setTextColor(Color.parseColor("#666666"));
        selectFalg = 1;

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

    @OnClick(R.id.tv_look)
    public void lookOrder() {

        // Any value other than 0 opens the manager list.
        if (selectFalg == 0) {
            startActivity(new Intent(this, MyOrderActivity.class));
        } else {
            startActivity(new Intent(this, ManagerOrderActivity.class));
        }
    }

    @OnClick(R.id.ll_user)
    public void selectUser() {
        // Every view of both rows is updated here, so the two rows never show as chosen together.
        llUser.setSelected(true);
        ivUser.setSelected(true);
        ivGou1.setVisibility(View.VISIBLE);
        tvUser.setTextColor(Color.parseColor("#FFFFFF"));

        llManager.setSelected(false);
        ivManager.setSelected(false);
        ivGou2.setVisibility(View.GONE);
        tvManager.setTextColor(Color.parseColor("#666666"));
        selectFalg = 0;
    }

    @OnClick(R.id.ll_manager)
    public void selectManager() {
        // Mirror of selectUser; any styling change must be made in both methods and in initData.
        llManager.setSelected(true);
        ivManager.setSelected(true);
        ivGou2.setVisibility(View.VISIBLE);
        tvManager.setTextColor(Color.parseColor("#FFFFFF"));

        llUser.setSelected(false);
        ivUser.setSelected(false);
        ivGou1.setVisibility(View.GONE);
        tvUser.setTextColor(Color.parseColor("#666666"));
        selectFalg = 1;
    }
}
