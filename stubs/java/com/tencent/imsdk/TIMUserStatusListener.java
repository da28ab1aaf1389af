// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): login status listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
