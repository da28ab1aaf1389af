/*
 * Builds the home screen: a banner of ad images from one home-index request, a two-page pager
 * holding a recommended list and a followed list, and a filter dialog for sex, age range and a
 * switch. The fields sex, minAge, maxAge, itemFlag, searchWord and switchFlag are shared filter
 * state: the dialog, the search result and the tab taps write them, then pass them to a child
 * fragment's refreshData, and getParams reads them for the request sent here. onCreateView must
 * bind views and create serverHelper before initLocation, initData and refreshData use them.
 * Pull-to-refresh and page changes both go through gotoTop, which expands the app bar and clears
 * the filters.
 */
package com.valrinex.quyou.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.AuthActivity;
import com.valrinex.quyou.activitys.AuthFailActivity;
import com.valrinex.quyou.activitys.AuthSucessActivity;
import com.valrinex.quyou.activitys.AuthWaitActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.SearchActivity;
import com.valrinex.quyou.bean.AuthStatusBean;
import com.valrinex.quyou.bean.HomeIndexBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.IosSwitch;
import com.valrinex.quyou.widgets.seekbar.OnRangeChangedListener;
import com.valrinex.quyou.widgets.seekbar.RangeSeekBar;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment2 extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack {

    /**
     * Shows at most the first two characters of the located city, or the locating placeholder
     * until a city is known.
     */
    @BindView(R.id.tv_city)
    public TextView tvCity;
    /**
     * Kept so onDestroy can release the ButterKnife bindings; after that the bound view fields are
     * null, which the null checks in delayed callbacks depend on.
     */
    private Unbinder unbinder;
    @BindView(R.id.banner)
    public Banner banner;
    /**
     * Sends the home-index request; this fragment is its callback, so getParams and getRequestURL
     * here supply the body and URL, and onResponse receives the banner data.
     */
    private VolleyCommunicateServerHelper serverHelper;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Set to 1 by refreshData and sent as "current" in getParams; nothing here advances it.
     */
    private int currentPage;
    /**
     * Replaced in instantiateItem when the pager hands back an existing instance, so refreshData
     * calls reach the fragment actually shown on page 0.
     */
    private HomeManagerFragment managerFragment;
    private HomeFollowFragment homeFollowFragment;
    @BindView(R.id.tv_command)
    public TextView tvCommand;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    /**
     * Banner items in the same order as the image list given to setBanner, so a banner click
     * position indexes straight into this list.
     */
    private List<HomeIndexBean.DataBean.AdvposListBean> advposList;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 0 means all and is left out of the request; the dialog sets 1 from the man label and 2 from
     * the woman label.
     */
    private int sex;
    /**
     * Empty means no age range chosen yet; the dialog fills 21 and 60 the first time it opens.
     */
    private String maxAge="";
    private String minAge="";
    /**
     * Records which thumb the user grabbed in onStartTrackingTouch, so onRangeChanged updates only
     * that bound.
     */
    private boolean isTouchLeft;
    /**
     * 0 for the recommended page, 1 for the followed page; kept in step with the pager and adds
     * indexType 2 to the request when 1.
     */
    private int itemFlag;
    /**
     * 1 while the dialog switch is on, which adds showStatus 0 to the request; 0 otherwise.
     */
    private int switchFlag;
    private String searchWord="";
    private List<HomeIndexBean.DataBean.MemberListBean> allData=new ArrayList<>();
    /**
     * Its vertical offset gates pull-to-refresh, and gotoTop moves it through its behavior.
     */
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home2, null, false);
        // Binding must happen before initLocation and initData, since both touch bound views
        // immediately.
        unbinder = ButterKnife.bind(this, view);
        // Created before refreshData so the first request has a helper to send through.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        initLocation();
        initData();
        refreshData();
        return view;
    }

    /**
     * The fragments array is filled before initViewPager because the adapter's getItem reads from
     * it.
     */
    private void initData() {
        managerFragment = new HomeManagerFragment();
        homeFollowFragment=new HomeFollowFragment();
        fragments[0]=managerFragment;
        fragments[1]=homeFollowFragment;
        initViewPager();
        initListeners();
    }

    private void initListeners() {
        // Circle starts at 0 and ends at 100 px from the top, scaling as it appears; the second
        // call then sets the end target to 180 px.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        //用不同颜色表示下拉刷新圆圈变化
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN,Color.RED, Color.YELLOW, Color.BLUE);
        // A pull does not reload the banner; it runs gotoTop, which resets filters and reloads the
        // current page's list, and the spinner is hidden after 2000 ms whatever the reload does.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gotoTop();
                //延迟两秒端隐藏刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been unbound within the two seconds, leaving the field
                        // null.
                        if (swipeRefreshLayout!=null){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },2000);
            }
        });
        // The offset is 0 when the app bar is fully expanded and negative once it collapses, so
        // refresh is only allowed while the banner is fully in view; otherwise a downward drag
        // scrolls the content back instead.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //当banner可见时,响应下拉刷新
                if (verticalOffset>=0){
                    swipeRefreshLayout.setEnabled(true);
                }else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Slot 0 holds the recommended page and slot 1 the followed page; getCount returns the array
     * length, so the pager always has two pages.
     */
    Fragment[] fragments=new Fragment[2];
    private void initViewPager() {
        // Uses the child fragment manager so the pages belong to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the manager can return a restored fragment instead of the one
                // from getItem; storing it back keeps the array and the typed fields pointing at
                // the instance on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                if (position == 0 && fragment instanceof HomeManagerFragment) {
                    managerFragment = (HomeManagerFragment) fragment;
                } else if (position == 1 && fragment instanceof HomeFollowFragment) {
                    homeFollowFragment = (HomeFollowFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // No titles; tvCommand and tvFollow act as the tab labels.
                return null;
            }
        });
        // setOnPageChangeListener replaces any earlier listener rather than adding one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Any page change, from a swipe or setCurrentItem, runs gotoTop, which aligns itemFlag
            // and tab styles with the new page and clears the filters.
            @Override
            public void onPageSelected(int position) {
                //左右切换就是切换图片
                gotoTop();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With a known city, e.g. a five-character name, only its first two characters are shown;
     * without one, the placeholder is shown and a single delayed recheck is scheduled.
     */
    private void initLocation() {
        String city = MyApplication.getInstance().getCity();
        if (TextUtils.isEmpty(city)) {
            tvCity.setText("定位中");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 4000 ms wait runs on a worker thread so the UI is not blocked, and
                        // the view is updated through mHandler because it cannot be touched from
                        // this thread.
                        Thread.sleep(4000);
                        Message obtain = Message.obtain();
                        obtain.what = 111;
                        mHandler.sendMessage(obtain);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            if (city.length() > 2) {
                city = city.substring(0, 2);
            }
            tvCity.setText(city);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread
     * creating the fragment and runs handleMessage there; it reacts only to message code 111.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // tvCity is null if the views were unbound during the four-second wait.
            if (msg.what == 111 && tvCity != null) {
                String city = MyApplication.getInstance().getCity();
                if (!TextUtils.isEmpty(city)) {
                    if (city.length() > 2) {
                        city = city.substring(0, 2);
                    }
                } else {
                    // If the city is still empty after the wait, the placeholder stays and no
                    // further retry is made.
                    city = "定位中";
                }
                tvCity.setText(city);
            }
        }
    };

    @OnClick(R.id.rl_search)
    public void searchWord(){
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // Request code 111 is sent, but onActivityResult reacts to any result that carries data,
        // whatever its codes.
        startActivityForResult(intent,111);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            // If the extra is absent, searchWord becomes null, and that null is passed to both
            // children and sent as "key".
            searchWord = data.getStringExtra("searchWord");
            if (managerFragment!=null){
                // Both pages are refreshed so each reflects the new search word together with the
                // current filters.
                managerFragment.refreshData(sex,maxAge,minAge,itemFlag,searchWord,switchFlag);
            }
            if (homeFollowFragment!=null){
                homeFollowFragment.refreshData(sex,maxAge,minAge,itemFlag,searchWord,switchFlag);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Called on every successful home response, rebuilding and restarting the banner with the new
     * images and an empty title list; it autoplays every 3000 ms.
     */
    private void  setBanner(List<String> images,List<String> titles) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则没有轮播）
        banner.isAutoPlay(true);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(6)
               // 设置banner点击事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position i matches advposList item i because onResponse built the image
                        // list in that order.
                        if (advposList != null && advposList.size() > 0) {
                            String type = advposList.get(position).type;
                            if (TextUtils.isEmpty(type)) {
                                return;
                            }
                            // Only the "auth" type acts; any other type, or an empty one, does
                            // nothing.
                            switch (type) {
                                case "auth":
                                    // Request id 0 with null params; serverHelperAuth's own
                                    // getParams also returns null.
                                    serverHelperAuth.sendRequest(0, null, false);
                                    break;
                            }
                        }
                    }
                }).start();
    }


    /**
     * Does nothing when already on the recommended tab; otherwise restyles the tabs and moves the
     * pager to page 0.
     */
    @OnClick(R.id.tv_command)
    public void selectCommand(){
        if (itemFlag==0){
            return;
        }
        itemFlag=0;
        tvCommand.setTextSize(20.0f);
        tvFollow.setTextSize(17f);
        tvCommand.setTextColor(Color.parseColor("#ffffff"));
        tvFollow.setTextColor(Color.parseColor("#F9D4FB"));
        // Changing the page fires onPageSelected, so gotoTop runs and clears the filters before
        // the refreshData call below.
        viewPager.setCurrentItem(0);
        if (managerFragment!=null){
            managerFragment.refreshData(sex,maxAge,minAge,itemFlag,searchWord,switchFlag);
        }
    }
    /**
     * Switching to the followed tab requires a login; without one the login screen opens and the
     * tab, itemFlag and pager stay unchanged.
     */
    @OnClick(R.id.tv_follow)
    public void selectFollow(){
        if (itemFlag==1){
            return;
        }
        if (!UserHelper.hasLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        tvCommand.setTextSize(17f);
        tvFollow.setTextSize(20.0f);
        itemFlag=1;
        tvFollow.setTextColor(Color.parseColor("#ffffff"));
        tvCommand.setTextColor(Color.parseColor("#F9D4FB"));
        viewPager.setCurrentItem(1);
        if (homeFollowFragment!=null){
            homeFollowFragment.refreshData(sex,maxAge,minAge,itemFlag,searchWord,switchFlag);
        }
    }

    //服务器认证
    private VolleyCommunicateServerHelper serverHelperAuth = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        // Maps the server state to a local status and then to a screen: "3" gives 0 and opens the
        // auth form, "2" gives 1 and the waiting screen, "1" gives 2 and the success screen, "0"
        // gives 3 and the fail screen; any other value stays -1 and nothing opens.
        @Override
        public void onResponse(int requestId, String response) {
            AuthStatusBean jsonObjectBean = GsonUtil.parseJsonWithGson(response, AuthStatusBean.class);
            // A missing body, data object or state ends the handling without opening a screen.
            if (jsonObjectBean == null || jsonObjectBean.data == null || jsonObjectBean.data.state == null) {
                return;
            }
            String state = jsonObjectBean.data.state;
            int status = -1;
            switch (state) {
                case "0":
                    status = 3;
                    break;
                case "1":
                    status = 2;
                    break;
                case "2":
                    status = 1;
                    break;
                case "3":
                    status = 0;
                    break;
            }
            switch (status) {
                case 0://认证
                    Intent intent = new Intent(getActivity(), AuthActivity.class);
                    startActivity(intent);
                    break;
                case 1://待审核

                    Intent intent2 = new Intent(getActivity(), AuthWaitActivity.class);
                    startActivity(intent2);
                    break;
                case 2://认证成功
                    Intent intent3 = new Intent(getActivity(), AuthSucessActivity.class);
                    startActivity(intent3);
                    break;
                case 3:
                    Intent intent4 = new Intent(getActivity(), AuthFailActivity.class);
                    startActivity(intent4);
                    break;
                case -1:
                    break;
            }
        }

        @Override
        public void onErrorResponse(String response) {

        }

        @Override
        public void dismissDialog() {

        }

        @Override
        public void disConnection() {

        }

        @Override
        public String getParams(int requestId) {
            return null;
        }

        @Override
        public String getRequestURL() {
            // The user id is read on each call, so the URL follows whoever is logged in when the
            // banner is tapped.
            return CommonConstants.SERVER_HOST_URL + "honghu-certification-service/authInfo/showAuth?mid=" + UserHelper.getUserId();
        }


    });

    /**
     * The loading dialog and spinner are stopped before any checks, so they stop even when the
     * response is empty or rejected.
     */
    @Override
    public void onResponse(int requestId, String response) {
        hideLoadingDialog();
        if (swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // The banner is only touched while the hosting activity exists and is not destroyed.
        if (getActivity()==null){
            return;
        }
        if (getActivity().isDestroyed()){
            return;
        }
        // Parsed twice: first as ResponseObject to read the code, then, only for code "200", as
        // HomeIndexBean to read the data.
        ResponseObject jsonObjectBean = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (jsonObjectBean == null) {
            return;
        }
        if (jsonObjectBean.getCode().equals("200")) {
            HomeIndexBean jsonObjectBean1 = GsonUtil.parseJsonWithGson(response, HomeIndexBean.class);
            if (jsonObjectBean1!=null){
                advposList = jsonObjectBean1.data.advposList;

                if (advposList != null) {
                    // Collects each item's image in list order, keeping banner positions aligned
                    // with advposList.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < advposList.size(); i++) {
                        list.add(advposList.get(i).image);
                    }
                    setBanner(list, new ArrayList<String>());

                    KLog.e("home_response_banner==" + new Gson().toJson(advposList));
                }
            }
        }
    }
    /**
     * Runs once from onCreateView and is the only source of banner data; request id 1 with the
     * page reset to 1.
     */
    private void refreshData() {
        currentPage = 1;
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Failures only hide the loading dialog; the spinner is left to the two-second timer.
     */
    @Override
    public void onErrorResponse(String response) {
        hideLoadingDialog();
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Builds the JSON body from the shared filters, e.g. sex 2, ages 21-60, switch on, followed
     * tab and empty search give current 1, size PAGE_SIZE, key "", showStatus 0, lowAge "21",
     * highAge "60", sex 2 and indexType 2; the ages are sent as strings.
     */
    @Override
    public String getParams(int requestId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("current", currentPage);
        jsonObject.put("size", CommonConstants.PAGE_SIZE);
        jsonObject.put("key",searchWord);
        if (switchFlag==1){
            jsonObject.put("showStatus",0);
        }
        jsonObject.put("lowAge",minAge);
        jsonObject.put("highAge",maxAge);
        if (sex!=0){
            jsonObject.put("sex", sex);
        }
        if (itemFlag==1){
            jsonObject.put("indexType",2);
        }
        KLog.e("home_params_new", new Gson().toJson(jsonObject));
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL+"honghu-member-service/index/list";
    }

    @OnClick(R.id.iv_manager)
    public void selectManager(){
        showSelectManagerDialog();
    }

    private void showSelectManagerDialog(){
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        View update_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_manager, null);// 获取自定义布局
        // The dialog body is set to 85% of the display width, e.g. 918 px on a 1080 px display,
        // with height fitting its content.
        Dialog dialog_logout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialog_logout.setContentView(update_view);
        // Tapping outside does not close it; the close icon and the finish button dismiss it.
        dialog_logout.setCanceledOnTouchOutside(false);
        final LinearLayout lin_bg = (LinearLayout) update_view
                .findViewById(R.id.lLayout_bg);
        lin_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog_logout.show();
        TextView tvAll=update_view.findViewById(R.id.tv_all);
        TextView tvWoman=update_view.findViewById(R.id.tv_woman);
        TextView tvMan=update_view.findViewById(R.id.tv_man);
        // The initial selection mirrors the current sex value, so reopening the dialog shows the
        // last choice.
        if (sex==0){
            tvAll.setSelected(true);
            tvWoman.setSelected(false);
            tvMan.setSelected(false);
            tvAll.setTextColor(Color.parseColor("#ffffff"));
            tvMan.setTextColor(Color.parseColor("#000000"));
            tvWoman.setTextColor(Color.parseColor("#000000"));
        }
        if (sex==1){
            tvAll.setSelected(false);
            tvWoman.setSelected(false);
            tvMan.setSelected(true);
            tvAll.setTextColor(Color.parseColor("#000000"));
            tvMan.setTextColor(Color.parseColor("#ffffff"));
            tvWoman.setTextColor(Color.parseColor("#000000"));
        }
        if (sex==2){
            tvAll.setSelected(false);
            tvWoman.setSelected(true);
            tvMan.setSelected(false);
            tvAll.setTextColor(Color.parseColor("#000000"));
            tvMan.setTextColor(Color.parseColor("#000000"));
            tvWoman.setTextColor(Color.parseColor("#ffffff"));
        }
        IosSwitch iosSwitch = (IosSwitch) update_view.findViewById(R.id.iv_switch);
        if(switchFlag==1){
            iosSwitch.setChecked(true);
        }else {
            iosSwitch.setChecked(false);
        }
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sex tap writes the field at once, so the choice persists even if the dialog
                // is closed with the close icon.
                sex=0;
                tvAll.setSelected(true);
                tvWoman.setSelected(false);
                tvMan.setSelected(false);
                tvAll.setTextColor(Color.parseColor("#ffffff"));
                tvMan.setTextColor(Color.parseColor("#000000"));
                tvWoman.setTextColor(Color.parseColor("#000000"));
            }
        });
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex=2;
                tvAll.setSelected(false);
                tvWoman.setSelected(true);
                tvMan.setSelected(false);
                tvAll.setTextColor(Color.parseColor("#000000"));
                tvMan.setTextColor(Color.parseColor("#000000"));
                tvWoman.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex=1;
                tvAll.setSelected(false);
                tvWoman.setSelected(false);
                tvMan.setSelected(true);
                tvAll.setTextColor(Color.parseColor("#000000"));
                tvMan.setTextColor(Color.parseColor("#ffffff"));
                tvWoman.setTextColor(Color.parseColor("#000000"));
            }
        });
        TextView tvFinish = update_view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish refreshes only the recommended page's fragment with the current filters;
                // the followed page is not refreshed here.
                dialog_logout.dismiss();
                if (managerFragment!=null){
                    managerFragment.refreshData(sex,maxAge,minAge,itemFlag,searchWord,switchFlag);
                }
            }
        });
        ImageView ivClose = update_view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog_logout.dismiss();
            }
        });
        TextView mAgeSection = update_view.findViewById(R.id.tv_age_section);
        iosSwitch.setOnToggleListener(new IosSwitch.OnToggleListener() {
            @Override
            public void onSwitchChangeListener(boolean isOn) {
                // The toggle writes switchFlag immediately, like the sex taps, without waiting for
                // finish.
                if (isOn){
                    iosSwitch.setChecked(true);
                    switchFlag=1;
                }else {
                    iosSwitch.setChecked(false);
                    switchFlag=0;
                }
            }
        });

        RangeSeekBar rangeSeekBar = (RangeSeekBar) update_view.findViewById(R.id.rangeSeekBar);
        // If either bound is empty, both are set to 21 and 60 and written back to the fields, so
        // just opening the dialog fixes an age range for later requests.
        if (TextUtils.isEmpty(minAge)||TextUtils.isEmpty(maxAge)){
            rangeSeekBar.setValue(21,60);
            mAgeSection.setText("（21-60）");
            minAge="21";
            maxAge="60";
        }else {
            // Restores the stored strings as floats so the thumbs reopen where they were left.
            rangeSeekBar.setValue(Float.valueOf(minAge),Float.valueOf(maxAge));
            mAgeSection.setText("（"+minAge+"-"+maxAge+"）");
        }

        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    if (isTouchLeft) {
                        // Adding 0.5 before the cast rounds to the nearest year, e.g. 33.6 becomes
                        // 34.1 and then 34, while 33.4 becomes 33.9 and then 33.
                        minAge=((int) (leftValue + 0.5))+"";
                        rangeSeekBar.setIndicatorText(minAge);
                    } else {
                        maxAge=((int) (rightValue + 0.5))+"";
                        rangeSeekBar.setIndicatorText(maxAge);
                    }
                    mAgeSection.setText("（"+minAge+"-"+maxAge+"）");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                isTouchLeft = isLeft;
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    /**
     * Sets the app bar offset to minus the banner's y, e.g. a banner at y 0 gives offset 0, the
     * fully expanded position; then clears all filters, restyles the tabs to match the current
     * page and reloads that page's list. None of this happens unless the app bar uses
     * AppBarLayout.Behavior.
     */
    public void gotoTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset((int) -banner.getY());
            //重置搜索条件
            if (viewPager.getCurrentItem()==0){
                itemFlag=0;
                tvCommand.setTextSize(20.0f);
                tvFollow.setTextSize(17f);
                tvCommand.setTextColor(Color.parseColor("#ffffff"));
                tvFollow.setTextColor(Color.parseColor("#F9D4FB"));
                if (managerFragment!=null){
                    searchWord="";
                    sex=0;
                    maxAge="";
                    minAge="";
                    switchFlag=0;
                    managerFragment.refreshData(sex,maxAge,"",itemFlag,searchWord,switchFlag);
                    managerFragment.scrollTo(-1500);
                }
            }
            if (viewPager.getCurrentItem()==1){
                tvCommand.setTextSize(17f);
                tvFollow.setTextSize(20.0f);
                itemFlag=1;
                tvFollow.setTextColor(Color.parseColor("#ffffff"));
                tvCommand.setTextColor(Color.parseColor("#F9D4FB"));
                if (homeFollowFragment!=null){
                    searchWord="";
                    sex=0;
                    maxAge="";
                    minAge="";
                    switchFlag=0;
                    homeFollowFragment.refreshData(sex,maxAge,"",itemFlag,searchWord,switchFlag);
                    homeFollowFragment.scrollTo(-1500);
                }
            }

        }

    }
}
