// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): who a chat is with (goes through Intent extras).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String chatName;
    private TIMConversationType type = TIMConversationType.C2C;
    private String id;
    private String chatHead;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    /** 对方成员 id */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** 对方头像 url */
    public String getChatHead() {
        return chatHead;
    }

    public void setChatHead(String chatHead) {
        this.chatHead = chatHead;
    }
}
