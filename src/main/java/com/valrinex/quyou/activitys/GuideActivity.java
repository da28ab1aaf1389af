/*
 * Shows a three-page swipeable introduction and, from its last page, moves the user on to login.
 * onCreate binds the views, fills the ViewPager with three images taken from imgIds, and registers
 * a page listener. During a swipe the listener resizes the indicator dots in proportion to the
 * swipe; when a page settles it swaps dot backgrounds, or on the last page hides the dots and
 * shows the experience button. Tapping that button stores a completion flag in shared preferences,
 * opens LoginActivity and closes this screen.
 */
package com.valrinex.quyou.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.GuideAdapter;
import com.valrinex.quyou.util.DensityUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends FragmentActivity {

    @BindView(R.id.vp_guide) ViewPager mGuideView;

    @BindView(R.id.tv_guide_experience) TextView mGuideExperience;

    @BindView(R.id.iv_guide_point1) ImageView mPoint1;
    @BindView(R.id.iv_guide_point2) ImageView mPoint2;
    @BindView(R.id.iv_guide_point3) ImageView mPoint3;

    @BindView(R.id.ll_guide_point_container) LinearLayout mGuidePointContainer;

    /**
     * Page images in display order; initData reads exactly indexes 0 to 2, so the array needs at
     * least three entries.
     */
    private int[] imgIds={R.drawable.guide1,R.drawable.guide2,R.drawable.guide3};
    /**
     * Widths of the wide (current) and narrow (other) indicator dots in pixels, set in onCreate
     * from dp values.
     */
    private int mMaxWidth;
    private int mMinWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_);

        ButterKnife.bind(this);

        // Requires the bind above, since initData and initListener both use mGuideView.
        initData();
        initListener();

        // Read only from scroll callbacks, which run after onCreate has returned, so setting them
        // after initListener still works.
        mMaxWidth=DensityUtil.dip2px(21);
        mMinWidth=DensityUtil.dip2px(6);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
    }

    protected void initData() {
        List<ImageView> list=new ArrayList<>();

        LayoutInflater inflater = getLayoutInflater();

        // The same layout is inflated three times with no parent, so each page gets its own
        // ImageView.
        View view1 = inflater.inflate(R.layout.guide_one, null);
        View view2 = inflater.inflate(R.layout.guide_one, null);
        View view3 = inflater.inflate(R.layout.guide_one, null);

        ImageView iv1 = view1.findViewById(R.id.iv);
        ImageView iv2 = view2.findViewById(R.id.iv);
        ImageView iv3 = view3.findViewById(R.id.iv);

        iv1.setImageResource(imgIds[0]);
        iv2.setImageResource(imgIds[1]);
        iv3.setImageResource(imgIds[2]);

        // The adapter receives the ImageViews themselves, not the inflated root views.
        list.add(iv1);
        list.add(iv2);
        list.add(iv3);

        mGuideView.setAdapter(new GuideAdapter(list));
    }

    protected void initListener() {
        // onPageScrolled drives the smooth dot resizing, and onPageSelected sets the final dot
        // state once a page is chosen.
        mGuideView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面滚动监听
                chageWidth(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                //页面切换的时候回调
                changePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * position is the page on the left of the swipe and positionOffset runs from 0 to 1 toward the
     * next page. The left dot shrinks and the right dot grows. From position 2 there is no next
     * page, so nothing changes.
     */
    private void chageWidth(int position, float positionOffset) {
        if (position==0){
            // 第一个页面
            ViewGroup.LayoutParams layoutParams = mPoint1.getLayoutParams();
            // With max 21 and min 6 at offset 0.5: 21 - (15*0.5 + 0.5) = 13 after the int cast.
            layoutParams.width= (int) (mMaxWidth-((mMaxWidth-mMinWidth)*positionOffset+0.5f));
            mPoint1.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = mPoint2.getLayoutParams();
            // With the same values: 6 + 0.5*15 + 0.5 = 14 after the int cast, so the pair stays
            // close to max + min.
            layoutParams1.width= (int) (mMinWidth+positionOffset*(mMaxWidth-mMinWidth)+0.5f);
            mPoint2.setLayoutParams(layoutParams1);
        }else if (position==1){
            // 第二个页面
            ViewGroup.LayoutParams layoutParams = mPoint2.getLayoutParams();
            layoutParams.width= (int) (mMaxWidth-((mMaxWidth-mMinWidth)*positionOffset+0.5f));
            mPoint2.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = mPoint3.getLayoutParams();
            layoutParams1.width= (int) (mMinWidth+positionOffset*(mMaxWidth-mMinWidth)+0.5f);
            mPoint3.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Called when a page settles. It marks the selected dot on pages 0 and 1 and leaves mPoint3's
     * background untouched.
     */
    private void changePoint(int position) {
        switch (position) {
            case 0:
                mGuideExperience.setVisibility(View.GONE);
                mGuidePointContainer.setVisibility(View.VISIBLE);
                mPoint1.setBackgroundResource(R.drawable.shape_guide_point_select);
                mPoint2.setBackgroundResource(R.drawable.shape_guide_point_normal);
                break;
            case 1:
                mGuideExperience.setVisibility(View.GONE);
                mGuidePointContainer.setVisibility(View.VISIBLE);
                mPoint1.setBackgroundResource(R.drawable.shape_guide_point_normal);
                mPoint2.setBackgroundResource(R.drawable.shape_guide_point_select);
                break;
            // The last page swaps the dot row for the experience button, which is the control that
            // leaves the guide.
            case 2:
                mGuideExperience.setVisibility(View.VISIBLE);
                mGuidePointContainer.setVisibility(View.GONE);
                break;
        }
    }

    private void setImmersiveStatusbars() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.BRAND.equals("Coolpad")) {
                return;
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if ("Xiaomi".equals(Build.BRAND)) {
                setStatusBarDarkMode(true, this);
            }
        }
    }

    /**
     * Uses reflection so this class runs on any Android build: the window class's setExtraFlags is
     * called with the mask darkModeFlag. The value is darkModeFlag when darkMode is true and 0
     * when it is false, which sets or clears only that bit.
     */
    public void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // On builds without this class, or without the field or method, the exception is
            // caught below and only logged, so the status bar is left as it was.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Bound to the experience button; the id switch routes this one target.
     */
    @OnClick(R.id.tv_guide_experience)
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_experience:
                skinToHomeActivity();
                break;
        }
    }

    /**
     * 记录引导已完成，跳转到登录页面
     */
    private void skinToHomeActivity() {
        // The key must match exactly, spelling included, wherever this flag is read back.
        SharedPreferencesUtil.saveData(this, "IS_GUIUD_FINISH", true);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the guide from the back stack, so Back from login does not return
        // here.
        finish();
    }
}
