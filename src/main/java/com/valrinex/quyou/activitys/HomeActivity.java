/*
 * Hosts four fragment pages in a ViewPager driven by the bottom bar and shows an unread count on
 * the message tab. The bar's children and the pager pages are treated as sharing index order, so
 * selectTab() marks child i selected and moves the pager to the same index without animation. The
 * Intent's "flag" extra picks the starting tab, both on create and when a new Intent reaches the
 * running instance. The activity registers as an unread watcher on create and removes itself on
 * destroy, and publishes itself and its foreground state through static fields.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyViewPagerAdapter;
import com.valrinex.quyou.fragment.DiscoverTab1Fragment;
import com.valrinex.quyou.fragment.HomeFragment2;
import com.valrinex.quyou.fragment.MessageFragment;
import com.valrinex.quyou.fragment.MineFragment;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部四个标签（首页、发现、消息、我的），消息标签上显示未读数
 */
public class HomeActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {

    /**
     * 当前首页实例，LauncherActivity 重新启动时用它结束旧的首页
     */
    public static HomeActivity activityInstance;
    /**
     * 首页是否在前台
     */
    public static boolean isForeground;

    @BindView(R.id.main_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_unread_msg_number)
    public UnreadCountTextView tvUnread;
    @BindView(R.id.rl_message)
    public RelativeLayout rlMessage;
    @BindView(R.id.rl_discover)
    public RelativeLayout rlDiscover;

    private ViewPager viewPager;
    private Unbinder unbinder;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private HomeFragment2 homeFragment;
    private DiscoverTab1Fragment discoverFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    /**
     * 当前选中的标签：0 首页，1 发现，2 消息，3 我的
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);
        activityInstance = this;

        homeFragment = new HomeFragment2();
        discoverFragment = new DiscoverTab1Fragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        mFragmentList.add(homeFragment);
        mFragmentList.add(discoverFragment);
        mFragmentList.add(messageFragment);
        mFragmentList.add(mineFragment);

        viewPager = findViewById(R.id.vp_home);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // 四个页面都保留，切换标签时不重建
        viewPager.setOffscreenPageLimit(mFragmentList.size());

        // 未读消息数由会话管理通知
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        // Runs while currentIndex is still -1, so no fragment is told to stop video on the first
        // selection.
        selectByFlag(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest flag.
        setIntent(intent);
        selectByFlag(intent);
    }

    /**
     * flag 为 "homeMine" 时打开我的，其余（"homeIndex" 或没有）打开首页
     */
    private void selectByFlag(Intent intent) {
        String flag = intent.getStringExtra("flag");
        if ("homeMine".equals(flag)) {
            selectTab(3);
        } else {
            selectTab(0);
        }
    }

    /**
     * Called only with 0 to 3 from this class, matching the four pages added in onCreate.
     */
    private void selectTab(int index) {
        // 离开发现页时暂停视频
        if (currentIndex == 1 && index != 1) {
            discoverFragment.stopVideo();
        }
        currentIndex = index;
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            // Every bar child is set, so only the chosen one stays selected.
            llBottom.getChildAt(i).setSelected(i == index);
        }
        viewPager.setCurrentItem(index, false);
    }

    @OnClick(R.id.rl_index)
    public void selectIndex() {
        // 再次点击首页时回到顶部并刷新
        if (currentIndex == 0) {
            homeFragment.gotoTop();
            return;
        }
        selectTab(0);
    }

    @OnClick(R.id.rl_discover)
    public void selectDiscover() {
        if (currentIndex == 1) {
            discoverFragment.gotoTop();
            return;
        }
        selectTab(1);
    }

    @OnClick(R.id.rl_message)
    public void selectMessage() {
        selectTab(2);
    }

    @OnClick(R.id.rl_mine)
    public void selectMine() {
        selectTab(3);
        // update() runs on every tap of this tab, including when it is already current.
        mineFragment.update();
    }

    @Override
    public void updateUnread(int count) {
        // Guards against a count arriving after unbind() has nulled the view.
        if (tvUnread == null) {
            return;
        }
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        // For example 5 shows "5", 150 shows "99+", and 0 still sets "0" while the badge is
        // hidden.
        String unreadStr = "" + count;
        if (count > 99) {
            unreadStr = "99+";
        }
        tvUnread.setText(unreadStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        // Clears the static only if it still points here, so a newer HomeActivity that already
        // replaced it keeps its entry.
        if (activityInstance == this) {
            activityInstance = null;
        }
        unbinder.unbind();
    }
}
