/*
 * Shows coupons in three swipeable pages, one MyCouponFragment per status, under a row of three
 * tabs. Tab clicks only move the pager, and the pager's page-change callback repaints the tabs. So
 * both taps and swipes change the highlight through one path, selectOneTab. The textViews and
 * lines arrays hold each tab's label and underline at the same index as the page they stand for.
 */
package com.valrinex.quyou.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyViewPagerAdapter;
import com.valrinex.quyou.fragment.MyCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券页面：未使用、已使用、已过期三个标签
 */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.tv_unused)
    public TextView tvUnused;
    @BindView(R.id.tv_used)
    public TextView tvUsed;
    @BindView(R.id.tv_expired)
    public TextView tvExpired;
    @BindView(R.id.line_unused)
    public View lineUnused;
    @BindView(R.id.line_used)
    public View lineUsed;
    @BindView(R.id.line_expired)
    public View lineExpired;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Filled in onCreate after binding. Index i here matches page i of the pager and is read by
     * selectOneTab.
     */
    private TextView[] textViews = new TextView[3];
    private View[] lines = new View[3];
    private Unbinder unbinder;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        unbinder = ButterKnife.bind(this);
        textViews[0] = tvUnused;
        textViews[1] = tvUsed;
        textViews[2] = tvExpired;
        lines[0] = lineUnused;
        lines[1] = lineUsed;
        lines[2] = lineExpired;

        // "0" 未使用，"1" 已使用，"2" 已过期
        for (int i = 0; i < textViews.length; i++) {
            // The status string is the loop index as text, so pages 0, 1 and 2 get "0", "1" and
            // "2".
            mFragmentList.add(new MyCouponFragment(i + ""));
        }
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectOneTab(position);
            }
        });
        // Paints the starting tab directly, since page 0 is shown without any page change being
        // reported.
        selectOneTab(0);
    }

    /**
     * Resets every tab to grey with a hidden underline, then highlights only tab i. i must be 0 to
     * 2 or the array access throws.
     */
    private void selectOneTab(int i) {
        for (int j = 0; j < textViews.length; j++) {
            lines[j].setVisibility(View.INVISIBLE);
            textViews[j].setTextColor(Color.parseColor("#999999"));
        }
        lines[i].setVisibility(View.VISIBLE);
        textViews[i].setTextColor(Color.parseColor("#B145BC"));
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.ll_unused)
    public void selectTabUnused() {
        // Only moves the pager. The tab highlight changes later through onPageSelected.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_used)
    public void selectTabUsed() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.ll_expired)
    public void selectTabExpired() {
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
