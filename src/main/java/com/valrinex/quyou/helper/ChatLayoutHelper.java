/*
 * Customizes a Tencent IM chat layout. It puts the peer's avatar on the left and the current
 * user's on the right, registers the user's id, name and avatar with the conversation manager, and
 * appends a "位置" entry to the input panel's extra actions. Tapping that entry only forwards to the
 * SendLocationMessageListener. The listener is read at click time, so it may be set before or
 * after customizeChatLayout; with no listener the tap does nothing.
 */
package com.valrinex.quyou.helper;

import android.content.Context;
import android.view.View;

import com.valrinex.quyou.util.UserHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/**
 * 聊天界面的定制：双方头像，"更多"里加"位置"
 */
public class ChatLayoutHelper {

    private Context mContext;
    private SendLocationMessageListener sendLocationMessageListener;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void setSendLocationMessageListener(SendLocationMessageListener listener) {
        sendLocationMessageListener = listener;
    }

    public void customizeChatLayout(ChatLayout layout, String chatHead) {
        MessageLayout messageLayout = layout.getMessageLayout();
        messageLayout.setLeftAvatar(chatHead);
        messageLayout.setRightAvatar(UserHelper.getUserHead());
        // 记下自己的昵称和头像，对方的会话列表里显示
        ConversationManagerKit.getInstance().setProfile(UserHelper.getUserId(), UserHelper.getUserName(), UserHelper.getUserHead());

        // 发送位置：由监听方打开地图选点
        InputMoreActionUnit unit = new InputMoreActionUnit();
        unit.setTitle("位置");
        unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendLocationMessageListener != null) {
                    sendLocationMessageListener.sendLocationMessage();
                }
            }
        });
        // Each call of customizeChatLayout appends another action unit, so a layout should be
        // customized only once.
        layout.getInputLayout().addAction(unit);
    }

    public interface SendLocationMessageListener {
        void sendLocationMessage();
    }
}
