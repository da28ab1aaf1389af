// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

public class ConversationInfo {
    String id;
    String title;
    String iconUrl;
    String lastMessage;
    long lastMessageTime;
    int unRead;

    /** 对方成员 id */
    public String getId() {
        return id;
    }

    /** 对方昵称，未知时为 null */
    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /** 秒 */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public int getUnRead() {
        return unRead;
    }
}
