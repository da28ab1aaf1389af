/*
 * Shows two comment pages in a ViewPager with a tab header whose label color and underline follow
 * the current page. Header taps only move the pager; the page-change listener then calls
 * selectOneTab(), so swipes and taps update the header by one path. The two arrays pair each label
 * with its underline by index, matching the pager's page order.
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
import com.valrinex.quyou.fragment.MyCommentTab1Fragment;
import com.valrinex.quyou.fragment.MyCommentTab2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价页面：评价我的、我的评价两个标签
 */
public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.tv_about_me)
    public TextView tvAboutMe;
    @BindView(R.id.tv_my_comment)
    public TextView tvMyComment;
    @BindView(R.id.line_about_me)
    public View lineAboutMe;
    @BindView(R.id.line_my_comment)
    public View lineMyComment;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    private TextView[] textViews = new TextView[2];
    private View[] lines = new View[2];
    private Unbinder unbinder;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        unbinder = ButterKnife.bind(this);
        textViews[0] = tvAboutMe;
        textViews[1] = tvMyComment;
        lines[0] = lineAboutMe;
        lines[1] = lineMyComment;

        mFragmentList.add(new MyCommentTab1Fragment());
        mFragmentList.add(new MyCommentTab2Fragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // With two pages, a limit of two keeps both alive while the other is shown.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectOneTab(position);
            }
        });
        // onPageSelected doesn't fire for the initial page, so the first tab is styled here.
        selectOneTab(0);
    }

    private void selectOneTab(int i) {
        // Resets both tabs, then highlights tab i, which comes from the pager and is 0 or 1;
        // INVISIBLE rather than GONE keeps each underline's space so the header doesn't shift.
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

    @OnClick(R.id.ll_about_me)
    public void selectTabAboutMe() {
        // setCurrentItem animates to the page; the header changes through onPageSelected, and not
        // at all if page 0 is already current.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_my_comment)
    public void selectTabMyComment() {
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
