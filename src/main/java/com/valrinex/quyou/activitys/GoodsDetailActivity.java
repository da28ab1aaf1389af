/*
 * Shows one member's profile from the "managerId" extra. A detail reply fills a header with the
 * avatar carousel, grade, online, verification and sex badges. Under it sit a pager of index,
 * photo and optional video fragments, a month calendar for picking a booking day, and bottom
 * actions for ordering, chatting, sharing, reporting and blacklisting. Every request on the shared
 * callback follows the same order: the caller sets sendFlag, then sends on a helper; the helper
 * pulls getRequestURL and getParams, and onResponse routes the reply by the helper's type. The
 * detail request goes out from onCreate, again from every onResume and again on order broadcasts,
 * so setUserData rewrites the same views many times. The tab-layout reply arrives independently,
 * before or after the detail reply, which is why the fragment references are null-checked.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.DateMonthAdapter;
import com.valrinex.quyou.bean.DateEntity;
import com.valrinex.quyou.bean.ManagerInfoDetailBean;
import com.valrinex.quyou.bean.WeatherCanOrderBean;
import com.valrinex.quyou.bean.WeatherShowBean;
import com.valrinex.quyou.fragment.GoodsIndexFragment;
import com.valrinex.quyou.fragment.UserPhotoFragment;
import com.valrinex.quyou.fragment.UserVideoFragment;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BitmapUtil;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.PickerViewUtil.Util;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.NoScrollGridView;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.valrinex.quyou.widgets.datepickView.DataUtils;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.valrinex.quyou.wxapi.WXUtils;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Profile screen for the member passed in the "managerId" extra. getRequestURL and getParams
 * branch on sendFlag; onResponse branches on the type of the helper that sent the request. A
 * separate displayServerHelper decides how many tabs the screen has.
 */
public class GoodsDetailActivity extends FragmentActivity implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Carousel that only ever holds the avatar URL, because each detail reply passes setBanner a
     * one-item list.
     */
    @BindView(R.id.banner)
    public Banner banner;

    @BindView(R.id.ll_video)
    public LinearLayout llVideo;

    @BindView(R.id.tv_index)
    public TextView tvIndex;

    @BindView(R.id.tv_photo)
    public TextView tvPhoto;

    @BindView(R.id.tv_video)
    public TextView tvVideo;

    /**
     * Month caption above the calendar grid; every month-change path rewrites it by turning the
     * dash of "yyyy-MM" into 年 and appending 月.
     */
    @BindView(R.id.now_month)
    public TextView currentDateTv;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.iv_head)
    public XCRoundRectImageView ivHead;

    @BindView(R.id.tv_show_status)
    public TextView tvShowStatus;

    @BindView(R.id.tv_role)
    public TextView tvRole;

    @BindView(R.id.tv_point)
    public TextView tvPoint;

    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;

    /**
     * Pre-order panel: preOrder or the permission callback shows it once the location and status
     * checks pass, and a successful order-time check hides it again.
     */
    @BindView(R.id.rl_pre)
    public RelativeLayout rlPreOrder;

    @BindView(R.id.tv_name_pre)
    public TextView tvNamePre;

    @BindView(R.id.iv_jiangpai_pre)
    public ImageView ivJiangpaiPre;

    @BindView(R.id.iv_auth_status_pre)
    public ImageView ivAuthStatusPre;

    @BindView(R.id.iv_sex_pre)
    public ImageView ivSexPre;

    @BindView(R.id.tv_auth_status_pre)
    public TextView tvAuthStatusPre;

    @BindView(R.id.tv_age_pre)
    public TextView tvAgePre;

    @BindView(R.id.tv_number_pre)
    public TextView tvNumberPre;

    @BindView(R.id.tv_sign_pre)
    public TextView tvSignPre;

    /**
     * Reservation row; setUserData grays it when appointmentStatus is 1, and selectPreDialog then
     * refuses to open the calendar.
     */
    @BindView(R.id.rl_pre_date)
    public LinearLayout rlPreDate;

    /**
     * Instant-order row; setUserData grays it when the member's showStatus is 1 (offline).
     */
    @BindView(R.id.rl_jsxd)
    public LinearLayout rlJsxd;

    @BindView(R.id.tv_pre_time)
    public TextView tvPreTime;

    @BindView(R.id.tv_jsxd_date)
    public TextView tvJsxdTime;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.ll_auth_pre)
    public LinearLayout llAuthPre;

    /**
     * Calendar overlay; selectPreDialog shows it, and sureYuyueTime and hideYuyueDialog hide it.
     */
    @BindView(R.id.rl_yuyue_dialog)
    public RelativeLayout rlYuyueDialog;

    //当前需要显示的月份
    @BindView(R.id.list)
    public NoScrollGridView gridView;

    /**
     * Overlay opened after a day is confirmed; it shows the chosen date in tvPreTime.
     */
    @BindView(R.id.rl_jsxd_dialog)
    public RelativeLayout rlJsxdDialog;

    @BindView(R.id.tv_lv)
    public TextView tvLv;
    @BindView(R.id.iv_jiangpai)
    public ImageView ivJiangpai;
    @BindView(R.id.tv_nickname)
    public TextView tvNickName;

    /**
     * Bottom action bar; initData and onResume hide it on the viewer's own profile, and initData
     * also hides it when the video tab is off.
     */
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    /**
     * Pull-to-refresh wrapper; initListeners enables it only while the app bar is fully expanded.
     */
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.tv_sign_3)
    public TextView tvSign3;

    /**
     * Comments page counter; it starts at 0 and is incremented before each load-more send, so the
     * first load-more asks for page 1.
     */
    private int currentPage;
    private Unbinder unbinder;
    /**
     * Must be present: onResume and initData call equals on it directly, and it keys every request
     * body and the share link.
     */
    private String managerId;
    /**
     * Null until initData runs, then holds 2 or 3 tab labels, matching the length of fragments
     * index for index.
     */
    private TextView[] tabs;
    private Fragment[] fragments;
    private GoodsIndexFragment userIndexFragment;
    private UserPhotoFragment userPhotoFragment;
    private UserVideoFragment userVideoFragment;
    private GestureDetector gestureDetector;
    private DateMonthAdapter adapter;
    /**
     * Copied from the detail reply; the value 1 blocks the reservation calendar in
     * selectPreDialog.
     */
    public int appointmentStatus;
    public int showStatus;
    /**
     * Day the calendar is anchored on, as yyyy-MM-dd. Month navigation shifts it by whole months,
     * and a day tap replaces it; sureYuyueTime shows it as the chosen date.
     */
    public String date;
    private String orderEndTime;
    private String orderStartTime;
    /**
     * Type-1 helper reused for every detail request. Other requests build fresh helpers with their
     * own type so that onResponse can tell the replies apart.
     */
    private VolleyCommunicateServerHelper serverHelper;
    private VolleyCommunicateServerHelper displayServerHelper;
    /**
     * Starting tab index from the extra, default 0. It must be smaller than the number of tabs
     * initData builds (2 when video is off), since selectOne indexes tabs with it.
     */
    private int currentPosition;

    /**
     * URLs and request bodies are chosen by whatever value this holds when the request is built,
     * so every send must set it immediately before calling sendRequest, on a helper of the same
     * type. 1 loads details, 2 checks an order time, 4 and 5 follow and unfollow, 6 loads
     * comments, 7 adds to the blacklist.
     */
    private int sendFlag;

    /**
     * Set to null after every dismiss, so the next showLoadingDialog builds a new dialog.
     */
    private LoadingDialogView dialogView;

    private ArrayList<String> startTimeList = new ArrayList<>();
    private ArrayList<String> endTimeList = new ArrayList<>();
    private ArrayList<String> startTimeList2 = new ArrayList<>();
    private ArrayList<String> endTimeList2 = new ArrayList<>();
    /**
     * Null until the first successful detail reply. Order confirmation, sharing, blacklisting and
     * chat all read its nested member fields.
     */
    private ManagerInfoDetailBean detailBean;
    /**
     * Swipe outcomes for doResult: RIGHT (finger moved right) goes back one month, LEFT goes
     * forward one.
     */
    final int RIGHT = 0;
    final int LEFT = 1;
    /**
     * Grid cell index of the tapped day. doResult reapplies it after a swipe, so the same cell
     * stays highlighted in the new month even though it is a different day.
     */
    private int currentSelectPosition;
    /**
     * 1 while the date overlay opened by sureYuyueTime is up; every overlay close resets it to 0.
     */
    private int timeFlag;
    /**
     * Per-hour price from the detail reply; showJsxdDialog multiplies it by the chosen hours.
     */
    private double unitPrice;
    /**
     * Hour choices for the instant-order wheel, filled in onCreate with "3" through "8".
     */
    private ArrayList<String> jsxdTime = new ArrayList<>();
    /**
     * Chosen order length in hours as text. It stays empty until the wheel is used, and sureOk
     * refuses to send while it is empty.
     */
    private String orderLength = "";
    /**
     * Single avatar URL handed to the image viewer; each detail reply clears it and refills it.
     */
    private ArrayList<String> head = new ArrayList<>();
    /**
     * When this extra is non-empty, the back button starts LauncherActivity before finishing.
     */
    private String msgType;
    private int role;
    private boolean followStatus;
    /**
     * Copied from the detail reply and false until one arrives; askQuestion allows chat only when
     * it is true.
     */
    private boolean concern;
    /**
     * Built once from managerId and the viewer id at creation time, so it is not updated if the
     * login changes later.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_new);
        // ButterKnife binding must come before any bound view is touched below.
        unbinder = ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_statusbar), true);
        // This has its own callback so its reply never goes through this onResponse. The
        // reply's data flag decides whether the video tab and bottom bar exist.
        displayServerHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int type, String result) {
                WeatherShowBean weatherShowBean = GsonUtil.parseJsonWithGson(result, WeatherShowBean.class);
                // 页面已关闭（视图已解绑）或回复读不出时不建标签
                if (isDestroyed() || weatherShowBean == null)
                    return;
                GoodsDetailActivity.this.initData(weatherShowBean.data);
            }

            @Override
            public void onErrorResponse(String errorInfo) {

            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/SmsContent/getwxdisplay";
            }

            @Override
            public String getParams(int type) {
                // This endpoint gets no body parameters; its URL alone is enough.
                return null;
            }

            @Override
            public void disConnection() {

            }

            @Override
            public void dismissDialog() {

            }
        });
        // Tabs, fragments and the ViewPager are built only when this reply arrives in initData.
        // Until then tabs is null and selectOne does nothing.
        displayServerHelper.sendRequest(0, null, false);
        managerId = getIntent().getStringExtra("managerId");
        msgType = getIntent().getStringExtra("msgType");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);

        shareUrl = "http://share.example/share/member/index.html?id=" + this.managerId + "&mid=" + UserHelper.getUserId();

        // Type 1 ties these replies to the detail branch of onResponse.
        serverHelper = new VolleyCommunicateServerHelper(this, this, 1);
        // i runs from 3 to 8, giving six hour options.
        for (int i = 3; i < 9; i++) {
            jsxdTime.add(i + "");
        }

        // Fills the start-hour lists and their matching end-hour lists; see initTimeData for the
        // wrap past midnight.
        initTimeData(startTimeList);
        initTimeData2(startTimeList2);
        initWheelView();
        // date is still null on a fresh create, so the calendar starts from DataUtils.getNextDate.
        if (TextUtils.isEmpty(date))
            date = DataUtils.getNextDate("yyyy-MM-dd"); // 最初显示时间
        // The detector receives the grid's touches in initDatePick, and onFling turns horizontal
        // swipes into month changes.
        gestureDetector = new GestureDetector(this, onGestureListener);

        String now = DataUtils.getCurrDate("yyyy年MM月");
        currentDateTv.setText(now);
        initDatePick();
        initListeners();

        // onResume runs right after onCreate and sends this same request again, so a fresh launch
        // sends two detail requests; both replies take the type 1 path.
        showLoadingDialog();
        this.sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    private void initListeners() {
        // The spinner starts at offset 0 and settles 180 px down; the scale flags animate it in.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the fragment on the visible page reloads; page 2 exists only when the video
                // tab was built.
                int currentItem = viewPager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        if (userIndexFragment != null) {
                            userIndexFragment.refreshData();
                        }
                        break;
                    case 1:
                        if (userPhotoFragment != null) {
                            userPhotoFragment.refreshData();
                        }
                        break;

                    case 2:
                        if (userVideoFragment != null) {
                            userVideoFragment.refreshData();
                        }
                        break;
                }
                // The spinner is stopped after a fixed 2 seconds, without waiting for the
                // fragment's load; the null check covers the view being unbound by onDestroy in
                // the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded. Any collapse makes it negative
                // and disables refresh, so scrolling back up through the collapsing header does
                // not start a refresh.
                if (verticalOffset >= 0)
                    swipeRefreshLayout.setEnabled(true);
                else
                    swipeRefreshLayout.setEnabled(false);
            }
        });
    }

    private void initData(boolean isShow) {

        // All three fragments are created in both branches, so setUserData can always pass the
        // name to the photo and video fragments, even when the video page is not shown.
        userIndexFragment = new GoodsIndexFragment(managerId);
        userPhotoFragment = new UserPhotoFragment(managerId);
        userVideoFragment = new UserVideoFragment(managerId);

        if (isShow) {

            fragments = new Fragment[3];
            fragments[0] = userIndexFragment;
            fragments[1] = userPhotoFragment;
            fragments[2] = userVideoFragment;

            // The adapter reads the fragments array when it is called, so the array must be filled
            // before this call.
            initViewPager();
            tabs = new TextView[3];
            tabs[0] = tvIndex;
            tabs[1] = tvPhoto;
            tabs[2] = tvVideo;
            // 自己的主页不显示底部栏（此回复晚于 onResume 到达）
            int shown = UserHelper.hasLogin() && managerId.equals(UserHelper.getUserId()) ? View.GONE : View.VISIBLE;
            llBottom.setVisibility(shown);
            ivMore.setVisibility(shown);
        } else {

            // Two-page layout: the video tab, the bottom bar and the more button are all hidden.
            fragments = new Fragment[2];
            tabs = new TextView[2];
            fragments[0] = userIndexFragment;
            fragments[1] = userPhotoFragment;

            initViewPager();
            tabs[0] = tvIndex;
            tabs[1] = tvPhoto;
            llVideo.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }

        // Colors the tab first and then moves the pager; currentPosition must be a valid index for
        // the tabs just built.
        selectOne(currentPosition);

        viewPager.setCurrentItem(currentPosition);

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // getItem and getCount read the fragments field, so the page count is whatever initData
        // stored: 2 or 3.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }
        });
        // Keeps the tab colors in step when the user swipes between pages instead of tapping a
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectOne(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.tv_index)
    public void selectIndex() {
        selectOne(0);
        viewPager.setCurrentItem(0);
        // Of the three tab handlers, only this one also reloads its fragment on tap.
        if (userIndexFragment != null) {
            userIndexFragment.refreshData();
        }
    }


    @OnClick(R.id.tv_photo)
    public void selectPhoto() {
        selectOne(1);
        viewPager.setCurrentItem(1);
    }


    @OnClick(R.id.tv_video)
    public void selectVideo() {
        selectOne(2);
        viewPager.setCurrentItem(2);
    }

    /**
     * 选中的标签变深色，其他变灰色
     */
    private void selectOne(int position) {
        if (tabs == null)
            return;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor("#999999"));
        }
        tabs[position].setTextColor(Color.parseColor("#333333"));
    }

    @BindView(R.id.tv_amount)
    public TextView tvAmount;

    private void initDatePick() {
        adapter = new DateMonthAdapter(GoodsDetailActivity.this);
        // Loads the grid with DataUtils.getMonth for date; the selected cell comes from
        // DataUtils.getSelectPosition, which is read only after getMonth has run for that date.
        adapter.setData(DataUtils.getMonth(date));
        gridView.setAdapter(adapter);
        adapter.setDateString(date);
        currentSelectPosition = DataUtils.getSelectPosition();
        adapter.setSelectedPosition(DataUtils.getSelectPosition());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Grid cells with an empty date are padding; tapping them does nothing.
                if (TextUtils.isEmpty((((DateEntity) adapter.getItem(position)).date)))
                    return;
                KLog.e("clickTime==" + (((DateEntity) adapter.getItem(position)).date));
                String month = DataUtils.formatDate(((DateEntity) adapter.getItem(position)).date, "yyyy-MM");
                // Past days and today in the current month are rejected before any state changes,
                // so the selection and date stay as they were.
                if (!canclicek(((DateEntity) adapter.getItem(position)).date))
                    return;
                GoodsDetailActivity.this.currentSelectPosition = position;
                adapter.setSelectedPosition(position);
                // The caption is first set to the yyyy-MM form and then replaced by the 年/月 form
                // two lines down.
                currentDateTv.setText(month);

                month = month.replace("-", "年") + "月";
                currentDateTv.setText(month);
                GoodsDetailActivity.this.date = ((DateEntity) adapter.getItem(position)).date;
            }
        });
        // Every touch goes to the detector first. It returns false except for a completed fling,
        // so the grid still handles taps and the item listener fires.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

    }

    /**
     * Blocks only past days and today in the current year and month. Example: if today is the
     * 10th, days 1 to 10 of this month return false and days 11 onward return true. Any other
     * month returns true, and the two +1 terms cancel out in the month comparison.
     */
    private boolean canclicek(String time) {
        long dateTime = DateUtils.convertToLong(time, "yyyy-MM-dd");
        Calendar day1 = Calendar.getInstance();
        day1.setTime(new Date(dateTime));
        int day = day1.get(Calendar.DAY_OF_MONTH);


        Calendar day2 = Calendar.getInstance();
        day2.setTime(new Date());
        int day_current = day2.get(Calendar.DAY_OF_MONTH);

        KLog.e("day1==day2==" + day + "==" + day_current);
        // 当前月份中只有今天之后的日期可以选择
        if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.MONTH) + 1 == day2.get(Calendar.MONTH) + 1) {
            if (day <= day_current) {
                return false;
            }
        }

        return true;
    }

    @OnClick(R.id.iv_before_month)
    public void showFrontMonth() {
        // Backward navigation stops once the shown month is the current one (see canForword).
        if (!canForword(this.date))
            return;
        date = DataUtils.getSomeMonthDay(date, -1);
        adapter.setData(DataUtils.getMonth(date));    //设置当前要显示的月份
        adapter.setDateString(date);//更新当前月份时，dateString 里面的月份也要变
        // The button paths reset the highlight from DataUtils.getSelectPosition, while swipes in
        // doResult reuse currentSelectPosition.
        adapter.setSelectedPosition(DataUtils.getSelectPosition());
        String month = DataUtils.formatDate(date, "yyyy-MM");
        month = month.replace("-", "年") + "月";
        currentDateTv.setText(month);
    }

    @OnClick(R.id.iv_next_month)
    public void showNextMonth() {
        // Moving forward has no limit.
        date = DataUtils.getSomeMonthDay(date, 1);
        adapter.setData(DataUtils.getMonth(date));    //设置当前要显示的月份
        adapter.setDateString(date);//更新当前月份时，dateString 里面的月份也要变
        adapter.setSelectedPosition(DataUtils.getSelectPosition());
        String month = DataUtils.formatDate(date, "yyyy-MM");
        month = month.replace("-", "年") + "月";
        currentDateTv.setText(month);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the viewer's own profile the bar and the more button are hidden here, and again by
        // initData, because that reply can arrive after this runs.
        if (UserHelper.hasLogin() && managerId.equals(UserHelper.getUserId())) {
            llBottom.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }

        IntentFilter intentFilter = new IntentFilter("order_sucess");
        // Listens for "order_sucess" so that a finished order reloads the profile.
        registerReceiver(receiver, intentFilter);
        showLoadingDialog();
        this.sendFlag = 1;
        serverHelper.sendRequest(1, null, false);

    }

    /**
     * Reuses the current dialog if one exists, then starts a background thread that hides it after
     * 3 seconds. The dialog therefore closes even if no reply or error callback arrives; an
     * earlier reply closes it sooner.
     */
    protected void showLoadingDialog() {
        if (dialogView == null) {
            dialogView = new LoadingDialogView(this, "");
        }
        dialogView.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    hideLoadingDialog();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected void hideLoadingDialog() {
        if (dialogView != null)
            dialogView.dismiss();
        // Setting the field to null makes a second hide a no-op, and lets the next show build a
        // new dialog.
        dialogView = null;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            // Reloads the details through the shared type-1 helper, with the same flag-then-send
            // order as onCreate.
            if (action.equals("order_sucess") || action.equals("Pay_sucess")) {
                sendFlag = 1;
                showLoadingDialog();
                serverHelper.sendRequest(1, null, false);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife's unbind clears the bound view fields; the delayed refresh runnable checks
        // swipeRefreshLayout against null for this reason.
        unbinder.unbind();
        unregisterReceiver(receiver);
    }

    @OnClick(R.id.rl_yuyue_dialog)
    public void hideYuyueDialog() {
        rlYuyueDialog.setVisibility(View.GONE);
        // Closing the calendar leaves date at the last tapped day; only timeFlag is reset.
        timeFlag = 0;
    }

    public void doResult(int action) {
        switch (action) {
            // A rightward swipe goes back one month, but only if the shown month is not the
            // current one; the highlight keeps the old cell index.
            case RIGHT:
                if (!canForword(this.date))
                    return;
                date = DataUtils.getSomeMonthDay(date, -1);
                adapter.setData(DataUtils.getMonth(date));    //设置当前要显示的月份
                adapter.setDateString(date);//更新当前月份时，dateString 里面的月份也要变
                adapter.setSelectedPosition(this.currentSelectPosition);
                String month1 = DataUtils.formatDate(date, "yyyy-MM");
                month1 = month1.replace("-", "年") + "月";
                currentDateTv.setText(month1);

                Log.e("wenzihao", "go right");
                break;
            case LEFT:
                // A leftward swipe goes forward one month, with no upper limit.
                date = DataUtils.getSomeMonthDay(date, 1);
                adapter.setData(DataUtils.getMonth(date));    //设置当前要显示的月份
                adapter.setDateString(date);//更新当前月份时，dateString 里面的月份也要变
                adapter.setSelectedPosition(this.currentSelectPosition);
                Log.e("wenzihao", "go left");

                String month2 = DataUtils.formatDate(date, "yyyy-MM");
                month2 = month2.replace("-", "年") + "月";
                currentDateTv.setText(month2);
                break;
            default:
                break;
        }
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only horizontal travel counts, with a 100 px threshold. Example: dx = 150 gives
            // RIGHT (previous month), dx = -120 gives LEFT (next month), and dx = 80 does nothing.
            // The method returns true either way.
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();

            if (x > 100) {
                doResult(RIGHT);
            } else if (x < -100) {
                doResult(LEFT);
            }
            return true;
        }
    };

    /**
     * Returns false only when time falls in today's year and month. That is the one month from
     * which going back is refused; past and future months both return true.
     */
    private boolean canForword(String time) {
        long dateTime = DateUtils.convertToLong(time, "yyyy-MM-dd");
        Calendar day1 = Calendar.getInstance();
        day1.setTime(new Date(dateTime));


        Calendar day2 = Calendar.getInstance();
        day2.setTime(new Date());
        if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.MONTH) + 1 == day2.get(Calendar.MONTH) + 1)
            return false;

        return true;
    }

    /**
     * The loading dialog is dismissed first whatever the outcome. Empty replies and replies after
     * destruction are ignored, and the branch taken depends on the sending helper's type.
     */
    @Override
    public void onResponse(int type, String result) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(result))
            return;

        if (isDestroyed())
            return;

        ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);

        if (responseObject == null)
            return;

        // The code is compared as the string "200"; any other code goes to the else branch and
        // shows the server message.
        if (responseObject.getCode().equals("200")) {
            if (type == 1) {
                KLog.e("goods_info==" + result);
                detailBean = GsonUtil.parseJsonWithGson(result, ManagerInfoDetailBean.class);
                concern = detailBean.data.concern;
                if (detailBean != null) {
                    setUserData(detailBean);
                    // The banner gets the avatar as its only image and an empty title list.
                    List<String> images = new ArrayList<>();
                    images.add(detailBean.data.member.headPortraitUrl);
                    setBanner(images, new ArrayList<>());
                    head.clear();
                    head.add(detailBean.data.member.headPortraitUrl);
                }

            } else if (type == 2) {
                KLog.e("weather_can_order == " + result);
                WeatherCanOrderBean weatherCanOrderBean = GsonUtil.parseJsonWithGson(result, WeatherCanOrderBean.class);
                if (weatherCanOrderBean != null) {
                    rlPreOrder.setVisibility(View.GONE);
                    Intent intent = new Intent(GoodsDetailActivity.this, SureOrderActivity.class);
                    intent.putExtra("totalPrice", "" + weatherCanOrderBean.data.totalPrice);
                    intent.putExtra("timeLength", orderLength);
                    intent.putExtra("unitPrice", weatherCanOrderBean.data.unitPrice + "");
                    intent.putExtra("nickname", detailBean.data.member.nickname);
                    intent.putExtra("headPortraitUrl", detailBean.data.member.headPortraitUrl);
                    intent.putExtra("managerId", managerId);
                    intent.putExtra("number", detailBean.data.member.recordName);
                    startActivity(intent);
                }
            }

            // A blacklist reply whose data reads "true" closes this screen after the toast.
            if (type == 7 && "true".equals(responseObject.getData().toString())) {
                CommonUtils.showShortCenter(this, "成功添加到黑名單");
                finish();
            }


        } else {
            // The dialog is normally gone by now, because the first line of this method already
            // set the field to null; this call then does nothing.
            hideLoadingDialog();
            CommonUtils.showShort(this, responseObject.getMessage());
        }
    }

    private void setUserData(ManagerInfoDetailBean bean) {
        unitPrice = bean.data.unitPrice;

        ManagerInfoDetailBean.DataBean.MemberBean member = bean.data.member;
        String nickname = member.nickname;

        // The fragments are null if the tab-layout reply has not arrived yet; in that case they
        // are skipped and get no name.
        if (userPhotoFragment != null) {
            userPhotoFragment.setUserName(nickname);
            userPhotoFragment.setManagerId(managerId);
        }
        if (userVideoFragment != null) {
            userVideoFragment.setUserName(nickname);
            userVideoFragment.setManagerId(managerId);
        }


        // Fragments receive the full name, and only the labels are shortened. Example: a
        // 7-character name shows as its first 5 characters plus "..."; names of 5 characters or
        // fewer are unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname.length() > 5)
                nickname = nickname.substring(0, 5) + "...";
            tvNamePre.setText(nickname);
            tvNickName.setText(nickname);
        }
        // Grade 1 shows the gold label and selects the badge; every other grade shows silver.
        if (bean.data.member.userGrade == 1) {
            tvLv.setText(R.string.goodsdetail_jinpai);
            ivJiangpai.setSelected(true);
        } else {
            tvLv.setText(R.string.goodsdetail_yinpai);
            ivJiangpai.setSelected(false);
        }

        int showStatus = member.showStatus;// 0:在线 1:离线
        // 0 means online; any other value shows offline and selects the status dot.
        if (showStatus == 0) {
            tvPoint.setSelected(false);
            tvShowStatus.setText(R.string.goodsdetail_online);
        } else {
            tvPoint.setSelected(true);
            tvShowStatus.setText(R.string.goodsdetail_offline);
        }
        role = member.role;
        // Role 1 is shown as verified, in pink with the badge selected; every other role is shown
        // as unverified, in gray.
        if (role == 1) {
            tvAuthStatusPre.setText("已認證");
            ivAuthStatusPre.setSelected(true);
            llAuthPre.setSelected(true);
            tvAuthStatusPre.setTextColor(Color.parseColor("#F54585"));
        } else {
            tvAuthStatusPre.setText("未認證");
            ivAuthStatusPre.setSelected(false);
            llAuthPre.setSelected(false);
            tvAuthStatusPre.setTextColor(Color.parseColor("#ADAA99"));
        }
        tvAgePre.setText(member.age + "");
        showStatus = member.showStatus;
        appointmentStatus = member.appointmentStatus;
        if (appointmentStatus == 1)
            rlPreDate.setBackgroundResource(R.color.color_f5f5f5);
        if (showStatus == 1)
            rlJsxd.setBackgroundResource(R.color.color_f5f5f5);

        followStatus = member.followStatus;
        // Only the string "1" counts as male; any other value, null included, shows the female
        // icon and pink age text.
        if ("1".equals(member.sex)) {
            ivSexPre.setBackgroundResource(R.drawable.icon_man);
            tvAgePre.setTextColor(Color.parseColor("#5D92EB"));
        } else {
            ivSexPre.setBackgroundResource(R.drawable.icon_woman);
            tvAgePre.setTextColor(Color.parseColor("#F54585"));
        }
        tvNumberPre.setText(member.recordName);
        tvSignPre.setText(member.signature);

        tvSign3.setText(getString(R.string.userdetail_gerrenqianming) + member.signature);
    }

    @Override
    public void onErrorResponse(String errorInfo) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int type) {
        if (sendFlag == 1) {
            // fastjson's JSONObject is a Map, so Gson writes it out as a plain JSON object with
            // these keys.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", managerId);
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 2) {

            JSONObject params = new JSONObject();
            params.put("mid", managerId);
            params.put("startTime", orderStartTime);
            params.put("endTime", orderEndTime);
            params.put("companionTime", orderLength);
            KLog.e("submit_order_par", new Gson().toJson(params));
            return new Gson().toJson(params);
        } else if (sendFlag == 4 || sendFlag == 5) {
            JSONObject params = new JSONObject();
            params.put("mid", managerId);
            params.put("memberFanId", UserHelper.getUserId());
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(params));
            return new Gson().toJson(params);
        } else if (sendFlag == 6) {
            JSONObject params = new JSONObject();
            // currentPage has already been incremented by onLoadMoreRequested when this is read.
            params.put("current", currentPage);
            params.put("size", CommonConstants.PAGE_SIZE);
            params.put("publisherId", managerId);
            Log.e("evaluate_list_parm", new Gson().toJson(params));
            return new Gson().toJson(params);
        } else if (sendFlag == 7) {
            JSONObject params = new JSONObject();
            params.put("blackMemberId", managerId);
            params.put("mid", UserHelper.getUserId());
            // Needs detailBean; the blacklist menu item refuses to open the dialog while it is
            // null.
            params.put("blackMemberName", detailBean.data.member.nickname);
            params.put("headPortraitUrl", detailBean.data.member.headPortraitUrl);
            Log.e("add_black", new Gson().toJson(params));
            return new Gson().toJson(params);
        }


        // Flag 3, or any value not listed above, sends no body.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/placeOrder1";
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/inspectionTime";
        } else if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";
        } else if (sendFlag == 5) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";
        } else if (sendFlag == 6) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/byList";
        } else if (sendFlag == 7) {
            return CommonConstants.SERVER_HOST_URL + "honghu-blacklist-service/memberBlacklist/insert";
        }


        // With an unlisted flag no URL is returned.
        return null;
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before sending, so getParams sees the new page; a fresh type-6
        // helper keeps this reply out of the detail branch.
        sendFlag = 6;
        currentPage++;
        new VolleyCommunicateServerHelper(this, this, 6).sendRequest(1, null, false);
    }

    @BindView(R.id.tv_heji_money)
    public TextView tvHejiMoney;

    @OnClick(R.id.tv_jsxd_date)
    public void showJsxdDialog() {
        if (showStatus == 1) {
            CommonUtils.showShort(this, "即时下单功能未开放");
        } else
            Util.alertBottomWheelOption(this, jsxdTime, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    // The total is the chosen hours times unitPrice as a double. Example: choosing
                    // "4" with a unit price of 50.0 shows ￥200.0. The options are always "3" to
                    // "8", so Integer.valueOf always parses.
                    GoodsDetailActivity.this.orderLength = jsxdTime.get(position).trim();

                    GoodsDetailActivity.this.tvJsxdTime.setText(orderLength + "小时");
                    int time = Integer.valueOf(orderLength);
                    tvTotalMoney.setText("￥" + (time * unitPrice) + "");
                }

                @Override
                public void onClick(View view, int position, int option) {

                }
            }, "订单时长(小时)", 0);
    }


    @OnClick(R.id.rl_pre_date)
    public void selectPreDialog() {
        if (System.currentTimeMillis() - exitTime < 5000) {
            exitTime = System.currentTimeMillis();
            return;
        }
        // The calendar opens only when appointmentStatus is not 1.
        if (appointmentStatus == 1) {
            CommonUtils.showShort(GoodsDetailActivity.this, "预约下单功能未开放");
        } else {
            rlYuyueDialog.setVisibility(View.VISIBLE);
        }
    }

    private long exitTime = 0;

    @OnClick(R.id.tv_ok)
    public void sureYuyueTime() {
        KLog.e("xxxxxdayxxx===" + date);
        // The date picked in the calendar is copied into the label, and the calendar overlay is
        // swapped for the date overlay.
        tvPreTime.setText(date);
        rlJsxdDialog.setVisibility(View.VISIBLE);
        rlYuyueDialog.setVisibility(View.GONE);
        timeFlag = 1;
    }


    @OnClick(R.id.iv_cancel_jsxd)
    public void hideJsxdDidalog() {
        rlJsxdDialog.setVisibility(View.GONE);
        timeFlag = 0;

    }

    @OnClick(R.id.rl_pre)
    public void preOrder() {
        // The checks run in a fixed order: missing city, then wrong city, then blacklist, then
        // offline. Each failure stops with a message; if detailBean is still null nothing happens.
        if (TextUtils.isEmpty(MyApplication.getInstance().getCity())) {
            showLocationPermissDialog();
            return;
        }

        // The city must contain the fixed city name; otherwise a toast is shown and the panel
        // stays hidden.
        if (!MyApplication.getInstance().getCity().contains("澳门")) {
            ToastUtil.toastShortMessage(getString(R.string.current_location_no_in_aomen));
            return;
        }

        if (detailBean != null) {

            if (detailBean.data.blacklist) {
                ToastUtil.toastShortMessage(getString(R.string.manager_has_setting_private));
                return;
            }

            if (detailBean.data.member.showStatus == 1) {
                CommonUtils.showShort(this, getString(R.string.goods_detail_manager_offline));
                return;
            }
            rlPreOrder.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_cancel)
    public void hidePreDialog() {
        rlPreOrder.setVisibility(View.GONE);
    }


    @OnClick(R.id.iv_dialog_cancel_jsxd)
    public void sureSelectJsxdTime() {
        timeFlag = 0;
        rlJsxdDialog.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_ok)
    public void sureOk() {
        // Guests are sent to login with activityFlag "1" and nothing is sent.
        if (!UserHelper.hasLogin()) {
            Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
            intent.putExtra("activityFlag", "1");
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(orderLength)) {

            CommonUtils.showShort(this, "请选择服务时长");
            return;
        }
        // Flag 2 is set before the type-2 helper sends, so getParams builds the order-time body;
        // onResponse's type-2 branch opens the confirmation.
        sendFlag = 2;
        showLoadingDialog();
        new VolleyCommunicateServerHelper(this, this, 2).sendRequest(1, null, false);

    }

    private void initWheelView() {
    }

    private void initTimeData(List<String> timeList) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY); //小时

        // Start hours run from the current hour through 24, zero-padded below 10, and 24 is
        // written as "00:00". Example: at 22h the list is "22:00", "23:00", "00:00"; at 5h it
        // starts "05:00" and ends "23:00", "00:00".
        for (int i = hour; i <= 24; i++) {
            if (i < 10)
                timeList.add("0" + i + ":00");
            else {
                int j = i - 24;
                if (j == 0)
                    timeList.add("0" + j + ":00");
                else
                    timeList.add(i + ":00");
            }
        }
        // End hours start 3 hours after now and give six entries, wrapping past 24. Example: at
        // 22h, hours 25 to 30 become "01:00" to "06:00"; at 20h the list is "23:00", "00:00",
        // "01:00" up to "04:00".
        int j = 3;
        hour += j;
        for (int i = 0; i < 6; i++) {
            if (hour - 24 >= 0) {
                endTimeList.add("0" + (hour - 24) + ":00");
            } else {
                endTimeList.add((hour > 9 ? "" : "0") + hour + ":00");
            }
            hour++;
        }
    }

    private void initTimeData2(List<String> timeList2) {
        // A whole day from "00:00" to "24:00", which is 25 entries; the end list is a fixed
        // "03:00" to "08:00".
        for (int i = 0; i <= 24; i++) {
            if (i < 10)
                timeList2.add("0" + i + ":00");
            else {
                timeList2.add(i + ":00");
            }
        }
        int j = 3;
        int hour = j;
        for (int i = 0; i < 6; i++) {
            if (hour - 24 >= 0) {
                endTimeList2.add("0" + (hour - 24) + ":00");
            } else {
                endTimeList2.add((hour > 9 ? "" : "0") + hour + ":00");
            }
            hour++;
        }
    }

    private void setBanner(List<String> imgUrlList, List<String> imgDescList) {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//设置banner样式
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(imgUrlList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imgDescList);
        //设置轮播间隔
        banner.setDelayTime(3000);
        // The carousel auto-plays every 3 seconds. Tapping any slide opens the viewer on index 0
        // of head, whatever slide index i was tapped.
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                showImage(head, 0);
            }
        }).start();
    }

    private void showImage(ArrayList<String> head, int position) {
        Intent intent = new Intent(this, ViewPagerUserHeadExampleActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", head);
        intent.putExtra("managerId", managerId);
        startActivity(intent);
        // Replaces the default transition with a fade for the viewer.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * banner的自定义加载器类
     */
    protected class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {


            // Paths are URL strings from setBanner; if a load fails, the default goods drawable is
            // shown.
            Glide
                    .with(context)
                    .load((String) path)
                    .error(R.drawable.goods_default)
                    .into(imageView);
        }


    }

    @OnClick(R.id.iv_black)
    public void finishActivity() {
        // With msgType set, LauncherActivity is started before this screen finishes.
        if (!TextUtils.isEmpty(msgType))
            startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }


    @OnClick(R.id.iv_more)
    public void showMore() {
        showMoreDialog();
    }

    private void showMoreDialog() {


        // Bottom sheet with share, report, blacklist and cancel. Share and blacklist need
        // detailBean, report needs only managerId.
        final BottomView bottomView = new BottomView(GoodsDetailActivity.this, R.style.BottomViewTheme_Defalut, R.layout.bottom_goods_detail_func);
        bottomView.showBottomView(true);


        RelativeLayout rlShare = bottomView.getView().findViewById(R.id.rl_share);
        RelativeLayout rlJubao = bottomView.getView().findViewById(R.id.rl_jubao);
        RelativeLayout rlBlack = bottomView.getView().findViewById(R.id.rl_black);
        RelativeLayout rlCancel = bottomView.getView().findViewById(R.id.rl_cancel);


        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing sends the nickname, signature and avatar from detailBean, so it needs
                // the detail reply too.
                if (detailBean == null) {
                    CommonUtils.showShort(GoodsDetailActivity.this, getString(R.string.goodsdetail_get_userinfo_fail));
                    return;
                }
                bottomView.dismissBottomView();
                showShareDialog();
            }
        });


        rlJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports are filed with source type "1" and the member id as the source.
                Intent intent = new Intent(GoodsDetailActivity.this, JubaoActivity.class);
                intent.putExtra("sourceType", "1");
                intent.putExtra("sourceId", managerId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });


        rlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) {
                    CommonUtils.showShort(GoodsDetailActivity.this, getString(R.string.goodsdetail_get_userinfo_fail));
                    return;
                }
                bottomView.dismissBottomView();
                addBlackDialog();
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });


    }

    private void addBlackDialog() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        //获取对话框布局并设置大小
        LayoutInflater li = LayoutInflater.from(GoodsDetailActivity.this);
        View mView = li.inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(GoodsDetailActivity.this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(mView);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout mLayout = mView.findViewById(R.id.lLayout_bg);
        // The dialog width is 85 percent of the display width; for example, 1080 px gives 918 px.
        // The height wraps its content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayout.setLayoutParams(lp);

        dialogLogout.show();


        TextView tvSureAndCancel = mView.findViewById(R.id.tv_message);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        TextView tvSure = mView.findViewById(R.id.tv_ok);
        tvSureAndCancel.setText(R.string.sure_add_black_user);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
                showLoadingDialog();
                // Flag 7 is set before the type-7 helper sends; a "true" reply finishes this
                // screen.
                sendFlag = 7;
                new VolleyCommunicateServerHelper(GoodsDetailActivity.this, GoodsDetailActivity.this, 7).sendRequest(1, null, false);
            }
        });
    }

    private void showShareDialog() {

        final BottomView bottomView = new BottomView(GoodsDetailActivity.this, R.style.BottomViewTheme_Defalut, R.layout.bottom_share);
        bottomView.showBottomView(true);
        LinearLayout llWxFriend = bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout llWxCircle = bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout llQQFriend = bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llQQCircle = bottomView.getView().findViewById(R.id.ll_qq_circle);
        TextView tvCancel = bottomView.getView().findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                // Without the WeChat app installed, the share is refused with a toast.
                if (!isWeixinAvilible(GoodsDetailActivity.this)) {
                    CommonUtils.showShort(GoodsDetailActivity.this, getString(R.string.goodsdetail_not_install_wxapp));
                    return;
                }
                // shareUrl runs on a background thread, where it also loads the avatar bitmap
                // before sending.
                new Thread(() -> shareUrl(SendMessageToWX.Req.WXSceneSession, GoodsDetailActivity.this, shareUrl, detailBean.data.member.nickname, detailBean.data.member.signature)).start();
            }
        });

        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(GoodsDetailActivity.this)) {
                    CommonUtils.showShort(GoodsDetailActivity.this, getString(R.string.goodsdetail_not_install_wxapp));
                    return;
                }
                // The timeline constant is non-zero, and shareUrl maps any non-zero type to the
                // timeline scene.
                new Thread(() -> shareUrl(SendMessageToWX.Req.WXSceneTimeline, GoodsDetailActivity.this, shareUrl, detailBean.data.member.nickname, detailBean.data.member.signature)).start();

            }
        });

        llQQFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ entries only close the sheet.
                bottomView.dismissBottomView();
            }
        });

        llQQCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans the installed packages for the WeChat package name; a null list or no match
        // returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void shareUrl(int shareType, Context context, String urlStr, String title, String description) {
        //初始化IWXAPI
        IWXAPI api = WXUtils.registerApp(context);

        //初始化WXWebPageObject,注意导包是腾讯的包
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        //写入链接

        localWXWebpageObject.webpageUrl = urlStr;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        //写入标题
        localWXMediaMessage.title = title;
        //写入描述信息
        localWXMediaMessage.description = description;
        // If loading the avatar throws, the thumbnail stays null and the message is sent without
        // one.
        Bitmap thumb = null;


        try {
            thumb = BitmapUtil.getImage(detailBean.data.member.headPortraitUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        localWXMediaMessage.setThumbImage(thumb);

        //初始化SendMessageToWX.Req,这个是腾讯api的类
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //设置req.transaction，否则回调的时候哪辨得清你是分享还是登陆
        req.transaction = String.valueOf(System.currentTimeMillis());
        //设置message
        req.message = localWXMediaMessage;
        //TIMELINE是分享到朋友圈，SESSION是分享到微信会话
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //最后调用sendReq发送给微信
        api.sendReq(req);
    }

    /**
     * On API 23 and later, asks for coarse location when it is not yet granted (a non-zero check
     * result). Request code 123 matches onRequestPermissionsResult.
     */
    void Request() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkStoragePErmisson = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkStoragePErmisson != 0) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
                ActivityCompat.requestPermissions(this, permissions, 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case 123:
                // Permission Granted
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the permission is granted, the city and offline checks from preOrder
                    // run again before the pre-order panel is shown.
                    if (!TextUtils.isEmpty(MyApplication.getInstance().getCity())) {
                        if (!MyApplication.getInstance().getCity().contains("澳门")) {
                            ToastUtil.toastShortMessage(getString(R.string.goods_index_you_are_not_in_aomen));
                            return;
                        }
                        if (detailBean != null) {
                            if (detailBean.data.member.showStatus == 1) {
                                CommonUtils.showShort(this, getString(R.string.goods_index_current_manager_offline));
                                return;
                            }
                            rlPreOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The permission was granted but no city is known yet, so only a message
                        // is shown.
                        ToastUtil.toastShortMessage(getString(R.string.not_obtail_your_location_permission));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showLocationPermissDialog() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        //获取对话框布局并设置大小
        LayoutInflater li = LayoutInflater.from(GoodsDetailActivity.this);
        View mView = li.inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(GoodsDetailActivity.this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(mView);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout mLayout = mView.findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayout.setLayoutParams(lp);

        dialogLogout.show();


        TextView tvSureAndCancel = mView.findViewById(R.id.tv_message);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        TextView tvSure = mView.findViewById(R.id.tv_ok);
        tvSureAndCancel.setText(R.string.you_need_open_location_permission_tip);
        tvSure.setText(R.string.sure_open_location_permission);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings with request code 119.
                startActivityForResult(intent, 119);
            }
        });
    }

    @OnClick(R.id.tv_chat)
    public void askQuestion() {
        // concern is only set from a detail reply, so getting past this check means detailBean has
        // already been filled.
        if (!concern) {
            CommonUtils.showShort(this, getString(R.string.goodsdetail_each_follow_can_chat));
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(managerId);
        String name = detailBean.data.member.nickname;

        // Same 5-character truncation as the profile labels; a null avatar is replaced by an empty
        // string.
        if (!TextUtils.isEmpty(name) && name.length() > 5)
            name = name.substring(0, 5) + "...";
        chatInfo.setChatName(name);
        String url = detailBean.data.member.headPortraitUrl;
        chatInfo.setChatHead(url == null ? "" : url);
        Intent intent = new Intent(GoodsDetailActivity.this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK is added to the chat intent before starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }
}
