// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): new-message listener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
