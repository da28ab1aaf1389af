/*
 * Opens a one-to-one chat from the launching intent and asks the server which kind of profile a
 * user has when a head or the user entry is tapped. chat reads the "chatInfo" extra and puts a
 * ChatFragment into R.id.empty_view, registering this activity for the fragment's head and
 * user-detail taps. TUIKit's left-head listener is held only while the activity is resumed. Each
 * tap handler first sets userId and then sends through the inherited serverHelper, whose
 * getRequestURL and onResponse both read that same field.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.fragment.ChatFragment;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.Iterator;
import java.util.Set;

/**
 * 单聊界面
 */
public class ChatActivity extends BaseActivity implements TUIKit.ClickLeftHeadListener, VolleyCommunicateServerHelper.VolleyCallBack, ChatFragment.ClickHeadListener, ChatFragment.EnterUserDetailListener{
    private static final String TAG = ChatActivity.class.getSimpleName();


    /**
     * Id of the user whose profile is being opened. Each tap handler overwrites it just before
     * sending.
     */
    private String userId;
    private boolean myself;

    private ChatFragment mChatFragment;
    private ChatInfo mChatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        TUIKit.getInstance().setClickLeftHeadListener(this);
        // Keeps the keyboard hidden when the chat first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        KLog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A new intent carrying another chatInfo replaces the fragment in place.
        chat(intent);
    }

    @Override
    protected void onResume() {
        KLog.i(TAG, "onResume");
        super.onResume();
        // A chat opened on top of this one took the listener over; take it back.
        TUIKit.getInstance().setClickLeftHeadListener(this);
    }

    @Override
    protected void onPause() {
        // Cleared while paused so that TUIKit head taps don't reach a screen that isn't in front;
        // onResume sets it again.
        TUIKit.getInstance().setClickLeftHeadListener(null);
        super.onPause();
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        KLog.i(TAG, "bundle: " + bundle + " intent: " + intent);
        // Without extras, the data URI's query parameters are only logged and no chat is opened.
        if (bundle == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    Iterator<String> it = keys.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = uri.getQueryParameter(key);
                        KLog.i(TAG, "oppo push scheme url key: " + key + " value: " + value);
                    }
                }
            }
            return;
        }
        String ext = bundle.getString("ext");
        KLog.i(TAG, "huawei push custom data ext: " + ext);
        Set<String> keys = bundle.keySet();
        if (keys != null) {
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                String value = bundle.getString(key);
                KLog.i(TAG, "oppo push custom data key: " + key + " value: " + value);
            }
        }

        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // Without a chatInfo extra nothing changes, and a fragment already shown stays.
        if (mChatInfo == null)
            return;

        userId = mChatInfo.getId();
        mChatFragment = new ChatFragment();
        mChatFragment.setClickHeadListener(this);
        mChatFragment.setEnterUserDetailListener(this);
        // The whole bundle, chatInfo included, becomes the fragment's arguments.
        mChatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, as can happen when chat runs from onNewIntent.
        getFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen goes away.
        CommonUtils.hideInput(this);
    }


    @Override
    public void onClickLeftHeadListener() {
        // The left head is the chat partner. This reads mChatInfo, so it relies on chat having
        // found a chatInfo.
        userId = mChatInfo.getId();
        serverHelper.sendRequest(0,null,false);
    }

    @Override
    public void onClickRightHeadListener() {
        // The right head is the current user.
        userId = UserHelper.getUserId();
        serverHelper.sendRequest(0,null,false);
    }

    @Override
    public void onResponse(int requestId, String response) {
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if(responseObject == null)
            return;
        // A data value of "true" opens GoodsDetailActivity and anything else opens
        // NormalUserInfoActivity; both get userId as "managerId". Non-200 replies and failures do
        // nothing.
        if("200".equals(responseObject.getCode())){
            KLog.e("role_info==" +response);
            if("true".equals(responseObject.getData().toString())){
                Intent intent = new Intent(ChatActivity.this, GoodsDetailActivity.class);
                intent.putExtra("managerId",userId);
                startActivity(intent);
            }else{
                Intent intent = new Intent(ChatActivity.this, NormalUserInfoActivity.class);
                intent.putExtra("managerId",userId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onErrorResponse(String message) {

    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getRequestURL() {
        KLog.e("role_request==" + CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/judgeRole?mid=" + userId);
        // judgeRole is asked about whichever user the last tap handler stored in userId.
        return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/judgeRole?mid=" + userId;
    }

    @Override
    public String getParams(int requestId) {
        return null;
    }

    @Override
    public void showUserDetail(boolean myself) {
        // true shows the current user's profile, false shows the chat partner's.
        this.myself = myself;
        if(myself){
            userId = UserHelper.getUserId();
        }else{
            userId = mChatInfo.getId();
        }
        serverHelper.sendRequest(0,null,false);
    }

    @Override
    public void enterUser() {
        // 标题栏的资料总是对方的
        userId = mChatInfo.getId();
        serverHelper.sendRequest(0,null,false);
    }
}
