/*
 * Shows the user's fans list and follow list as two ViewPager pages under a two-tab header. Index
 * 0 is fans and index 1 is follow, in the fragment list, in texts and imgs, and in the intent's
 * "listType", and selectOne and showTitle depend on that order. Tab taps, swipes and the starting
 * listType all go through selectOne, which restyles the header and moves the pager. When the
 * screen is opened with a "msgType" extra, going back may first start LauncherActivity.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.githang.statusbar.StatusBarCompat;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.TabFragmentPagerAdapter;
import com.valrinex.quyou.fragment.FansFragment;
import com.valrinex.quyou.fragment.FollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝和我的关注页
 */
public class FansAndFollowActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.line_fans)
    public View lineFans;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.line_follow)
    public View lineFollow;
    @BindView(R.id.vPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private FollowFragment followFragment;
    private FansFragment fansFragment;

    private TextView[] texts;
    private View[] imgs;
    private TabFragmentPagerAdapter adapter;
    private List<Fragment> list;
    private Unbinder unbinder;
    /**
     * Starting page, read from the intent's "listType" extra and 0 when it is absent.
     */
    private int listType;//0 粉丝列表  1 我的关注
    /**
     * Non-empty only when the caller passes "msgType"; finishActivity then checks whether
     * HomeActivity is in front.
     */
    private String msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        unbinder = ButterKnife.bind(this);
        // Runs after ButterKnife.bind has filled the views and before selectOne, which indexes
        // texts and imgs.
        initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_statusbar), true);
        initViewPager();
        listType = getIntent().getIntExtra("listType", 0);
        msgType = getIntent().getStringExtra("msgType");
        if (listType == 0) {
            tvTitle.setText(R.string.my_fans_list);
        } else {
            tvTitle.setText(R.string.my_follow_list);
        }
        // Shows the requested page; the matching title was already set just above.
        selectOne(listType);
    }

    private void initViewPager() {
        list = new ArrayList<Fragment>();
        fansFragment = new FansFragment();
        followFragment = new FollowFragment();
        // Add order fixes the page indices: fans is page 0 and follow is page 1.
        list.add(fansFragment);
        list.add(followFragment);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs after swipes and also after setCurrentItem changes the page, so a tab tap
                // that switches pages restyles and retitles once more from here.
                selectOne(position);
                showTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        texts = new TextView[2];
        texts[0] = tvFans;
        texts[1] = tvFollow;
        imgs = new View[2];
        imgs[0] = lineFans;
        imgs[1] = lineFollow;
        tvFollow.setOnClickListener(this);
        tvFans.setOnClickListener(this);
    }

    private void showTitle(int position) {
        if (position == 0) {
            tvTitle.setText(R.string.my_fans_list);
        } else {
            tvTitle.setText(R.string.my_follow_list);
        }
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        if (!TextUtils.isEmpty(msgType)) {
            // When msgType is set and HomeActivity is not in the foreground, as judged by
            // isForeground, LauncherActivity is started before this screen finishes.
            if (!isForeground(this, HomeActivity.class.getName())) {
                startActivity(new Intent(this, LauncherActivity.class));
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each tab selects its page directly; showTitle keeps the title in step, since
        // onPageSelected runs only when the page actually changes.
        switch (v.getId()) {
            case R.id.tv_fans:
                selectOne(0);
                showTitle(0);
                break;
            case R.id.tv_follow:
                selectOne(1);
                showTitle(1);
                break;
        }
    }

    private void selectOne(int position) {
        // Greys every tab and hides every underline, then darkens and shows the chosen one;
        // setCurrentItem with the page already shown leaves the pager where it is.
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(Color.parseColor("#848484"));
            imgs[i].setVisibility(View.INVISIBLE);
        }
        texts[position].setTextColor(Color.parseColor("#333333"));
        imgs[position].setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(position);
    }
}
