package com.valrinex.quyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.SystemNoticeActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * 会话列表，点一行进入单聊；顶上一行进入系统通知
 */
public class ConversationFragment extends BaseFragment {

    private ConversationLayout mConversationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        // 系统通知
        view.findViewById(R.id.tv_system_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemNoticeActivity.class));
            }
        });
        mConversationLayout = view.findViewById(R.id.conversation_layout);
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从聊天界面回来时未读数已清
        refreshData();
    }

    public void refreshData() {
        if (mConversationLayout != null) {
            mConversationLayout.loadConversation();
        }
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        chatInfo.setChatHead(conversationInfo.getIconUrl() == null ? "" : conversationInfo.getIconUrl());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
