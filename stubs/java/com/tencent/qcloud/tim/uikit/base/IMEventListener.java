// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): IM events; every method is a no-op to override.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * TUIKit here raises only onNewMessages, onForceOffline and onUserSigExpired, not the connection
 * events.
 */
public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onWifiNeedAuth(String name) {
    }

    public void onRefreshConversation(List<TIMConversation> conversations) {
    }

    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
