/*
 * Shows the user's orders in four swipeable tabs, one MyOrderFragment per tab, each with a text
 * label and an underline. The labels, underlines and fragments are kept in parallel collections
 * indexed 0 to 3. Tab taps and swipes both go through the ViewPager: a tap only sets the current
 * item, and the page-change listener then restyles the tabs through selectOneTab. A broadcast
 * receiver registered in onResume jumps to tab 1 or tab 3 and refreshes that fragment when a
 * payment or refund action arrives. The starting tab comes from the currentPosition extra and
 * defaults to 0.
 */
package com.valrinex.quyou.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.githang.statusbar.StatusBarCompat;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyViewPagerAdapter2;
import com.valrinex.quyou.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tv_wait_pay)
    public TextView tvWaitPay;
    @BindView(R.id.tv_has_pay)
    public TextView tvHasPay;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.line_wait_pay)
    public View lineWaitPay;
    @BindView(R.id.line_has_pay)
    public View lineHasPay;
    @BindView(R.id.line_finish)
    public View lineFinish;
    @BindView(R.id.line_cancel)
    public View lineCancel;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Index i of textViews, lines and mFragmentList all belong to the same tab, so the three must
     * keep the same length and order.
     */
    private TextView[] textViews = new TextView[4];
    private View[] lines = new View[4];
    private Unbinder unbinder;
    private List<MyOrderFragment> mFragmentList = new ArrayList<>();
    /**
     * Set only when the page is opened with a msgType extra. finishActivity checks it.
     */
    private String msgType;
    private int currentPosition; //默认选中条目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        unbinder = ButterKnife.bind(this);
        msgType = getIntent().getStringExtra("msgType");
        // This must be 0 to 3, because selectOneTab indexes the tab arrays with it and throws
        // outside that range.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        StatusBarCompat.setStatusBarColor(MyOrderActivity.this, getResources().getColor(R.color.color_statusbar), true);
        initData();
    }

    private void initData() {
        textViews[0] = tvWaitPay;
        textViews[1] = tvHasPay;
        textViews[2] = tvFinish;
        textViews[3] = tvCancel;

        lines[0] = lineWaitPay;
        lines[1] = lineHasPay;
        lines[2] = lineFinish;
        lines[3] = lineCancel;

        // The fragments are created before any adapter is set, since both adapters read
        // mFragmentList.
        creatFragment();
        viewPager.setAdapter(new MyViewPagerAdapter2(getSupportFragmentManager(), mFragmentList));
        // The limit equals the page count, so every fragment stays attached and switching tabs
        // does not rebuild its list.
        viewPager.setOffscreenPageLimit(mFragmentList.size());

        selectOneTab(currentPosition);
        initViewPager();
        // initViewPager installs a new adapter, so the starting page is set again after it.
        viewPager.setCurrentItem(currentPosition);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        // When the page was opened with a msgType extra and isForeground does not report
        // HomeActivity, LauncherActivity is started before this page finishes.
        if (!TextUtils.isEmpty(msgType) && !isForeground(this, HomeActivity.class.getName())) {
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Nothing is saved and the superclass is not called, so no fragment or view state goes into
     * the bundle. onCreate builds the fragments fresh each time.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    //支付成功
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A payment-success action selects and refreshes tab 1, and a refund-success action
            // does the same for tab 3. Any other action changes nothing.
            if (intent == null) return;
            String action = intent.getAction();
            if ("RETURN_MONEY_SUCESS".equals(action)) {
                selectOneTab(3);
                viewPager.setCurrentItem(3);
                // get(3) relies on all four fragments having been created in creatFragment.
                if (mFragmentList != null && mFragmentList.size() > 0) {
                    MyOrderFragment myOrderFragment = mFragmentList.get(3);
                    if (myOrderFragment != null) {
                        myOrderFragment.refresh();
                    }
                }
            }
            if (intent.getAction().equals("Pay_sucess")) {
                selectOneTab(1);
                viewPager.setCurrentItem(1);
                if (mFragmentList != null && mFragmentList.size() > 0) {
                    MyOrderFragment myOrderFragment = mFragmentList.get(1);
                    if (myOrderFragment != null) {
                        myOrderFragment.refresh();
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("Pay_sucess");
        // The filter covers the same two actions that onReceive checks.
        intentFilter.addAction("RETURN_MONEY_SUCESS");
        registerReceiver(receiver, intentFilter);
    }

    private void initViewPager() {
        // This adapter replaces the one set in initData. It serves the same fragment list in the
        // same order and gives the pages no titles.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both end here, which keeps the label colors and underline in
                // step with the visible page.
                selectOneTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Every tab is reset first, so only tab i ends up highlighted whatever tab was active before.
     */
    private void selectOneTab(int i) {
        for (int j = 0; j < textViews.length; j++) {
            lines[j].setVisibility(View.INVISIBLE);
            textViews[j].setTextColor(Color.parseColor("#999999"));
        }
        lines[i].setVisibility(View.VISIBLE);
        textViews[i].setTextColor(Color.parseColor("#B145BC"));
        viewPager.setCurrentItem(i);
    }

    private List<MyOrderFragment> creatFragment() {
        for (int i = 0; i < textViews.length; i++) {
            // Each fragment gets its tab index as a string, "0" to "3", which matches its page
            // position.
            mFragmentList.add(new MyOrderFragment(i + ""));
        }
        return mFragmentList;
    }

    //取消销毁布局
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The receiver is removed only here, so it keeps handling broadcasts while the activity is
        // paused or stopped.
        unregisterReceiver(receiver);
    }

    @OnClick(R.id.ll_wait_pay)
    public void selectTabWaitPay() {
        // A tap only moves the pager. The highlight follows from onPageSelected.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_has_pay)
    public void selectTabHasPay() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.ll_finish)
    public void selectTabFinish() {
        viewPager.setCurrentItem(2);
    }

    @OnClick(R.id.ll_cancel)
    public void selectTabCancel() {
        viewPager.setCurrentItem(3);
    }

}
