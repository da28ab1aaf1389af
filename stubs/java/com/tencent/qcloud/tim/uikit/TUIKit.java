// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): init, login and IM events over the in-process IM store.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final String PREFS = "tuikit";
    private static final String KEY_LOGIN_USER = "login_user";

    private static final TUIKit instance = new TUIKit();
    private static final TUIKitConfigs configs = new TUIKitConfigs();
    private static final List<IMEventListener> imEventListeners = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static Handler mainHandler;

    private ClickLeftHeadListener clickLeftHeadListener;

    // IM 层的事件都转到主线程，再分发给 IMEventListener
    private static final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(final List<TIMMessage> msgs) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (IMEventListener l : imEventListeners) {
                        l.onNewMessages(msgs);
                    }
                    ConversationManagerKit.getInstance().notifyChanged();
                }
            });
            return false;
        }
    };

    private static final TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    prefs().edit().remove(KEY_LOGIN_USER).apply();
                    for (IMEventListener l : imEventListeners) {
                        l.onForceOffline();
                    }
                    ConversationManagerKit.getInstance().notifyChanged();
                }
            });
        }

        @Override
        public void onUserSigExpired() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (IMEventListener l : imEventListeners) {
                        l.onUserSigExpired();
                    }
                }
            });
        }
    };

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    /** 进程启动时调用：恢复上次登录的成员（消息保存在进程内的 IM 存储里） */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        // sdkAppId and the configs argument are ignored, so no IM SDK is initialised and
        // getConfigs keeps returning this class's own configs, unlike TUIKit, which initialises
        // with them.
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        imEventListeners.clear();
        TIMManager manager = TIMManager.getInstance();
        manager.login(prefs().getString(KEY_LOGIN_USER, null));
        manager.addMessageListener(messageListener);
        manager.setUserStatusListener(userStatusListener);
    }

    /** 同一个监听只加一次 */
    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !imEventListeners.contains(listener)) {
            imEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        imEventListeners.remove(listener);
    }

    /** 以成员 id 登录；userSig 由后台签发，这里只要求非空。换人登录时直接切换 */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        // Answers synchronously, before login returns, with 70001 as the only error, whereas
        // TUIKit's login reports only after the IM server replies.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callBack.onError("TUIKit", 70001, "userID or userSig is empty");
            return;
        }
        TIMManager.getInstance().login(userId);
        prefs().edit().putString(KEY_LOGIN_USER, userId).apply();
        ConversationManagerKit.getInstance().notifyChanged();
        callBack.onSuccess(null);
    }

    public static void logout(IUIKitCallBack callBack) {
        TIMManager.getInstance().logout();
        prefs().edit().remove(KEY_LOGIN_USER).apply();
        ConversationManagerKit.getInstance().notifyChanged();
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKit getInstance() {
        return instance;
    }

    public void setClickLeftHeadListener(ClickLeftHeadListener listener) {
        clickLeftHeadListener = listener;
    }

    public ClickLeftHeadListener getClickLeftHeadListener() {
        return clickLeftHeadListener;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** 聊天界面里点头像：左边是对方，右边是自己 */
    public interface ClickLeftHeadListener {
        void onClickLeftHeadListener();

        void onClickRightHeadListener();
    }
}
