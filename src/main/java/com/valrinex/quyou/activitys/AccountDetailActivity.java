/*
 * Shows account details in three tabs, each an AccountDetailFragment in a paging view, plus a
 * month-range picker that reloads every tab. onCreate binds the views, then initData pairs the
 * three titles with their underlines, builds one fragment per title, sets up paging and highlights
 * tab 0. Tab changes flow one way: header clicks set the pager's current item, the page-change
 * listener calls selectOneTab, and selectOneTab restyles the headers. The chosen start and end
 * months are kept in fields and passed to all fragments as "yyyy-MM" strings.
 */
package com.valrinex.quyou.activitys;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lansus.wj.picktimedialog.PickTimeDialog;
import cn.lansus.wj.picktimedialog.TimePickerView;
import cn.lansus.wj.picktimedialog.listener.IPickTimeDialogListener;
import cn.lansus.wj.picktimedialog.model.VehicleTraceTime;

import com.githang.statusbar.StatusBarCompat;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyViewPagerAdapter;
import com.valrinex.quyou.fragment.AccountDetailFragment;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountDetailActivity extends FragmentActivity {

    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_severce)
    public TextView tvSeverce;
    @BindView(R.id.tv_evaluate)
    public TextView tvEvaluate;
    @BindView(R.id.line_all)
    public View lineAll;
    @BindView(R.id.line_severce)
    public View lineSeverce;
    @BindView(R.id.line_evaluate)
    public View lineEvaluate;
    @BindView(R.id.view_pager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.et_search)
    public TextView etSearch;

    /**
     * Parallel arrays indexed by tab position 0 to 2; their length sets how many fragments
     * creatFragment builds, so adding a tab means growing both arrays.
     */
    private TextView[] textViews = new TextView[3];
    private View[] lines = new View[3];

    /**
     * Filled once by creatFragment; index i holds the fragment for tab i, and both pager adapters
     * read this list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        unbinder = ButterKnife.bind(this);
        // Tints the status bar with the app's status bar colour; the last argument requests light
        // status bar mode.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_statusbar), true);
        // Must run after bind, because initData copies the bound views into the arrays.
        initData();
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    /**
     * Null until a range is picked; only the picker callback in selectTime writes them.
     */
    private String startTime, endTime;

    @OnClick(R.id.et_search)
    public void selectTime() {
        // The maximum is set to the current moment, so no month after the present can be chosen.
        new PickTimeDialog(this).setMaxTime(Calendar.getInstance())
                .setOnPickTimeDialogListener(new IPickTimeDialogListener() {
                    @Override
                    public void onSelected(Object time) {
                        // The picker hands back its result as an Object; it is cast to
                        // VehicleTraceTime, and its start and end Calendars are cut down to year
                        // and month.
                        VehicleTraceTime vehicleTraceTime = (VehicleTraceTime) time;
                        startTime = DateUtils.convertToString(vehicleTraceTime.getStartTime().getTimeInMillis(), "yyyy-MM");
                        endTime = DateUtils.convertToString(vehicleTraceTime.getEndTime().getTimeInMillis(), "yyyy-MM");
                        etSearch.setText(startTime + "     至       " + endTime);
                        // Every tab receives the new range.
                        for (Fragment fragment : mFragmentList) {
                            ((AccountDetailFragment) fragment).refreshData(startTime, endTime);
                        }
                    }
                }).create().cantlable()

                .setOnKeyListener(new PickTimeDialog.onKeyListener() {
                    @Override
                    public void run(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        // Any key event that reaches this listener closes the dialog.
                        dialogInterface.dismiss();
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH).setCancel(true).cantlable();
    }

    private void initData() {

        textViews[0] = tvAll;
        textViews[1] = tvSeverce;
        textViews[2] = tvEvaluate;

        lines[0] = lineAll;
        lines[1] = lineSeverce;
        lines[2] = lineEvaluate;

        creatFragment();
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the fragment count keeps every page attached, so all three
        // fragments stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.setCurrentItem(0);//设置当前显示标签页为第一页
        // Called before initViewPager adds the page listener, so the first highlight is set
        // directly rather than through onPageSelected.
        selectOneTab(0);

        initViewPager();
    }
    /**
     * 初始化滚动控件
     */
    private void initViewPager() {

        // Replaces the adapter set in initData with one over the same mFragmentList, so the pages
        // themselves stay the same.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragmentList.get(i);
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

        // Only onPageSelected does work; it keeps the header styling in step with every page
        // change, including changes caused by the header clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectOneTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /***
     * 选中某一个标签时
     * @param position 选中的position
     */
    private void selectOneTab(int position) {
        // Resets every tab to grey with a hidden underline, then marks only the given position.
        // For example, position 1 leaves tabs 0 and 2 grey and shows lineSeverce. A position
        // outside 0 to 2 makes the array access throw.
        for (int i = 0; i < textViews.length; i++) {
            lines[i].setVisibility(View.INVISIBLE);
            textViews[i].setTextColor(Color.parseColor("#999999"));
        }
        lines[position].setVisibility(View.VISIBLE);
        textViews[position].setTextColor(Color.parseColor("#B145BC"));
        viewPager.setCurrentItem(position);
    }

    /***
     * 为每个标签初始化一个Fragment
     */
    private List<Fragment> creatFragment() {

        for (int i = 0; i < textViews.length; i++) {
            // Each fragment receives its index as a string, "0", "1" or "2", matching its tab.
            mFragmentList.add(new AccountDetailFragment(""+i));
        }

        return mFragmentList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 全部
     */
    @OnClick(R.id.ll_all)
    public void selectTabWaitPay() {
        // Only moves the pager; the header styling follows through the page-change listener.
        viewPager.setCurrentItem(0);
    }

    /**
     * 服務中
     */
    @OnClick(R.id.ll_severce)
    public void selectTabHasPay() {
        viewPager.setCurrentItem(1);
    }
    /**
     * 待評價
     */
    @OnClick(R.id.ll_evaluate)
    public void selectTabFinish() {
        viewPager.setCurrentItem(2);
    }
}
