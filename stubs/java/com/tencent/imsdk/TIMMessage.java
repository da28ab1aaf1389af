// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): one message, plain Java.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String sender;
    String receiver;
    long time;
    long seq;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    /** 发送时间，秒 */
    public long timestamp() {
        return time;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }
}
