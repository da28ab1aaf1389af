/*
 * Sets up shared services once per process in onCreate: a Volley request queue, logging, MMKV
 * storage, the TUIKit chat SDK, a main-thread Handler, location updates and JPush. The class
 * registers itself as the Tencent location listener and keeps the latest latitude, longitude and
 * city for its getters. The static accessors return values only after onCreate has run; before
 * that they give null or 0.
 */
package com.valrinex.quyou;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.socks.library.KLog;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;

public class MyApplication extends Application implements TencentLocationListener {
    RequestQueue mQueue;
    private static MyApplication instance;
    /**
     * Created at field initialization; onCreate sets its interval and level before registering it.
     */
    private TencentLocationRequest request = TencentLocationRequest.create();
    private TencentLocationListener listener;
    /**
     * Stay at 0.0, and city stays null, until the first fix with ERROR_OK arrives.
     */
    private double lat, lng;
    private String city;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for code run later in onCreate and after it.
        instance = this;

        mQueue = Volley.newRequestQueue(getApplicationContext());
        mContext = this;
        KLog.init(true);
        MMKV.initialize(this);
        initTUIKit();

        // Constructed here on the main thread, so the no-argument Handler binds to the main looper
        // and its posts run on the UI thread.
        mHandler = new Handler();
        // Asks for an update every 3000 ms; the level value is passed to the SDK unchanged.
        request.setInterval(3000).setRequestLevel(3);
        // onCreate runs on the main thread, so this id is the main thread's.
        mMainThreadId = android.os.Process.myTid();
        init(request);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }


    private static int mMainThreadId;

    private static Handler mHandler;

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    protected static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initTUIKit() {
        TUIKitConfigs configs = TUIKit.getConfigs();
        // SDKAPPID is a long; the (int) cast keeps only its low 32 bits.
        configs.setSdkConfig(new TIMSdkConfig((int) CommonConstants.SDKAPPID));
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        //TUIKit的初始化函数
        TUIKit.init(this, (int) CommonConstants.SDKAPPID, configs);
        // Each override except onNewMessages only calls super. onNewMessages has an empty body, so
        // the base handling for new messages does not run.
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                // 用户签名过期啦
            }

            @Override
            public void onConnected() {
                super.onConnected();
            }

            @Override
            public void onDisconnected(int i, String s) {
                super.onDisconnected(i, s);
            }

            @Override
            public void onWifiNeedAuth(String s) {
                super.onWifiNeedAuth(s);
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
            }

            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                super.onGroupTipsEvent(elem);
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
            }
        });
    }

    public RequestQueue getQueue() {
        return mQueue;
    }

    public void init(TencentLocationRequest request) {
        listener = this;

        // A return of 0 counts as successful registration; any other code only logs a failure, and
        // startup continues without location updates.
        if (TencentLocationManager.getInstance(this).requestLocationUpdates(request, listener) == 0) {
            KLog.e("initLoaction", "注册位置监听器成功！");
        } else {
            KLog.e("initLoaction", "注册位置监听器失败！");
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Any other error code leaves the previous fix in place instead of clearing it.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        lat = location.getLatitude();
        lng = location.getLongitude();
        city = location.getCity();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }
}
