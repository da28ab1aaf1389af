// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): one chat message as the list shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_LOCATION = 0x70;

    private final TIMMessage timMessage;
    private final boolean self;

    MessageInfo(TIMMessage timMessage, boolean self) {
        this.timMessage = timMessage;
        this.self = self;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMElem getElement() {
        return timMessage.getElement(0);
    }

    public int getMsgType() {
        // Non-location elements all count as text; TUIKit also types image, audio, video and file
        // messages.
        return getElement() instanceof TIMLocationElem ? MSG_TYPE_LOCATION : MSG_TYPE_TEXT;
    }

    /** 发送时间，秒 */
    public long getMsgTime() {
        return timMessage.timestamp();
    }
}
