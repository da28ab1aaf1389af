// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the one-to-one chat screen (title bar, message list, input bar).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    // 打开的会话收到对方新消息时，刷新列表并记为已读
    private final IMEventListener newMessageListener = new IMEventListener() {
        @Override
        public void onNewMessages(List<TIMMessage> msgs) {
            if (chatInfo == null) {
                return;
            }
            for (TIMMessage msg : msgs) {
                if (chatInfo.getId().equals(msg.getSender())) {
                    loadMessages();
                    return;
                }
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        inputLayout.setBackgroundColor(Color.WHITE);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    /** 默认界面；可重复调用，"更多"面板里的按钮会清空后由调用方重新加 */
    public void initDefault() {
        inputLayout.clearActions();
    }

    /** 打开与 chatInfo.getId() 的会话：显示历史消息并记为已读；可重复调用 */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        String[] old = ConversationManagerKit.getInstance().getProfile(chatInfo.getId());
        if (!TextUtils.isEmpty(chatInfo.getChatName()) || old == null) {
            ConversationManagerKit.getInstance().setProfile(chatInfo.getId(), chatInfo.getChatName(), chatInfo.getChatHead());
        }
        TUIKit.addIMEventListener(newMessageListener);
        loadMessages();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** 发给当前会话的对方；retry 无意义（发送不会失败） */
    public void sendMessage(MessageInfo msg, boolean retry) {
        String self = TIMManager.getInstance().getLoginUser();
        if (chatInfo == null || msg == null) {
            return;
        }
        if (self == null) {
            ToastUtil.toastShortMessage("未登录");
            return;
        }
        // Here the send completes at once and the list is reloaded from local messages, unlike
        // TUIKit, which sends asynchronously and marks a message as failed when the SDK reports an
        // error.
        TIMManager.getInstance().sendMessage(self, chatInfo.getId(), msg.getTIMMessage());
        loadMessages();
    }

    /** 离开聊天：不再接收本会话的新消息，并记为已读 */
    public void exitChat() {
        TUIKit.removeIMEventListener(newMessageListener);
        if (chatInfo != null) {
            ConversationManagerKit.getInstance().markRead(chatInfo.getId());
        }
    }

    private void loadMessages() {
        List<MessageInfo> list = new ArrayList<>();
        TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        if (conversation != null) {
            for (TIMMessage msg : TIMManager.getInstance().getLocalMessages(conversation)) {
                list.add(MessageInfoUtil.TIMMessage2MessageInfo(msg));
            }
        }
        messageLayout.setDataSource(list);
        ConversationManagerKit.getInstance().markRead(chatInfo.getId());
    }
}
