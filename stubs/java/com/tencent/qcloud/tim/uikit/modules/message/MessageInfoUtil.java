// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): builds MessageInfo objects.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return new MessageInfo(msg, true);
    }

    /** desc 为 "标题&地址&城市" */
    public static MessageInfo buildLocationMessage(String desc, double lat, double lng) {
        TIMLocationElem elem = new TIMLocationElem();
        elem.setDesc(desc);
        elem.setLatitude(lat);
        elem.setLongitude(lng);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return new MessageInfo(msg, true);
    }

    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg) {
        return new MessageInfo(msg, msg.isSelf());
    }
}
