// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): a one-to-one conversation of the logged-in member.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    int unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            return unread;
        }
    }
}
