/*
 * Shows a member's profile screen: a header filled from a profile reply, a follow toggle, and a
 * ViewPager of index, photo and optional video pages whose tab colors follow the selected page. On
 * create, one request decides whether the video page exists and builds the pager, while the shared
 * serverHelper loads the profile; that load repeats on resume and after the edit screen returns.
 * Photos picked from the album are uploaded one file at a time through UploadUtil, whose callbacks
 * are passed to the main thread by a Handler and counted until the whole batch is done, then saved
 * in one request.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MySelfInfoBean;
import com.valrinex.quyou.bean.UploadSucessBean;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.bean.WeatherShowBean;
import com.valrinex.quyou.fragment.UserIndexFragment;
import com.valrinex.quyou.fragment.UserPhotoFragment;
import com.valrinex.quyou.fragment.UserVideoFragment;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GlideEngine;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.VpSwipeRefreshLayout;
import com.valrinex.quyou.widgets.WarpLinearLayout;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile screen for the member whose id arrives as the "managerId" extra. sendFlag picks the URL
 * and body: 1 loads the profile (serverHelper, type 0), 2 saves uploaded photos, 4 follows and 5
 * unfollows (each through a helper of that type).
 */
public class UserInfoDetailActivity extends FragmentActivity implements VolleyCommunicateServerHelper.VolleyCallBack,UploadUtil.OnUploadProcessListener {

    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.iv_sex)
    public ImageView ivSex;
    @BindView(R.id.iv_head_portrait)
    public CircleImageView ivHead;

    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_auth_status)
    public LinearLayout llAuthStatus;
    @BindView(R.id.tv_auth_status)
    public TextView tvAuthStatus;
    @BindView(R.id.iv_auth_status)
    public ImageView ivAuthStatus;
    @BindView(R.id.tv_index)
    public TextView tvIndex;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;
    @BindView(R.id.iv_follow)
    public ImageView ivFollow;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.ll_head)
    public LinearLayout llHead;
    @BindView(R.id.ll_video)
    public LinearLayout llVideo;
    @BindView(R.id.tv_photo)
    public TextView tvPhoto;
    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;
    @BindView(R.id.swiper_layout)
    public VpSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_xingzuo)
    public TextView tvXingzuo;
    @BindView(R.id.wl_person_detail_label)
    public WarpLinearLayout warpLinearLayout;
    @BindView(R.id.tv_video)
    public TextView tvVideo;
    @BindView(R.id.iv_jiangpai)
    public ImageView ivJiangpai;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * Tab labels in page order. It starts as three nulls, which selectOne treats as "pager not
     * built yet", and initData replaces it with a two- or three-entry array.
     */
    private TextView[] tabs = new TextView[3];
    /**
     * Pages handed to the pager adapter, whose getItem and getCount read this field on every call,
     * so it must hold the final array before initViewPager sets the adapter.
     */
    private Fragment[] fragments = new Fragment[3];
    private Unbinder unbinder;
    /**
     * Height in pixels of the top background image, recorded once after its first layout pass.
     */
    private int imageHeight;
    /**
     * Avatar URL list for the full-screen viewer. It is empty until the first profile reply and
     * then holds exactly one entry, even if that URL is empty.
     */
    private ArrayList<String> head=new ArrayList<>();
    private UserIndexFragment userIndexFragment;
    private UserPhotoFragment userPhotoFragment;
    private UserVideoFragment userVideoFragment;
    /**
     * Profile-load helper, built in onCreate with only this activity as callback; onResponse
     * handles its replies as request type 0.
     */
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Must be set before each sendRequest, because getRequestURL and getParams read it at send
     * time. onResponse branches on the type of the helper that sent the request instead.
     */
    private int sendFlag;
    /**
     * Whether the current user follows this member. Each profile load sets it and follow or
     * unfollow replies flip it, and it decides which of the two requests the follow button sends.
     */
    private boolean fans;
    /**
     * Created lazily by showLoadingDialog and set back to null on every hide, so each show after a
     * hide builds a new dialog.
     */
    private LoadingDialogView dialogView;
    private UploadUtil uploadUtil;
    /**
     * Result of the latest album pick; its size is the number of upload results onUploadFinished
     * waits for.
     */
    private List<LocalMedia> localMedia;
    /**
     * Passed to the picker as its preselected media.
     */
    private List<LocalMedia> coverPathList = new ArrayList<>();
    /**
     * Filled with one entry per successful upload. The batch is posted once every picked image
     * has finished uploading.
     */
    private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
    /**
     * Uploads finished in the current batch, successful or not; reset to zero when a new batch is
     * picked.
     */
    private int uploadDoneCount;
    /**
     * Id of the member being shown, read from the launching Intent and compared with
     * UserHelper.getUserId() to tell whether this is the user's own profile.
     */
    public String managerId;

    //获取是否显示视频页
    private VolleyCommunicateServerHelper wxDisplayHelper= new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void disConnection() {

        }

        @Override
        public void onErrorResponse(String errorString) {

        }

        @Override
        public void dismissDialog() {

        }

        @Override
        public void onResponse(int jsonRequestType, String response) {
            // 界面已销毁（unbind 已清空控件）时不再搭建页面
            if (isDestroyed()) {
                return;
            }
            // The parsed data flag goes to initData, which builds three pages when it is true. An
            // unparseable reply falls back to true, which also gives three pages.
            WeatherShowBean weatherShowBean= GsonUtil.parseJsonWithGson(response,WeatherShowBean.class);
            //判空
            if(weatherShowBean!=null){
                //成功的业务逻辑
                initData(weatherShowBean.data);
            }else{
                UserInfoDetailActivity.this.initData(true);
            }
        }

        @Override
        public String getRequestURL() {
            return  CommonConstants.SERVER_HOST_URL + "honghu-member-service/SmsContent/getwxdisplay";
        }

        @Override
        public String getParams(int jsonRequestType) {
            return null;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_detail);
        unbinder = ButterKnife.bind(this);
        // The same UploadUtil instance is used for every upload; loadImageFile registers this
        // activity as its listener before each file.
        uploadUtil=UploadUtil.getInstance();
        serverHelper = new VolleyCommunicateServerHelper(this);
        managerId = getIntent().getStringExtra("managerId");

        // This request is asynchronous and its reply builds the pager, so the profile reply may
        // arrive first; that is why parseData null-checks the photo and video fragments.
        wxDisplayHelper.sendRequest(0, null, false);

        // The follow button is hidden on the user's own profile. equals is called on the stored
        // user id, so that id must not be null here.
        if (UserHelper.getUserId().equals(managerId)){
            llFollow.setVisibility(View.GONE);
        }else {
            llFollow.setVisibility(View.VISIBLE);
        }

        // Lets the layout draw under a transparent status bar, so the top background reaches the
        // top edge of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // onResume, which runs after onCreate, sends this same profile request again.
        sendFlag=1;
        serverHelper.sendRequest(0, null, false);
        initListeners();
    }

    @OnClick(2131296685)
    public void finishActivity() {
        finish();
    }

    @OnClick(2131297372)
    public void shareData() {
        // Opens the edit screen for this member. Request code 555 makes onActivityResult reload
        // the profile and the index page when it returns with data.
        Intent intent=new Intent(this, EditManagerInfoActivity.class);
        intent.putExtra("managerId", managerId);
        startActivityForResult(intent,555);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header each time the screen returns to the foreground. sendFlag is reset
        // first because a follow or photo request may have left it at another value.
        sendFlag=1;
        serverHelper.sendRequest(0, null, false);
    }

    //加载中
    protected void showLoadingDialog() {
        // Reuses the existing dialog when one is held; otherwise creates one.
        if (dialogView == null) {
            dialogView = new LoadingDialogView(UserInfoDetailActivity.this, "");
        }
        dialogView.show();
        // A background timer hides the dialog after 3000 ms even if no reply or upload result
        // arrives. A reply that comes earlier hides it first, and the later hide then does
        // nothing.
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
    //隐藏dialog
    protected void hideLoadingDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
        // Clearing the reference makes the next showLoadingDialog build a new dialog and turns a
        // repeated hide into a no-op.
        dialogView = null;
    }

    private void initListeners() {
        ivTopBg.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Wait until layout to determine content width/height
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener inside its first callback reads the height only
                        // once, after ivTopBg has been measured. Reading it directly in onCreate
                        // would give 0.
                        ivTopBg.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        imageHeight = ivTopBg.getHeight();
                    }
                });

        // The end position of 100 set here is replaced by 180 in the next call.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //处理刷新逻辑
                switch (viewPager.getCurrentItem()) {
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
                // The spinner stops after a fixed 2000 ms, not when the fragment finishes loading.
                // The null check covers the field being cleared by unbind.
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
                // verticalOffset is 0 when the app bar is fully expanded and negative while it is
                // collapsed. Pull-to-refresh is therefore allowed only at the top, so a downward
                // drag there cannot trigger a refresh instead of expanding the bar.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true); 
                } else { 
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds three pages when userRole is true. When it is false, it builds two pages and hides
     * the video tab. Each call creates new fragment instances.
     */
    private void initData(boolean userRole) {
        userIndexFragment = new UserIndexFragment();
        userPhotoFragment = new UserPhotoFragment(managerId);
        userVideoFragment = new UserVideoFragment(managerId);
        if (userRole) {
            fragments = new Fragment[3];
            fragments[0] = userIndexFragment;
            fragments[1] = userPhotoFragment;
            fragments[2] = userVideoFragment;
            // The adapter is attached before tabs is refilled, so anything that calls selectOne
            // meanwhile still sees the old array. The selectOne call at the end applies the real
            // colors.
            initViewPager();

            tabs = new TextView[3];
            tabs[0] = tvIndex;
            tabs[1] = tvPhoto;
            tabs[2] = tvVideo;
        } else {
            fragments = new Fragment[2];
            tabs = new TextView[2];
            fragments[0] = userIndexFragment;
            fragments[1] = userPhotoFragment;
            initViewPager();

            tabs[0] = tvIndex;
            tabs[1] = tvPhoto;

            llVideo.setVisibility(View.GONE);
        }
        // selectOne runs before setCurrentItem, so its bottom-bar check reads whatever page the
        // pager reports at that moment.
        selectOne(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, and the isDestroyed checks in both
        // onResponse methods drop replies that arrive afterwards.
        unbinder.unbind();
    }

    private void initViewPager() {
        // FragmentPagerAdapter keeps the fragments it has created in the fragment manager and
        // calls getItem only for positions it has not created yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Reads whatever array fragments holds at call time; position runs from 0 to
                // fragments.length - 1.
                return fragments[position];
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
        // Keeps the tab colors in step with swipes as well as with tab clicks.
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

    private void selectOne(int position) {
        // 决定标签的回复到之前 tabs 里还没有控件
        if (tabs[0] == null)
            return;
        // Example with three tabs and position 1: all three turn #999999, then tabs[1] becomes
        // #333333. position must be below tabs.length, and the click that passes 2 exists only in
        // the three-tab layout because llVideo is hidden otherwise.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor("#999999"));
        }
        tabs[position].setTextColor(Color.parseColor("#333333"));

        // Uses the pager's current item, not position. When a tab click calls this before
        // setCurrentItem, the resulting onPageSelected calls it again with the new page. The
        // bottom bar shows only on the photo or video page of the user's own profile.
        if (viewPager.getCurrentItem()==0){
            llBottom.setVisibility(View.GONE);
        }else{
            if (UserHelper.getUserId().equals(managerId)){
                llBottom.setVisibility(View.VISIBLE);
            }else{
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponse(int jsonRequestType, String response) {
        // Hides the dialog for every reply, including replies to requests that never showed it.
        hideLoadingDialog();

        //因网络原因等造成的界面Destroyed等原因 此时更新的用户界面
        if(isDestroyed()){
            //Destroyed
            return ;
        }
        if(TextUtils.isEmpty(response)){
            return ;
        }
        // Each reply is first read as a ResponseObject for its code and message; the type-specific
        // bean is parsed from the same string afterwards.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // The code is compared as the string "200"; any other code shows the server message as a
        // toast.
        if (responseObject.getCode().equals("200")) {
            //获取用户的信息
            if (jsonRequestType==0){
                // jsonRequestType is the type the sending helper was built with: 0 for
                // serverHelper, 4 or 5 for follow helpers, 2 for the photo save.
                MySelfInfoBean mySelfInfoBean = GsonUtil.parseJsonWithGson(response, MySelfInfoBean.class);
                if (mySelfInfoBean!=null){
                    KLog.e("user_info_json=="+response);
                    parseData(mySelfInfoBean);
                }
            }
            // Only local state and button styling change; the next profile load sets fans from the
            // server value again.
            if (jsonRequestType==4){
                fans=true;
                llFollow.setSelected(true);
                ivFollow.setSelected(true);
                tvFollow.setTextColor(Color.parseColor("#B145BC"));
            }
            if (jsonRequestType==5){
                fans=false;
                llFollow.setSelected(false);
                ivFollow.setSelected(false);
                tvFollow.setTextColor(Color.parseColor("#ffffff"));
            }
            // After the batch is saved, the photo page reloads to show the new images.
            if(jsonRequestType==2){
                userPhotoFragment.refreshData();
            }
        } else {
            CommonUtils.showShort(this, responseObject.getMessage());
            KLog.e("error_info==" + responseObject.getMessage()+"ssssss----managerId=="+managerId+"--------sendFlag=="+sendFlag);
        }
    }

    private void parseData(MySelfInfoBean mySelfInfoBean) {
        // data and member are dereferenced without checks, so a code-200 profile reply must
        // contain both.
        String topBgUrl = mySelfInfoBean.data.member.backgroundImageUrl;
        if (!TextUtils.isEmpty(topBgUrl)) {
            //加载顶部背景图
            Glide.with(this).load(topBgUrl).into(ivTopBg);
        }
        //加载头像
        String headUrl = mySelfInfoBean.data.member.headPortraitUrl;
        // Clearing first keeps a single avatar entry across reloads instead of appending one per
        // load.
        head.clear();
        head.add(headUrl);
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(this).load(headUrl).into(ivHead);
        }
        //加载姓名
        String name=mySelfInfoBean.data.member.nickname;
        tvName.setText(name);
        // These fragments are null while the display request has not yet built the pager, and then
        // they get no name or id.
        if (userPhotoFragment!=null){
            userPhotoFragment.setUserName(name);
            userPhotoFragment.setManagerId(managerId);
        }
        if (userVideoFragment!=null){
            userVideoFragment.setUserName(name);
            userVideoFragment.setManagerId(managerId);
        }

        //加载性别
        String sex = mySelfInfoBean.data.member.sex;
        // "1" gives male styling and any other non-empty value gives female styling; an empty
        // value also gives male styling.
        if (!TextUtils.isEmpty(sex)){
            if(sex.equals("1")) {
                ivSex.setBackgroundResource(R.drawable.icon_man);
                tvAge.setTextColor(Color.parseColor("#5D92EB"));
                tvSex.setText(R.string.user_info_man);
            } else {
                ivSex.setBackgroundResource(R.drawable.icon_woman);
                tvAge.setTextColor(Color.parseColor("#F54585"));
                tvSex.setText(R.string.user_info_female);
            }
        }else{
            ivSex.setBackgroundResource(R.drawable.icon_man);
            tvAge.setTextColor(Color.parseColor("#5D92EB"));
            tvSex.setText(R.string.user_info_man);
        }
        //加载身份类型
        int role = mySelfInfoBean.data.member.role; //1=认证用户
        if (role==1){
            llAuthStatus.setSelected(true);
            tvAuthStatus.setText(R.string.user_info_auth_sucess);
            tvAuthStatus.setTextColor(Color.parseColor("#F54585"));
            ivAuthStatus.setSelected(true);
        }else{
            llAuthStatus.setSelected(false);
            tvAuthStatus.setText(R.string.user_info_no_auth);
            tvAuthStatus.setTextColor(Color.parseColor("#ADAA99"));
            ivAuthStatus.setSelected(false);
        }
        //加载年龄
        int age = mySelfInfoBean.data.member.age;
        // age is an int, so a reply without it shows 0 followed by the age suffix.
        tvAge.setText(age+getString(R.string.user_info_age));

        //加载用户分类标签
        List<MySelfInfoBean.DataBean.LabelsBean> labels = mySelfInfoBean.data.languageLabels;
        if (labels!=null){
            //用户标签数组 自定义标签
            showLabList2(labels);
        }

        //加载星座
        String constellations = mySelfInfoBean.data.member.constellations;
        if (TextUtils.isEmpty(constellations)){
            tvXingzuo.setVisibility(View.GONE);
        }else {
            tvXingzuo.setVisibility(View.VISIBLE);
            tvXingzuo.setText(constellations);
        }

        // Uses the same styling as the follow and unfollow replies in onResponse: selected with
        // #B145BC text when following, unselected with white text when not.
        fans = mySelfInfoBean.data.member.fans;
        if (fans) {
            llFollow.setSelected(true);
            ivFollow.setSelected(true);
            tvFollow.setTextColor(Color.parseColor("#B145BC"));
        } else {
            llFollow.setSelected(false);
            ivFollow.setSelected(false);
            tvFollow.setTextColor(Color.parseColor("#ffffff"));
        }

        //加载会员等级
        String userGrade=mySelfInfoBean.data.member.userGrade;
        // "1" picks icon_jiangpai and any other non-empty value icon_yinpai; an empty grade leaves
        // the icon unchanged.
        if (!TextUtils.isEmpty(userGrade)){
            if (userGrade.equals("1")){
                ivJiangpai.setBackgroundResource(R.drawable.icon_jiangpai);
            }else{
                ivJiangpai.setBackgroundResource(R.drawable.icon_yinpai);
            }
        }
    }
    //用户标签 自定义标签
    private void showLabList2(List<MySelfInfoBean.DataBean.LabelsBean> labList) {
        // Clearing first makes a reload replace the labels instead of duplicating them; each label
        // gets its own inflated item with the same purple outline and selected state.
        warpLinearLayout.removeAllViews();
        for (int i = 0; i < labList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_user_lab, null);
            TextView textView = inflate.findViewById(R.id.tv_style_lab);
            textView.setText(labList.get(i).label);
            textView.setBackgroundResource(R.drawable.purple_stroke_r20);
            textView.setTextColor(Color.parseColor("#B145BC"));
            textView.setSelected(true);
            warpLinearLayout.addView(inflate);
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void onErrorResponse(String errorString) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getParams(int jsonRequestType) {
        // Follow and unfollow send the same body: mid is the member shown and memberFanId is the
        // current user. Gson writes the fastjson object as a map of those two fields.
        if (sendFlag==4||sendFlag==5){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("mid",managerId);
            jsonObject.put("memberFanId",UserHelper.getUserId());
            Log.e("xxxxADDxxCancelxxx",new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        // A JSON array with one object per uploaded image, in the order the uploads finished.
        if (sendFlag==2){
            KLog.e("imageUrls=="+new Gson().toJson(imageUrls));
            return new Gson().toJson(imageUrls);
        }
        // The profile load sends no body.
        return null;
    }
    @Override
    public String getRequestURL() {
        if (sendFlag==1){
            // The shown member goes in as id and the viewing user as mid, both as query parameters
            // of a GET-style URL.
            String url = CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/get?id="+managerId+"&mid="+ UserHelper.getUserId();
            KLog.e("url_path==="+url);
            return url;
        }
        if (sendFlag==4){
            return CommonConstants.SERVER_HOST_URL+"honghu-fans-service/memberFans/addFollow";
        }
        if (sendFlag==5){
            return CommonConstants.SERVER_HOST_URL+"honghu-fans-service/memberFans/cancelFollow";
        }
        if (sendFlag==2){
            return CommonConstants.SERVER_HOST_URL+"honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
        }
        return null;
    }

    //关注或取消关注
    @OnClick(R.id.ll_follow)
    public void addFollow(){
        // Signed-out users are sent to LoginActivity with activityFlag "1", and no request is
        // made.
        if(!UserHelper.hasLogin()){
            Intent intent=new Intent(UserInfoDetailActivity.this, LoginActivity.class);
            intent.putExtra("activityFlag","1");
            startActivity(intent);
            return ;
        }

        // Rejects a click made less than 1800 ms after exitTime with a toast and moves exitTime to
        // now.
        if((System.currentTimeMillis() - exitTime) < 1800L){
            Toast.makeText(getApplicationContext(), R.string.user_info_click_quick, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
            return ;
        }
        // The current state picks the request: when already following, it sends the cancel request
        // (5); otherwise it sends the add request (4).
        if (fans){
            sendFlag=5;
        }else{
            sendFlag=4;
        }
        showLoadingDialog();
        // A new helper is built with sendFlag as its type, so onResponse receives 4 or 5. sendFlag
        // is set beforehand because the URL and body are read from it.
        new VolleyCommunicateServerHelper(this, this, sendFlag).sendRequest(1, null, false);
    }

    @OnClick(R.id.ll_index)
    public void selectIndex() {
        // Recolors first, then moves the pager, which calls selectOne again through onPageSelected
        // when the page actually changes.
        selectOne(0);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_photo)
    public void selectPhoto() {
        selectOne(1);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.ll_video)
    public void selectVideo() {
        selectOne(2);
        viewPager.setCurrentItem(2);
    }
    /**
     * Time of the last rejected follow click; it stays 0 until a click is rejected.
     */
    private long exitTime = 0;
    //添加图片或者视频
    @OnClick(R.id.iv_publish)
    public void uploadImageOrVideo(){
        // Only the photo and video pages have an upload action; on the index page the click does
        // nothing. The photo page allows up to 9 images, with no crop and a 1:1 ratio, returned
        // under code 102.
        if (viewPager.getCurrentItem()==1){
            openAlbum(9, coverPathList, 102, 1, 1, false);
        }
        if (viewPager.getCurrentItem()==2){
            // PublishVideoActivity does the publishing itself; code 111 only makes this screen
            // reload the video page when it returns.
            startActivityForResult(new Intent(UserInfoDetailActivity.this,PublishVideoActivity.class),111);
        }
    }

    //打开相册
    protected void openAlbum(int selectNum, List<LocalMedia> localMedia, int requestCode, int withWidth, int withHeight, boolean crop) {
        // Opens the image-only gallery with the camera entry and compression on. A selectNum of 9
        // gives selectionMode 2 and a selectNum of 1 gives mode 1, and the pick comes back in
        // onActivityResult under requestCode.
        PictureSelector.create(UserInfoDetailActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .maxSelectNum(selectNum)
                .circleDimmedLayer(true)
                .imageSpanCount(3)
                .compress(true)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(crop)
                .withAspectRatio(withWidth, withHeight)
                .showCropGrid(true)
                .showCropFrame(true)
                .selectionMode(selectNum>1? 2:1)
                .sizeMultiplier(0.5f)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")       // 自定义相机保存文件路径
                .selectionMedia(localMedia)
                .previewEggs(true)
                .forResult(requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for all three request codes, including a return
        // from the edit screen.
        if (data == null) return;

        if (requestCode==111){
            userVideoFragment.refreshData();
        }
        if (requestCode == 102) {
            imageUrls.clear();
            uploadDoneCount = 0;
            localMedia = PictureSelector.obtainMultipleResult(data);
            showLoadingDialog();
            // Starts one upload per picked image; each result is counted by onUploadFinished
            // against localMedia.size().
            for (int i = 0; i < localMedia.size(); i++) {
                // Path preference is the cropped file, then the compressed file, then the
                // original; with crop off and compression on, the compressed path is used.
                String compressPath=localMedia.get(i).getCutPath();
                if(TextUtils.isEmpty(compressPath)){
                    compressPath=localMedia.get(i).getCompressPath();
                    if(TextUtils.isEmpty(compressPath)){
                        compressPath=localMedia.get(i).getRealPath();
                    }
                }
                loadImageFile(compressPath);
            }
        }

        // A return from the edit screen reloads the header and the index page.
        if (requestCode==555){
            sendFlag=1;
            serverHelper.sendRequest(0, null, false);
            if (userIndexFragment!=null){
                userIndexFragment.refreshData();
            }
        }
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        //根据code判断
        Message msg = Message.obtain();
        // The UploadUtil callbacks are turned into Messages so the handler below processes them:
        // what 3 means done, with the response code in arg1 and the body in obj.
        msg.what = 3;
        msg.arg1 = responseCode;
        msg.obj = message;
        // 发送消息
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        //上传进度
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }
    /**
     * Created on the thread that creates the activity, so handleMessage runs there and can update
     * views and the batch counters; what 1 and 2 are only logged.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("圖片上傳","初始化上傳");
                    break;
                case 2:
                    Log.e("圖片上傳","正在上传");
                    break;
                case 3:
                    String result = (String) msg.obj;
                    Log.e("uploadImage", result);
                    // A failed upload still counts toward the batch, so the remaining uploads can
                    // still complete it; the dialog is hidden immediately.
                    if (msg.arg1 != UploadUtil.UPLOAD_SUCCESS_CODE) {
                        CommonUtils.showShort(UserInfoDetailActivity.this,getString(R.string.user_info_upload_fail));
                        hideLoadingDialog();
                        onUploadFinished();
                        break;
                    }
                    UploadSucessBean uploadSucessBean = GsonUtil.parseJsonWithGson(result, UploadSucessBean.class);
                    if (uploadSucessBean != null) {
                        // Only a body with code "200" adds an entry; a parsed body with another
                        // code is counted but adds nothing and shows no toast.
                        if ("200".equals(uploadSucessBean.code)) {
                            // Each entry is saved with fileType "1", status "1", the current user
                            // as mid, and the uploaded file's url0.
                            UserPhotoBean.DataBean bean = new UserPhotoBean.DataBean();
                            bean.fileType="1";
                            bean.url=uploadSucessBean.data.url0;
                            bean.status="1";
                            bean.mid=UserHelper.getUserId();
                            imageUrls.add(bean);
                        }
                    } else {
                        CommonUtils.showShort(UserInfoDetailActivity.this,getString(R.string.user_info_upload_fail));
                    }
                    onUploadFinished();
                    break;
            }
        }
    };

    /**
     * Once every picked image has finished uploading, the ones that uploaded are sent in the add
     * request. imageUrls is ordered by completion, not by pick order.
     */
    private void onUploadFinished() {
        // Example: 3 images are picked and one fails. The count reaches 3 with the third result,
        // and 2 entries are posted. If all 3 fail, imageUrls stays empty and no save request is
        // sent.
        uploadDoneCount++;
        if (uploadDoneCount == localMedia.size()) {
            hideLoadingDialog();
            if (imageUrls.size() > 0) {
                sendFlag = 2;
                // Type 2 makes onResponse reload the photo page once the save succeeds.
                new VolleyCommunicateServerHelper(this, this, 2).sendRequest(1, null, false);
            }
        }
    }

    /**
     * 上传图片文件
     *
     * @param filePath
     */
    public void loadImageFile(String filePath) {
        // A null path starts no upload. Each file goes to the file service as the "file" form
        // part, with a folder field made of the user id plus "/photo"; exceptions while starting
        // are printed and swallowed.
        if (filePath != null) {
            try {
                Map formKey = new HashMap<String, String>();
                formKey.put("folder", UserHelper.getUserId()+"/photo");
                // Registered again before each upload because the UploadUtil instance is shared.
                uploadUtil.setOnUploadProcessListener(this);
                uploadUtil.uploadFile(filePath, "file", CommonConstants.SERVER_HOST_URL +"honghu-file-service/upload/v1",
                        formKey);
                KLog.e("UPLOAD_IMAGE=="+CommonConstants.SERVER_HOST_URL+"honghu-file-service/upload/v1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.iv_head_portrait)
    public void showUserHead(){
        // Empty until the first profile reply; after that it holds the avatar URL even when that
        // URL is empty.
        if (head.size()==0)return;
        showImage(head,0);
    }

    private void showImage(ArrayList<String> url0, int position) {
        // Opens the avatar viewer at the given position with the URL list and member id, using a
        // fade transition.
        Intent intent = new Intent(this, ViewPagerUserHeadExampleActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", url0);
        intent.putExtra("managerId",managerId);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
