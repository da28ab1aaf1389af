// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the logged-in member's conversations and unread counts.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    // 成员 id -> {昵称, 头像}，来自打开聊天时的 ChatInfo
    private final Map<String, String[]> profiles = new HashMap<>();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /** 当前登录成员的会话，最新的在前 */
    public List<ConversationInfo> getConversationList() {
        TIMManager manager = TIMManager.getInstance();
        List<ConversationInfo> list = new ArrayList<>();
        for (TIMConversation c : manager.getConversationList()) {
            ConversationInfo info = new ConversationInfo();
            info.id = c.getPeer();
            String[] profile = getProfile(c.getPeer());
            info.title = profile == null ? null : profile[0];
            info.iconUrl = profile == null ? null : profile[1];
            TIMMessage last = manager.getLastMsg(c);
            info.lastMessage = summary(last.getElement(0));
            info.lastMessageTime = last.timestamp();
            info.unRead = (int) c.getUnreadMessageNum();
            list.add(info);
        }
        return list;
    }

    public int getUnreadTotal() {
        int total = 0;
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            total += c.getUnreadMessageNum();
        }
        return total;
    }

    /** 与 peer 的会话全部已读 */
    public void markRead(String peer) {
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        if (c != null) {
            TIMManager.getInstance().setReadMessage(c);
        }
        notifyChanged();
    }

    public synchronized void setProfile(String id, String name, String faceUrl) {
        if (id != null) {
            profiles.put(id, new String[]{name, faceUrl});
        }
    }

    public synchronized String[] getProfile(String id) {
        return profiles.get(id);
    }

    /** 加入时立即收到一次当前未读总数 */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
        watcher.updateUnread(getUnreadTotal());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    /** 会话或未读数有变化（主线程调用） */
    public void notifyChanged() {
        int total = getUnreadTotal();
        for (MessageUnreadWatcher w : unreadWatchers) {
            w.updateUnread(total);
        }
    }

    public static String summary(TIMElem elem) {
        if (elem instanceof TIMLocationElem) {
            return "[位置]";
        }
        if (elem instanceof TIMTextElem) {
            return ((TIMTextElem) elem).getText();
        }
        return "";
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
