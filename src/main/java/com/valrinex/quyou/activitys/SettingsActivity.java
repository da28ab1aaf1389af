/*
 * Settings screen: shows the app version and cache size, opens several sub-screens, clears the
 * cache, checks the server for a newer build and logs the user out. On creation it asks the server
 * whether the rlPro and rlShouce rows should be visible. Cache clearing runs the clearCache
 * Runnable on a new thread, which reports back through handler with message 0 for cleared or 1 for
 * failed. Each message closes the loading dialog opened by the tap. Logout removes the push alias,
 * blanks stored login and search data, and opens LauncherActivity.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.AppVersionBean;
import com.valrinex.quyou.bean.WeatherShowBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CacheDataManager;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.socks.library.KLog;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.rl_shouce)
    public RelativeLayout rlShouce;
    @BindView(R.id.rl_pro)
    public RelativeLayout rlPro;
    @BindView(R.id.tv_cache)
    public TextView tvCache;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    private Unbinder unbinder;
    /**
     * Built when the activity is constructed, using the application context. Its reply switches
     * both rows on or off through initData. It returns early if the reply did not parse or if the
     * view fields were already cleared by unbind.
     */
    private VolleyCommunicateServerHelper wxDisplayHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
        @Override
        public String getRequestURL() {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/SmsContent/getwxdisplay";
        }

        @Override
        public void onResponse(int requestType, String response) {
            WeatherShowBean weatherShowBean = GsonUtil.parseJsonWithGson(response, WeatherShowBean.class);
            if (weatherShowBean == null || rlPro == null || rlShouce == null)
                return;
            initData(weatherShowBean.data);
        }

        @Override
        public void disConnection() {

        }

        @Override
        public void onErrorResponse(String response) {
        }

        @Override
        public String getParams(int requestType) {
            return null;
        }

        @Override
        public void dismissDialog() {

        }
    });

    /**
     * true shows both rows; false hides them and removes their space with GONE.
     */
    private void initData(boolean data) {
        if (data) {
            rlPro.setVisibility(View.VISIBLE);
            rlShouce.setVisibility(View.VISIBLE);
        } else {
            rlPro.setVisibility(View.GONE);
            rlShouce.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        unbinder = ButterKnife.bind(this);
        // The version label is filled from CommonUtils.packageName.
        tvVersion.setText(CommonUtils.packageName(SettingsActivity.this));

        // If reading the cache size throws, the label keeps its layout text and the screen still
        // opens.
        try {
            tvCache.setText(CacheDataManager.getTotalCacheSize(SettingsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent once per creation with request id 0; the two rows keep their layout visibility
        // until the reply arrives.
        wxDisplayHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.rl_black_list)
    public void showBlackList() {
        startActivity(new Intent(SettingsActivity.this, PrivateActivity.class));
    }

    @OnClick(R.id.rl_safe)
    public void showSafeItem() {
        startActivity(new Intent(SettingsActivity.this, SafeActivity.class));
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.rl_about_pro)
    public void showAboutPro() {
        startActivity(new Intent(SettingsActivity.this, AboutProActivity.class));
    }

    /**
     * Loading dialog for a cache clear in progress; a new one is created on each tap and closed by
     * handler.
     */
    private LoadingDialogView dialogView = null;

    @OnClick(R.id.rl_clear_cache)
    public void clearCache() {
        // Each tap opens a new loading dialog and starts a separate worker thread. The outcome
        // reaches the UI only through handler.
        dialogView = new LoadingDialogView(SettingsActivity.this, "");
        dialogView.show();
        Thread t = new Thread(new clearCache());
        t.start();
    }

    @OnClick(R.id.rl_shouce)
    public void aboutShouce() {
        startActivity(new Intent(SettingsActivity.this, ShouceActivity.class));
    }

    @OnClick(R.id.rl_update)
    public void updateApp() {
        checkAppVersion();
    }

    private void checkAppVersion() {
        // A new helper is created on each tap, bound to this activity's context.
        VolleyCommunicateServerHelper versionHttp = new VolleyCommunicateServerHelper(SettingsActivity.this, new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int what, String response) {
                ResponseObject responseObject = GsonUtil.parseJsonWithGson(
                        response, ResponseObject.class);
                if (responseObject == null)
                    return;
                // A reply that does not parse, or any code other than "200", gives the user no
                // feedback.
                if ("200".equals(responseObject.getCode())) {
                    KLog.e("version_info==" + response);
                    AppVersionBean versionBean = GsonUtil.parseJsonWithGson(
                            response, AppVersionBean.class);
                    // Updates only when the server's versionCode is strictly greater than the
                    // installed one; an equal or lower code shows the already-latest message.
                    if (versionBean.data.versionCode > CommonUtils.getVersionCode(SettingsActivity.this)) {
                        // An isForce of "0" makes the update optional; any other value makes it
                        // forced.
                        boolean isForce = versionBean.data.isForce.equals("0") ? false : true;
                        CommonUtils.updateApp(versionBean.data.url, versionBean.data.introduce, isForce);
                    } else {
                        CommonUtils.showShort(SettingsActivity.this, "當前已是最新版本!");
                    }

                }
            }

            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL
                        + "honghu-app-service/appVersion/appUpdate?type=android";
            }

            @Override
            public String getParams(int what) {
                return null;
            }

            @Override
            public void disConnection() { }

            @Override
            public void dismissDialog() { }

        });
        versionHttp.sendRequest(0, null, false);
    }


    @OnClick(R.id.rl_logout)
    public void logoutApp() {
        logoutDidalog();
    }

    @OnClick(R.id.rl_about_me)
    public void showAboutMe() {
        startActivity(new Intent(SettingsActivity.this, AboutWeActivity.class));
    }

    /**
     * Builds a confirmation dialog 85% of the display width that ignores touches outside it.
     * Cancel only closes the dialog.
     */
    private void logoutDidalog() {

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        View scanDialog = LayoutInflater.from(SettingsActivity.this)
                .inflate(R.layout.dialog_normal, null);
        // 创建Dialog对象
        final Dialog dialogLogout = new Dialog(SettingsActivity.this,
                R.style.AlertDialogStyle);
        // 将布局设置给Dialog
        dialogLogout.setContentView(scanDialog);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout lLayout_bg = (LinearLayout) scanDialog
                .findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(lp);
        dialogLogout.show();

        TextView tv_cancel = (TextView) scanDialog
                .findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();

            }

        });
        TextView tv_ok = (TextView) scanDialog
                .findViewById(R.id.tv_ok);
        // On confirm, in order: remove the push alias for UserHelper.getRecordName, blank the
        // search history and login info, open LauncherActivity, then close the dialog and this
        // screen.
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JPushInterface.deleteAlias(SettingsActivity.this, UserHelper.getRecordName());// 清空推送标记
                SharedPreferencesUtil.saveData(SettingsActivity.this, "key_search_history", "");//清空搜索历史
                SharedPreferencesUtil.saveData(SettingsActivity.this, "key_login_info", "");//清空登录信息
                Intent intent = new Intent(SettingsActivity.this, LauncherActivity.class);

                startActivity(intent);
                dialogLogout.dismiss();
                SettingsActivity.this.finish();

            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Runs on its own thread, off the main thread. It clears all caches, waits 3 s, then reads the
     * size again. A size text whose first character is "0" counts as cleared and sends message 0;
     * any other text, or any exception along the way, sends message 1. It touches no views itself.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(SettingsActivity.this);
                Thread.sleep(3000);

                if (CacheDataManager.getTotalCacheSize(SettingsActivity.this).startsWith("0")) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(1);
            }

        }

    }

    /**
     * Created as a field while the activity is constructed on the main thread, so messages sent
     * from the worker are handled there, where toasts and the cache label can be changed. Both
     * outcomes close the loading dialog when one exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                Toast.makeText(SettingsActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    // After a successful clear, the label is set to a fixed zero rather than read
                    // again from CacheDataManager.
                    tvCache.setText("0Kb");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            } else {
                Toast.makeText(SettingsActivity.this, "清理失败", Toast.LENGTH_SHORT).show();
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        }
    };
}
