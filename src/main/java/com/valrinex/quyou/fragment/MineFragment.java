/*
 * Shows the signed-in user's own profile page and sends taps on its rows to other screens. When
 * the view is created it requests the auth status, through the fragment itself as the callback,
 * and asks whether the invite rows should be shown. Each onResume reloads the profile and the
 * pay-password state, and pull-to-refresh, an "AUTH_SUBMIT" broadcast and a return from the edit
 * screen request data again. Replies arrive in separate callbacks: the fragment's own onResponse
 * handles the auth status and the order-taking switch, while three anonymous helpers fill in the
 * profile, the password row and the invite visibility. Fields such as authStatus, role, pwdType
 * and infoBean are written by those replies and read by the click handlers, so a tap made before a
 * reply arrives acts on the defaults.
 */
package com.valrinex.quyou.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.AuthActivity;
import com.valrinex.quyou.activitys.AuthFailActivity;
import com.valrinex.quyou.activitys.AuthSucessActivity;
import com.valrinex.quyou.activitys.AuthWaitActivity;
import com.valrinex.quyou.activitys.BindPhoneActivity;
import com.valrinex.quyou.activitys.BlackListActivity;
import com.valrinex.quyou.activitys.EditUserInfoActivity;
import com.valrinex.quyou.activitys.FansAndFollowActivity;
import com.valrinex.quyou.activitys.ForgetPayPwdActivity;
import com.valrinex.quyou.activitys.InviteFriendNewActivity;
import com.valrinex.quyou.activitys.KefuListActivity;
import com.valrinex.quyou.activitys.LikeListActivity;
import com.valrinex.quyou.activitys.ModifyPhoneActivity;
import com.valrinex.quyou.activitys.MyCard2Activity;
import com.valrinex.quyou.activitys.MyCommentActivity;
import com.valrinex.quyou.activitys.MyCouponActivity;
import com.valrinex.quyou.activitys.MyInComingActivity;
import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.activitys.MyWalletActivity;
import com.valrinex.quyou.activitys.SelectRoleActivity;
import com.valrinex.quyou.activitys.SetPayPwdActivity;
import com.valrinex.quyou.activitys.SettingsActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.bean.AuthStatusBean;
import com.valrinex.quyou.bean.ChangeShowStatusBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.bean.WeatherShowBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The "mine" page. sendFlag chooses between two endpoints: 3 reads auth status through
 * serverHelper, 4 saves the order-taking status through a helper of its own type. Separate
 * helpers load the profile, the pay-password state and whether the invite rows are shown.
 */
public class MineFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_sign)
    public TextView tvSign;

    @BindView(R.id.tv_coupon_num)
    public TextView tvCouponNum;

    @BindView(R.id.tv_number)
    public TextView tvNumber;

    @BindView(R.id.tv_age)
    public TextView tvAge;

    @BindView(R.id.tv_auth_status)
    public TextView tvAuthStatus;

    @BindView(R.id.iv_auth_status)
    public ImageView ivAuthStatus;

    @BindView(R.id.ll_auth)
    public LinearLayout llAuth;

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;

    @BindView(R.id.iv_sex)
    public ImageView ivSex;

    @BindView(R.id.rl_invite)
    public RelativeLayout rlInvite;

    @BindView(R.id.ll_show)
    public LinearLayout llShow;

    @BindView(R.id.rl_shouyi)
    public RelativeLayout rlShouyi;

    @BindView(R.id.rl_tobe_manager)
    public RelativeLayout rlTobeManager;

    /**
     * Holds the last auth state string from the showAuth reply. It starts as "3", so toBeManager
     * opens AuthActivity before any reply has arrived. Any value other than "0" to "3" leaves
     * position at -1 in both switches, so nothing changes and nothing opens.
     */
    private String authStatus="3";

    @BindView(R.id.tv_fans_num)
    public TextView tvFansNum;

    @BindView(R.id.tv_follow_num)
    public TextView tvFollowNum;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.tv_zan_num)
    public TextView tvZanNum;

    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_age_new)
    public TextView tvAgeNew;

    @BindView(R.id.tv_showstatus)
    public TextView tvShowStatus;
    @BindView(R.id.iv_switch)
    public ImageView iosSwitch;
    @BindView(R.id.iv_sex_new)
    public ImageView ivSexNew;
    @BindView(R.id.ll_sex_bg)
    public LinearLayout llSexBg;

    @BindView(R.id.tv_pwd_title)
    public TextView tvPwdTitle;

    /**
     * Holds the last confirmed order-taking state, from the profile or from a successful save. A
     * value of 1 shows the switch unselected, and any other value shows it selected.
     */
    private int showStatus;
    /**
     * Holds the state being requested. getParams sends it as the body, and it is copied into
     * showStatus only when the save reply's own code is "200".
     */
    private int selectShowStatus;

    /**
     * Set to 1 when the judge reply's data reads "false" and to 2 otherwise. It stays 0 until that
     * reply arrives, and while it is 0 modifyPwd opens nothing.
     */
    private int pwdType;

    /**
     * Copied from the profile. A value of 1 sends the info and head taps to UserInfoDetailActivity
     * and the order tap to SelectRoleActivity. A value of 0 makes turning the switch on show a
     * dialog instead of saving.
     */
    private int role;

    private Unbinder unbinder;
    /**
     * Built in onCreateView, so it is null before then; update checks for that.
     */
    private VolleyCommunicateServerHelper serverHelper;

    /**
     * Overwritten by every profile reply before the null check in infoHelper, so a reply that
     * parses to null clears it and bindPhone and showCode stop doing anything.
     */
    private MyInfoBean infoBean;

    /**
     * Picks the endpoint and the request body. It must be set just before sendRequest on a helper
     * built with the same type; onResponse reads the reply by that helper's type.
     */
    private int sendFlag;
    private AuthStatusBean authStatusBean;

    /**
     * Requests the getwxdisplay flag with no parameters, and the boolean data of the reply drives
     * initData. The rlInvite check drops replies that arrive after the views were unbound.
     */
    private VolleyCommunicateServerHelper displayHelper=new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int requestType, String response) {
            WeatherShowBean bean= GsonUtil.parseJsonWithGson(response,WeatherShowBean.class);
            if (bean==null || rlInvite==null){
                return;
            }
            initData(bean.data);
        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/SmsContent/getwxdisplay";
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void disConnection() {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void onErrorResponse(String error) {
        }
    });

    /**
     * Keeps the two rows in step: true makes both VISIBLE, and false makes both GONE, so they also
     * give up their layout space.
     */
    private void initData(boolean isShowInvite) {
        if (isShowInvite){
            rlInvite.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);
        }else {
            rlInvite.setVisibility(View.GONE);
            llShow.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The layout is inflated with no parent. Binding must happen before
        // initSwipeRefreshLayout, because that method uses the bound swipeRefreshLayout.
        View rootView = inflater.inflate(R.layout.fragment_mine, null, false);
        unbinder=ButterKnife.bind(this, rootView);

        initSwipeRefreshLayout();
        serverHelper =new VolleyCommunicateServerHelper(getActivity(),this,3);
        // Setting sendFlag to 3 before sending makes getRequestURL return the showAuth URL and
        // getParams return null for this request.
        sendFlag=3;
        serverHelper.sendRequest(0,null,false);
        // The invite flag is fetched only once per view creation, not on resume or refresh.
        displayHelper.sendRequest(0,null,false);
        IntentFilter updateFilter=new IntentFilter("AUTH_SUBMIT");
        // Registered once with the view and unregistered in onDestroy. The receiver answers
        // "AUTH_SUBMIT" by reloading the profile and auth status.
        getActivity().registerReceiver(receiver,updateFilter);
        return rootView;
    }

    @OnClick(R.id.tv_auth_status)
    public void showBlack(){
        Intent intent=new Intent(getActivity(), BlackListActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The profile and the pay-password state are reloaded on every resume, so changes made on
        // other screens show up when the user comes back.
        infoHelper.sendRequest(0,null,false);


        pwdHelper.sendRequest(0,null,false);
    }

    /**
     * Copies the profile fields into the views and into showStatus, selectShowStatus and role, so
     * a reload also resets any pending switch choice. A reply without data returns early and
     * leaves the earlier values in place. For example, sex 2 gives the woman icon, pink age text
     * and unselected sex selectors, while any other value gives the man look.
     */
    public void setData(MyInfoBean infoBean){
        if (infoBean.data==null){
            return;
        }
        String headUrl=infoBean.data.headPortraitUrl;
        Glide.with(this).load(headUrl).into(ivHead);

        int showStatusNew=infoBean.data.showStatus;
        showStatus=showStatusNew;
        selectShowStatus=showStatusNew;
        if (showStatus==1){
            iosSwitch.setSelected(false);
            tvShowStatus.setText("暫不接單");

        }else {
            iosSwitch.setSelected(true);
            tvShowStatus.setText("正在接單");
        }
        int bePraised=infoBean.data.bePraised;
        // The count is joined to an empty string because TextView.setText(int) would treat a bare
        // int as a resource id.
        tvZanNum.setText(""+bePraised);
        role=infoBean.data.role;

        String mobileNumber=infoBean.data.mobilePhone;
        tvPhone.setText("+"+mobileNumber);

        String userName=infoBean.data.nickname;
        tvName.setText(userName);
        UserHelper.setUserName(userName);
        int age=infoBean.data.age;
        tvAge.setText(""+age);
        tvAgeNew.setText(""+age);
        if (infoBean.data.sex==2){
            ivSex.setBackgroundResource(R.drawable.icon_woman);
            tvAge.setTextColor(Color.parseColor("#F54585"));
            ivSexNew.setSelected(false);
            llSexBg.setSelected(false);
        }else {

            ivSex.setBackgroundResource(R.drawable.icon_man);
            tvAge.setTextColor(Color.parseColor("#5D92EB"));
            ivSexNew.setSelected(true);
            llSexBg.setSelected(true);
        }
        String introduce=infoBean.data.signature;
        if (!TextUtils.isEmpty(introduce)){
            tvSign.setText(introduce);
        }else {
            tvSign.setText("");
        }
        int couponNum=infoBean.data.couponCount;
        tvCouponNum.setText(""+couponNum);
        String recordId=infoBean.data.recordName;
        tvNumber.setText(recordId);

        tvFansNum.setText(infoBean.data.fans);
        tvFollowNum.setText(infoBean.data.follows);


    }
    /**
     * FansAndFollowActivity serves both lists; the listType extra, 0 here and 1 in showFollow,
     * picks which one it shows.
     */
    @OnClick(R.id.tv_fans_num)
    public void showFans(){
        Intent intent=new Intent(getActivity(),FansAndFollowActivity.class);
        intent.putExtra("listType",0);
        startActivity(intent);
    }

    @OnClick(R.id.tv_follow_num)
    public void showFollow(){
        Intent intent=new Intent(getActivity(), FansAndFollowActivity.class);
        intent.putExtra("listType",1);
        startActivity(intent);
    }

    @OnClick(R.id.rl_like)
    public void showLikeList(){
        Intent intent=new Intent(getActivity(), LikeListActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.rl_shouyi)
    public void showMyShouyi(){
        Intent intent=new Intent(getActivity(), MyInComingActivity.class);
        startActivity(intent);
    }


    private void initSwipeRefreshLayout() {
        // 设置下拉圆圈出现的起止位置
        swipeRefreshLayout.setProgressViewOffset(true,  0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK,
                Color.GREEN,  Color.RED, Color.YELLOW,
                Color.BLUE);

        // A refresh asks again only for the auth status and the profile; the pay-password state
        // and the invite flag are not refreshed here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 3 because a pending switch save may have left sendFlag at 4, which
                // would point serverHelper at the status-saving endpoint.
                sendFlag = 3;
                serverHelper.sendRequest(0, null, false);
                infoHelper.sendRequest(0,null,false);
                // 2秒后停止刷新动画
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops after a fixed 2000 ms whether or not the replies have
                        // come back, and the null check covers views unbound in the meantime.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }
    /**
     * Does the same as editUserInfo on the head image. The edit screen is started for result with
     * request code 666, which onActivityResult watches for.
     */
    @OnClick(R.id.ll_info)
    public void showMyInfo(){
        if (role==1) {
            Intent intent=new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("managerId", UserHelper.getUserId());
            startActivity(intent);
        }else {
            Intent intent=new Intent(getActivity(), EditUserInfoActivity.class);
            intent.putExtra("managerId", UserHelper.getUserId());
            startActivityForResult(intent,666);
        }
    }

    /**
     * Does nothing until a profile has loaded. An empty or null phone opens the bind screen, and
     * any other value opens the modify screen.
     */
    @OnClick(R.id.rl_bind_phone)
    public void bindPhone(){
        if (infoBean!=null) {
            if (TextUtils.isEmpty(infoBean.data.mobilePhone)) {
                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ModifyPhoneActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.iv_head)
    public void editUserInfo(){
        if (role==1) {
            Intent intent=new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("managerId", UserHelper.getUserId());
            startActivity(intent);
        }else {
            Intent intent=new Intent(getActivity(), EditUserInfoActivity.class);
            intent.putExtra("managerId", UserHelper.getUserId());
            startActivityForResult(intent,666);
        }
    }

    /**
     * Only request code 666 with a non-null result intent reloads the auth status. A screen that
     * finishes without result data triggers no reload here, though onResume still reloads the
     * profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null){
            return;
        }
        if (requestCode==666){
            sendFlag =3;
            serverHelper.sendRequest(0, null, false);
        }
    }

    @OnClick(R.id.rl_order)
    public void showMyOrder(){
        if (role==1){
            Intent intent=new Intent(getActivity(), SelectRoleActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_wallet)
    public void showMyWallet(){
        Intent intent=new Intent(getActivity(), MyWalletActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the profile's sex and nickname to the card screen, and is skipped until a profile has
     * loaded.
     */
    @OnClick(R.id.tv_code_new)
    public void showCode(){
        if (infoBean==null){
            return;
        }
        int sex=infoBean.data.sex;
        Intent intent=new Intent(getActivity(),MyCard2Activity.class);
        intent.putExtra("sex",sex);
        intent.putExtra("nickName",infoBean.data.nickname);
        startActivity(intent);
    }

    /**
     * Asks the judge endpoint about the current user id, given in the query string, and sets the
     * password row's title and pwdType.
     */
    private VolleyCommunicateServerHelper pwdHelper =new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int requestType, String response) {
            if (tvPwdTitle==null){
                return;
            }
            KLog.e("xxxxxxxxxxxxxxxxx=="+response);
            ResponseObject object= GsonUtil.parseJsonWithGson(response, ResponseObject.class);

            // Compares the text form of data, so only the exact text "false" means no password is
            // set; any other value, including true, selects pwdType 2.
            if (object.getData().toString().equals("false")){
                tvPwdTitle.setText("设置支付密码");
                pwdType=1;
            }else {
                pwdType=2;
                tvPwdTitle.setText("修改支付密码");
            }
        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL+"honghu-pay-service/memberPay/judge?mid="+UserHelper.getUserId();
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void disConnection() {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void onErrorResponse(String error) {

        }
    });

    /**
     * The two checks are independent, and with pwdType still 0 the tap opens nothing.
     */
    @OnClick(R.id.ll_pass_wk)
    public void modifyPwd(){
        if (pwdType==1){
            Intent intent=new Intent(getActivity(), SetPayPwdActivity.class);
            startActivity(intent);
        }
        if (pwdType==2){
            Intent intent=new Intent(getActivity(), ForgetPayPwdActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_coupon)
    public void showMyCoupon(){
        Intent intent=new Intent(getActivity(), MyCouponActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_comment)
    public void showComment(){
        Intent intent=new Intent(getActivity(), MyCommentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_invite)
    public void inviteFriend(){
        Intent intent=new Intent(getActivity(), InviteFriendNewActivity.class);
        startActivity(intent);
    }

    /**
     * Both rows share this handler. authStatus goes to a position and then to a screen:
     * "3"→0→AuthActivity, "1"→1→AuthSucessActivity, "2"→2→AuthWaitActivity and
     * "0"→3→AuthFailActivity. onResponse repeats the same mapping, so any change must be made in
     * both places.
     */
    @OnClick({R.id.rl_tobe_manager,R.id.ll_auth})
    public void toBeManager(){
        int position = -1;
        switch (authStatus) {
            case "3"://未认证
                position = 0;
                break;
            case "1"://已认证
                position = 1;
                break;
            case "2"://正在审核
                position = 2;
                break;
            case "0":
                position = 3;
                break;
            default:
                break;
        }

        switch (position){
            case 0:
                Intent intent=new Intent(getActivity(), AuthActivity.class);
                startActivity(intent);
                break;
            case 1:
                Intent intent2=new Intent(getActivity(), AuthSucessActivity.class);
                startActivity(intent2);
                break;
            case 2:
                Intent intent3=new Intent(getActivity(), AuthWaitActivity.class);
                startActivity(intent3);
                break;
            case 3:
                Intent intent4=new Intent(getActivity(), AuthFailActivity.class);
                startActivity(intent4);
                break;
        }
    }


    /**
     * Registered in onCreateView. Intents with any other action are ignored.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null){
                return;
            }
            if ("AUTH_SUBMIT".equals(intent.getAction())){
                //发请求
                infoHelper.sendRequest(0,null,false);

                // Reset to 3 so that serverHelper requests showAuth even if a switch save left
                // sendFlag at 4.
                sendFlag = 3;
                serverHelper.sendRequest(0, null, false);

            }
        }
    };

    /**
     * Requests getUser for the current user id. The ivHead check skips setData once the views have
     * been unbound.
     */
    private VolleyCommunicateServerHelper infoHelper=new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int requestType, String response) {
            infoBean= GsonUtil.parseJsonWithGson(response,MyInfoBean.class);
            if (infoBean!=null && ivHead!=null) {
                KLog.e("myself_info_===" + response);

                setData(infoBean);

            }
        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL +"honghu-member-service/member/getUser?id="+ UserHelper.getUserId();
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void disConnection() {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void onErrorResponse(String error) {
        }

    });

    @OnClick(R.id.ll_qa)
    public void contaceUs(){
        Intent intent=new Intent(getActivity(),KefuListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_setting)
    public void settins(){
        Intent intent=new Intent(getActivity(),SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * After ButterKnife unbinds, the bound fields are null; the null checks in the helper
     * callbacks depend on this to ignore late replies.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        getActivity().unregisterReceiver(receiver);
    }
    /**
     * Refreshes the auth status and the pay-password state when called from outside. serverHelper
     * is null until onCreateView has run, so an earlier call only refreshes the password state.
     */
    public void update(){
        if (serverHelper!=null){
            sendFlag=3;
            serverHelper.sendRequest(1,null,false);
        }
        if (pwdHelper!=null){
            pwdHelper.sendRequest(0,null,false);
        }
    }
    /**
     * Replies are dropped once the activity is gone, and empty replies are dropped after the
     * loading dialog is hidden. The reply is first read as a ResponseObject: only code "200" goes
     * further, and any other code shows the data's text as a toast. requestType 3 updates the auth
     * views, and 4 confirms a switch save.
     */
    @Override
    public void onResponse(int requestType, String response) {
        if (getActivity()==null || getActivity().isDestroyed()){
            return;
        }
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)){
            return;
        }
        ResponseObject object= GsonUtil.parseJsonWithGson(response,ResponseObject.class);
        if ("200".equals(object.getCode())) {
            if (requestType == 3) {
                KLog.e("mine_authStatus==" +  response);
                // Returns before parsing if the views were unbound, which also leaves authStatus
                // unchanged.
                if (ivAuthStatus == null) return;

                authStatusBean = GsonUtil.parseJsonWithGson(response, AuthStatusBean.class);
                authStatus = authStatusBean.data.state;
                int position=-1;
                switch (authStatus){
                    case "3"://未认证
                        position=0;
                        break;
                    case "1"://已认证
                        position=1;
                        break;
                    case "2"://正在审核
                        position=2;
                        break;
                    case "0":
                        position=3;
                        break;
                    default:
                        break;
                }

                // For example, state "1" gives position 1: the auth views become selected, the
                // become-manager row is hidden and the income row is shown. "3" and "0" show the
                // become-manager row, "2" hides both rows, and only "1" shows income.
                switch (position){
                    case 0:
                        ivAuthStatus.setSelected(false);
                        llAuth.setSelected(false);
                        tvAuthStatus.setTextColor(Color.parseColor("#ADAA99"));
                        tvAuthStatus.setText("未认证");

                        rlTobeManager.setVisibility(View.VISIBLE);
                        rlShouyi.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivAuthStatus.setSelected(true);
                        llAuth.setSelected(true);
                        tvAuthStatus.setTextColor(Color.parseColor("#F54585"));
                        tvAuthStatus.setText("已認證");

                        rlTobeManager.setVisibility(View.GONE);
                        rlShouyi.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        ivAuthStatus.setSelected(false);
                        llAuth.setSelected(false);
                        tvAuthStatus.setTextColor(Color.parseColor("#ADAA99"));
                        tvAuthStatus.setText("審核中");

                        rlTobeManager.setVisibility(View.GONE);
                        rlShouyi.setVisibility(View.GONE);
                        break;
                    case 3:
                        ivAuthStatus.setSelected(false);
                        llAuth.setSelected(false);
                        tvAuthStatus.setTextColor(Color.parseColor("#ADAA99"));
                        tvAuthStatus.setText("未通過");

                        rlTobeManager.setVisibility(View.VISIBLE);
                        rlShouyi.setVisibility(View.GONE);
                        break;
                }

            }
            // The reply is parsed again as ChangeShowStatusBean and its own code is checked. On
            // success the switch follows selectShowStatus (0 means selected), and showStatus takes
            // the requested value. On failure the switch stays as it was and the message is shown
            // as a toast.
            if (requestType == 4) {
                ChangeShowStatusBean statusBean=GsonUtil.parseJsonWithGson(response,ChangeShowStatusBean.class);
                if ("200".equals(statusBean.code)){
                    if (selectShowStatus==0){
                        iosSwitch.setSelected(true);
                        tvShowStatus.setText("正在接單");
                    }else {
                        iosSwitch.setSelected(false);
                        tvShowStatus.setText("暫不接單");
                    }
                    showStatus=selectShowStatus;
                    return;
                }

                CommonUtils.showShort(getActivity(), object.getMessage());

            }

            // Returning here keeps successful replies from reaching the toast meant for codes
            // other than "200".
            return;
        }
        CommonUtils.showShort(getActivity(), object.getData().toString());
    }

    /**
     * A selected switch means orders are being taken, so a tap asks for 1 straight away. Turning
     * it on is blocked when authStatus is "2" or role is 0, and otherwise asks for 0. The switch
     * view changes only when the save reply succeeds. For example, with the switch unselected,
     * authStatus "1" and role 1, selectShowStatus becomes 0 and a type 4 request is sent.
     */
    @OnClick(R.id.iv_switch)
    public void selectIos(){
        if (iosSwitch.isSelected()){
            selectShowStatus =1;

            showLoadingDialog();
            sendFlag =4;
            // Each save uses a new helper of type 4 with this fragment as the callback, so its
            // reply reaches onResponse as type 4, while sendFlag 4 picks the URL and the body.
            new VolleyCommunicateServerHelper(getActivity(),this,4).sendRequest(1,null,false);

            return;
        }



        if ("2".equals(authStatus)){
            Intent intent = new Intent(getActivity(), AuthWaitActivity.class);
            startActivity(intent);
            return;
        }



        if (role==0){
            weatherOnLine();
            return;
        }
        selectShowStatus =0;
        showLoadingDialog();
        sendFlag =4;
        new VolleyCommunicateServerHelper(getActivity(),this,4).sendRequest(1,null,false);
    }


    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Hides the dialog that selectIos showed, leaving the switch and showStatus unchanged.
     */
    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    /**
     * Because serverHelper and every type 4 helper share this callback, the URL depends on
     * sendFlag at the moment of sending. Any value other than 3 or 4 gives null.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag==3){
        return CommonConstants.SERVER_HOST_URL + "honghu-certification-service/authInfo/showAuth?mid=" + UserHelper.getUserId();

        }else if (sendFlag==4){
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/editPersonalStatus";
        }
        return  null;

    }

    @Override
    public String getParams(int requestType) {
        // Builds a one-key object holding selectShowStatus and turns it into JSON text with Gson;
        // other sendFlag values send no body.
        if (sendFlag==4){
            JSONObject obj = new JSONObject();
            obj.put("showStatus", selectShowStatus);
            return new Gson().toJson(obj);
        }




        return null;
    }


    /**
     * Shows a prompt when a user whose role is 0 tries to start taking orders. The dialog is 85%
     * of the display width, for example 918 px on a 1080 px screen, and it cannot be closed by
     * touching outside it.
     */
    private void weatherOnLine(){
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        dialogLogout.setCanceledOnTouchOutside(false);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lParams);
        dialogLogout.show();

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText("您目前身份还不是管家，成为管家后才可以接单哦");

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvCancel.setText("暂不认证");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });

        TextView tvSure = (TextView) view.findViewById(R.id.tv_ok);

        tvSure.setText("成为管家");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before AuthActivity starts, so it is not left open
                // behind the new screen.
                dialogLogout.dismiss();
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                startActivity(intent);
            }
        });

    }

}
