/*
 * Hosts a chat screen built on the IM UI kit's ChatLayout, configured from a ChatInfo passed in
 * the arguments under "chatInfo". onCreateView only inflates the layout. onResume does the setup:
 * it initializes the layout, wires title-bar and message click handlers, and lets ChatLayoutHelper
 * customize it with this fragment as its location listener. Sending a location opens a map screen
 * and turns its result into a location message. The host supplies two listeners for showing user
 * details and must set them before the related clicks can happen.
 */
package com.valrinex.quyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.Map2Activity;
import com.valrinex.quyou.helper.ChatLayoutHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ChatFragment extends com.tencent.qcloud.tim.uikit.base.BaseFragment implements ChatLayoutHelper.SendLocationMessageListener {
    private View mBaseView;
    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    private EnterUserDetailListener enterUserDetailListener;

    private ClickHeadListener clickHeadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        // Resize mode shrinks the window for the soft keyboard so the input bar stays above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mBaseView;
    }

    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();

        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity and hides the soft keyboard.
                getActivity().finish();
                CommonUtils.hideInput(getActivity());
            }
        });
        // The right icon ends up visible for every chat type, but only a C2C chat gets a click
        // handler for it.
        mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // enterUserDetailListener must be set by the host before this click.
                    enterUserDetailListener.enterUser();
                }
            });
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup is given the clicked position minus one.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null)
                    return;
                // Tells the host whether the tapped avatar is on the user's own message;
                // clickHeadListener must already be set.
                clickHeadListener.showUserDetail(messageInfo.isSelf());
            }

            @Override
            public void clickMap(View view, int position, MessageInfo messageInfo) {

            }
        });
    }

    @Override
    public void sendLocationMessage() {
        Intent intent = new Intent(getActivity(), Map2Activity.class);
        // Request code 998 ties the map screen's result to onActivityResult.
        startActivityForResult(intent, 998);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 998) {
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");
            String title = data.getStringExtra("title");
            String city = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            // The description joins title, address and city with "&", so "A", "B" and "C" give
            // "A&B&C"; lat and lng must be numeric strings for Double.valueOf.
            MessageInfo message = MessageInfoUtil.buildLocationMessage(title + "&" + address + "&" + city, Double.valueOf(lat), Double.valueOf(lng));
            mChatLayout.sendMessage(message, false);

        }
    }

    public void setClickHeadListener(ClickHeadListener l) {
        clickHeadListener = l;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup reruns on every resume and reads the chat info again; without chat info nothing is
        // initialized and mChatLayout stays null.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        //单聊组件的默认UI和交互初始化
        initView();
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.setSendLocationMessageListener(this);
        helper.customizeChatLayout(mChatLayout , mChatInfo.getChatHead());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is null if onResume never found chat info, and exitChat is skipped in that
        // case.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        CommonUtils.hideInput(getActivity());
    }

    public void setEnterUserDetailListener(EnterUserDetailListener listener) {
        enterUserDetailListener = listener;
    }


    public interface EnterUserDetailListener {
        void enterUser();
    }

    public interface ClickHeadListener {
        void showUserDetail(boolean isSelf);
    }
}
