/*
 * Shows a member's profile (avatar, nickname, sex, birthday, signature) for the id in the
 * "managerId" extra. It offers editing on one's own profile, and chat and blacklisting on anyone
 * else's. One shared serverHelper handles three requests chosen by sendFlag: 1 loads the profile,
 * 2 saves it, 7 adds the member to the blacklist. getRequestURL, getParams and onResponse all
 * branch on that flag, so it must be set before each sendRequest. On each resume a second helper,
 * serverHelper3, checks whether chat is allowed and stores the answer in weatherCanChatBean for
 * chat(). The loaded infoBean feeds setData, the blacklist body and the chat header.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.bean.WeatherCanChatBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NormalUserInfoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    /**
     * Starts empty and is replaced by the loaded avatar URL in setData; the save request and the
     * stored login copy both use it.
     */
    private String headPortraitUrl = "";
    private Unbinder unbinder;
    private int sendFlag;
    /**
     * sex keeps the server's code; pSex holds the matching index, 1 for code 2 and 0 for anything
     * else.
     */
    private int sex;
    private String managerId;
    @BindView(R.id.et_name)
    public TextView etName;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.et_sign)
    public TextView etSign;
    private String birthday;
    private int pSex;
    /**
     * These first hold today's date and then the parsed birthday. After a successful parse mouth
     * is zero-based (Calendar.MONTH), while the first assignment makes it one-based.
     */
    private int year;
    private int mouth;
    private int day;
    private MyInfoBean infoBean;
    /**
     * Stays null until a checkChat reply with code "200" arrives; chat() does nothing while it is
     * null.
     */
    private WeatherCanChatBean weatherCanChatBean;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.tv_chat)
    public TextView tvChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_user_info);
        unbinder = ButterKnife.bind(this);
        // The extra must be present, because equals is called on it directly.
        managerId = getIntent().getStringExtra("managerId");
        // Only visible buttons can be clicked, so editing is reachable only on one's own profile,
        // and blacklisting and chat only on another member's.
        if (managerId.equals(UserHelper.getUserId())) {//自己
            ivMore.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.GONE);
        } else {//别人
            ivMore.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            tvChat.setVisibility(View.VISIBLE);
        }
        // The profile is loaded here once, and again only after the edit screen returns with
        // request code 666.
        sendFlag = 1;

        showLoadingDialog();
        serverHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first included, so the chat permission is checked again after
        // returning from other screens.
        serverHelper3.sendRequest(1, null, false);
    }

    /**
     * Built during field initialization with the application context, so it exists before
     * onCreate. Its callbacks leave the loading dialog alone and do nothing on errors, so a failed
     * check keeps the previous weatherCanChatBean.
     */
    private VolleyCommunicateServerHelper serverHelper3 = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public void onResponse(int requestType, String response) {
            KLog.e("xxxxxxxxxxxxxxxxx==" + response);
            ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
            // A reply that doesn't parse leaves weatherCanChatBean unchanged.
            if (responseObject == null) {
                return;
            }
            if ("200".equals(responseObject.getCode())) {
                weatherCanChatBean = GsonUtil.parseJsonWithGson(response, WeatherCanChatBean.class);
            }
        }

        @Override
        public String getParams(int requestType) {
            JSONObject object = new JSONObject();
            object.put("id", managerId);
            // fastjson's JSONObject is a Map, so Gson writes it as a plain JSON object holding the
            // id of the member whose profile is shown.
            return new Gson().toJson(object);
        }

        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/checkChat";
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for both request codes, even when the edit screen
        // finished normally.
        if (data == null) {
            return;
        }
        // 666 is the code editUserInfo starts with; reloading the profile makes the edits show.
        if (requestCode == 666) {
            sendFlag = 1;
            showLoadingDialog();
            serverHelper.sendRequest(0, null, false);
        }
        if (requestCode == 102) {//修改头像
            // Needs at least one selected item, and only the first one's cropped path is used.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getCutPath();
            // The local crop appears at once; loadImageFile is then given that path and the name
            // <userId>/head.
            Glide.with(this).load(path).into(ivHead);
            showLoadingDialog();
            loadImageFile(path, UserHelper.getUserId() + "/head");
        }
    }

    @OnClick(R.id.tv_edit)
    public void editUserInfo() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        intent.putExtra("managerId", managerId);
        // Started for a result so onActivityResult can reload the profile under request code 666.
        startActivityForResult(intent, 666);
    }

    @Override
    public void onResponse(int requestType, String response) {
        // Hidden first, so every reply closes the dialog, even an empty or unparseable one.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if (responseObject.getCode().equals("200")) {
            if (sendFlag == 1) {
                KLog.e("MY_INFO==" + response);
                // Second parse of the same text, into the typed bean, once ResponseObject has
                // shown code "200".
                infoBean = GsonUtil.parseJsonWithGson(response, MyInfoBean.class);
                if (infoBean != null) {
                    setData(infoBean);
                }
            }
            if (sendFlag == 2) {//保存
                CommonUtils.showShort(this, "保存成功");
                // Keeps the locally stored login data in step with the save. The nickname is taken
                // from the screen and the avatar from headPortraitUrl, not from the reply.
                LoginBean loginBean = UserHelper.getUserBean();
                loginBean.data.memberInfo.nickname = etName.getText().toString().trim();
                loginBean.data.memberInfo.headPortraitUrl = headPortraitUrl;
                UserHelper.updateUser(loginBean);

            }
            if (sendFlag == 7) {
                // data is compared as text, so only a payload whose toString is "true" shows
                // success and closes the screen.
                if ("true".equals(responseObject.getData().toString())) {//true 拉黑
                    CommonUtils.showShort(this, getString(R.string.user_info_add_black_sucess));
                    finish();
                }
            }
        }
    }

    /**
     * A one-item list holding the avatar URL, rebuilt by setData and handed to the image viewer.
     */
    private ArrayList<String> head = new ArrayList<>();

    public void setData(MyInfoBean infoBean) {
        head.clear();
        headPortraitUrl = infoBean.data.headPortraitUrl;
        head.add(headPortraitUrl);
        Glide.with(this).load(headPortraitUrl).into(ivHead);
        String name = infoBean.data.nickname;
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }

        // Today's date supplies a default birthday 18 years back when the server has none; adding
        // 1 to Calendar.MONTH makes the month read as a calendar month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        mouth = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        birthday = infoBean.data.birthday;
        if (TextUtils.isEmpty(birthday)) {
            birthday = (year - 18) + "-" + mouth + "-" + day + " " + "00:00:00";
        }
        // dealDateFormat2 receives the birthday with a time part appended. Its output is shown,
        // parsed below as yyyy-MM-dd, and sent as the birthday in the save request.
        birthday = DateUtils.dealDateFormat2(birthday + " " + "00:00:00");
        tvBirthday.setText(birthday);


        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, year, mouth and day keep today's values from above.
            c.setTime(DateUtils.stringToDate(birthday, "yyyy-MM-dd"));
            year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based and is kept that way here, unlike the +1 above.
            mouth = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        sex = infoBean.data.sex;
        // Code 2 shows female; any other value shows male.
        if (sex == 2) {
            tvSex.setText("女");
            pSex = 1;
        } else {
            tvSex.setText("男");
            pSex = 0;
        }
        String sign = infoBean.data.signature;
        if (!TextUtils.isEmpty(sign)) {
            etSign.setText(sign);
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        // The save body takes the name and signature from the screen, plus the loaded avatar URL,
        // sex code and formatted birthday.
        if (sendFlag == 2) {
            JSONObject object = new JSONObject();
            object.put("nickname", etName.getText().toString().trim());
            object.put("id", UserHelper.getUserId());
            object.put("headPortraitUrl", headPortraitUrl);
            object.put("sex", sex);
            object.put("birthday", birthday);
            object.put("signature", etSign.getText().toString().trim());
            Log.e("userinfo==", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        // This body reads infoBean, which the more-menu requires to be loaded before it opens the
        // confirmation.
        if (sendFlag == 7) {
            JSONObject object = new JSONObject();
            object.put("blackMemberId", managerId);
            object.put("mid", UserHelper.getUserId());
            object.put("blackMemberName", infoBean.data.nickname);
            object.put("headPortraitUrl", infoBean.data.headPortraitUrl);
            Log.e("add_black", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        // The profile load (flag 1) sends no body, since the id goes in the URL.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" + this.managerId;
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/addMemberBase";
        }
        if (sendFlag == 7) {
            return CommonConstants.SERVER_HOST_URL + "honghu-blacklist-service/memberBlacklist/insert";
        }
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

    @OnClick(R.id.iv_more)
    public void showMore() {
        showMoreDialog();
    }

    private void showMoreDialog() {
        BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_user_func);
        bottomView.showBottomView(true);
        RelativeLayout rlBlack = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_black);
        rlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blacklisting is blocked until the profile has loaded, because the request body
                // reads the nickname and avatar from infoBean.
                if (infoBean == null) {
                    CommonUtils.showShort(NormalUserInfoActivity.this, getString(R.string.user_info_get_userinfo_fail));
                    return;
                }
                bottomView.dismissBottomView();
                addBlackDialog();
            }
        });

        RelativeLayout rlCancel = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_cancel);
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
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // The dialog width is 85% of the screen width, so 1080 px gives 918 px; the height wraps
        // the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        dialogLogout.show();
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText("确定要拉黑该用户吗?");

        TextView cancelDialog = (TextView) view.findViewById(R.id.tv_cancel);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView tvOK = (TextView) view.findViewById(R.id.tv_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showLoadingDialog();
                // Set before sending so getRequestURL picks the blacklist insert URL and getParams
                // builds its body.
                sendFlag = 7;
                serverHelper.sendRequest(1, null, false);
            }
        });
    }

    @OnClick(R.id.tv_chat)
    public void chat() {
        // Three gates in order: the chat check must have answered, its concern flag must be true,
        // and the profile must be loaded.
        if (weatherCanChatBean == null) {
            return;
        }
        if (!weatherCanChatBean.data.concern) {
            CommonUtils.showShort(this, getString(R.string.userinfo_each_follow_can_chat));
            return;
        }
        if (infoBean == null) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(managerId);
        String name = infoBean.data.nickname;
        // Names longer than five characters are cut, so a seven-character name becomes its first
        // five characters plus "...".
        if (!TextUtils.isEmpty(name) && name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }
        chatInfo.setChatName(name);
        String head = infoBean.data.headPortraitUrl;
        // A null avatar URL is passed on as an empty string.
        head = head == null ? "" : head;
        chatInfo.setChatHead(head);

        Intent intent = new Intent(NormalUserInfoActivity.this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.iv_head)
    public void showImage() {
        // Opens the viewer at index 0 of the one-item avatar list; the list is empty until setData
        // runs.
        showImage(head, 0);
    }

    private void showImage(ArrayList<String> ivList, int pos) {
        Intent intent = new Intent(this, ViewPagerUserHeadExampleActivity.class);
        intent.putExtra("position", pos);
        intent.putStringArrayListExtra("urls", ivList);
        intent.putExtra("managerId", managerId);
        startActivity(intent);
        // Fade animations replace the default transition into the viewer.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
