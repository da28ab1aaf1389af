// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): the login and an in-process message store shared by every member.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private long seq;
    // 成员 id -> (对方 id -> 会话)
    private final Map<String, Map<String, TIMConversation>> store = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserStatusListener userStatusListener;

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * Only records the id, with no user signature, callback or server, unlike the SDK's
     * login(identifier, userSig, callback).
     */
    public synchronized void login(String identifier) {
        loginUser = identifier;
    }

    public synchronized void logout() {
        loginUser = null;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /** 当前登录成员与 peer 的会话，没有则新建；未登录时为 null */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null || peer == null) {
            return null;
        }
        return conversationOf(loginUser, peer);
    }

    /** 当前登录成员有消息的会话，最新的在前 */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, TIMConversation> map = loginUser == null ? null : store.get(loginUser);
        if (map != null) {
            for (TIMConversation c : map.values()) {
                if (!c.messages.isEmpty()) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(lastSeq(b), lastSeq(a)));
        return list;
    }

    public synchronized TIMMessage getLastMsg(TIMConversation conversation) {
        List<TIMMessage> msgs = conversation.messages;
        return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
    }

    /** 会话的全部消息，最早的在前 */
    public synchronized List<TIMMessage> getLocalMessages(TIMConversation conversation) {
        return new ArrayList<>(conversation.messages);
    }

    public synchronized void setReadMessage(TIMConversation conversation) {
        conversation.unread = 0;
    }

    /** 从当前登录成员这一边的会话里删掉这条消息 */
    public synchronized void deleteLocalMessage(TIMMessage msg) {
        if (loginUser == null) {
            return;
        }
        String peer = loginUser.equals(msg.sender) ? msg.receiver : msg.sender;
        conversationOf(loginUser, peer).messages.remove(msg);
    }

    /**
     * 从 from 发给 to：两边的会话都记下这条消息，收方未读数加一。
     * 收方正是当前登录成员时（例如另一台设备上的成员发来），通知消息监听。
     */
    public void sendMessage(String from, String to, TIMMessage msg) {
        // The SDK has no such call and sends through TIMConversation.sendMessage with a callback;
        // here delivery is an immediate write into both members' conversations, and listeners hear
        // it only when the logged-in member is the receiver but not the sender.
        List<TIMMessageListener> listeners;
        synchronized (this) {
            msg.sender = from;
            msg.receiver = to;
            msg.time = System.currentTimeMillis() / 1000;
            msg.seq = ++seq;
            conversationOf(from, to).messages.add(msg);
            if (!from.equals(to)) {
                TIMConversation other = conversationOf(to, from);
                other.messages.add(msg);
                other.unread++;
            }
            if (!to.equals(loginUser) || from.equals(loginUser)) {
                return;
            }
            listeners = new ArrayList<>(messageListeners);
        }
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener l : listeners) {
            l.onNewMessages(msgs);
        }
    }

    /** 同一账号在另一台设备登录：当前登录的就是它时，本端被踢下线 */
    public void loginOnOtherDevice(String identifier) {
        // The SDK has no such call, since its server raises onForceOffline; here it acts only for
        // the logged-in id and clears the login before the listener runs.
        TIMUserStatusListener listener;
        synchronized (this) {
            if (identifier == null || !identifier.equals(loginUser)) {
                return;
            }
            loginUser = null;
            listener = userStatusListener;
        }
        if (listener != null) {
            listener.onForceOffline();
        }
    }

    private TIMConversation conversationOf(String owner, String peer) {
        Map<String, TIMConversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(owner, map);
        }
        TIMConversation c = map.get(peer);
        if (c == null) {
            c = new TIMConversation(TIMConversationType.C2C, peer);
            map.put(peer, c);
        }
        return c;
    }

    private static long lastSeq(TIMConversation c) {
        return c.messages.get(c.messages.size() - 1).seq;
    }
}
