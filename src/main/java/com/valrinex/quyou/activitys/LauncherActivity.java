/*
 * Decides where the app goes at start-up. When the launching intent carries a msgType, it opens
 * the matching page at once and finishes. Otherwise it fades in the splash view, asks for fine
 * location, and then sends one request whose reply feeds skinActivity. skinActivity shows the
 * privacy-agreement dialog until AGREE_PRO has been saved, then routes to GuideActivity,
 * LoginActivity or HomeActivity. The dialog's confirm button repeats that routing after saving the
 * agreement, and once a route is chosen the activity finishes itself.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.githang.statusbar.StatusBarCompat;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.WeatherShowBean;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.util.UserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

/*
 * app启动界面
 * */
public class LauncherActivity extends FragmentActivity {

    //服务器通讯
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Notification type read from the launching intent; when non-empty it selects the direct jump
     * in onCreate and is forwarded as the msgType extra to the page that is opened.
     */
    private String msgType = "";
    /**
     * Id that comes with types 13 and 14; it becomes the videoId for PlayOneVideoActivity, and an
     * empty value skips opening that page.
     */
    private String businessId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The helper sends one request whose boolean "data" decides whether the guide may be
        // shown. onResponse moves the user on; a lost connection, an error or an unreadable reply
        // moves the user on without the guide.
        serverHelper = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public String getParams(int sendFlag) {
                return null;
            }

            @Override
            public String getRequestURL() {
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/SmsContent/getwxdisplay";
            }

            @Override
            public void onResponse(int sendFlag, String responseStr) {
                WeatherShowBean bean = GsonUtil.parseJsonWithGson(responseStr, WeatherShowBean.class);
                skinActivity(bean != null && bean.data);
            }

            @Override
            public void disConnection() {
                skinActivity(false);
            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void onErrorResponse(String errMsg) {
                skinActivity(false);
            }
        });

        // Clearing the static reference after finish stops a later start from finishing the same
        // instance again and drops the hold on a finished activity.
        if (HomeActivity.activityInstance != null) {
            HomeActivity.activityInstance.finish();
            HomeActivity.activityInstance = null;
        }//结束已缓存的首页实例

        //隐藏导航栏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This assigns the flag rather than adding it, so any other system UI flags already in the
        // window's attributes are replaced.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(lp);
        //设置状态栏背景颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        RelativeLayout relativeLayout = findViewById(R.id.splash_root);
        // Fades the splash root from 30% to full opacity over 1500 ms; the listener attached below
        // reacts only to the end of this fade.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(1500);
        // getStringExtra gives null when the extra is absent, which TextUtils.isEmpty treats as
        // empty, so a plain launch never reaches the switch.
        msgType = getIntent().getStringExtra("msgType");
        businessId = getIntent().getStringExtra("businessId");

        //有消息类型时直接跳转对应页面
        if (!TextUtils.isEmpty(msgType)) {
            // Every case forwards msgType. For example "3", "5", "8" and "9" all open
            // ManagerOrderActivity at currentPosition 1, while "4" and "6" open MyOrderActivity at
            // positions 1 and 2.
            switch (msgType) {
                case "1"://审核通过
                    Intent intent = new Intent(this, AuthSucessActivity.class);
                    intent.putExtra("msgType", msgType);
                    startActivity(intent);
                    break;
                case "2"://审核失败
                    Intent intent2 = new Intent(this, AuthFailActivity.class);
                    intent2.putExtra("msgType", msgType);
                    startActivity(intent2);
                    break;
                case "3":
                case "5":
                case "8":
                case "9":
                    Intent intent3 = new Intent(this, ManagerOrderActivity.class);
                    intent3.putExtra("currentPosition", 1);
                    intent3.putExtra("msgType", msgType);
                    startActivity(intent3);
                    break;
                case "4":
                    Intent intent4 = new Intent(this, MyOrderActivity.class);
                    intent4.putExtra("currentPosition", 1);
                    intent4.putExtra("msgType", msgType);
                    startActivity(intent4);
                    break;
                case "6":
                    Intent intent5 = new Intent(this, MyOrderActivity.class);
                    intent5.putExtra("currentPosition", 2);
                    intent5.putExtra("msgType", msgType);
                    startActivity(intent5);
                    break;
                case "10":
                    Intent intent6 = new Intent(this, FansAndFollowActivity.class);
                    intent6.putExtra("listType", 0);
                    intent6.putExtra("msgType", msgType);
                    startActivity(intent6);
                    break;
                case "12":
                    Intent intent7 = new Intent(this, LikeListActivity.class);
                    intent7.putExtra("msgType", msgType);
                    startActivity(intent7);
                    break;
                case "13":
                    // Without a businessId nothing is opened, but the activity still finishes
                    // after the switch.
                    if (!TextUtils.isEmpty(businessId)) {
                        Intent intent8 = new Intent(this, PlayOneVideoActivity.class);
                        intent8.putExtra("videoId", businessId);
                        intent8.putExtra("msgType", msgType);
                        startActivity(intent8);
                    }
                    break;
                case "14":
                    if (!TextUtils.isEmpty(businessId)) {
                        Intent intent8 = new Intent(this, PlayOneVideoActivity.class);
                        intent8.putExtra("videoId", businessId);
                        intent8.putExtra("msgType", msgType);
                        startActivity(intent8);
                    }
                    break;
            }
            // Runs for every msgType, including values no case matches, so such an intent ends
            // this activity without the splash, the agreement dialog or any page.
            finish();
            return;
        }

        // Reached only for launches without a msgType.
        relativeLayout.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting from onAnimationEnd means the permission prompt and the guide-check
                // request come only after the full fade has played.
                requestPermission();
            }
        });
    }

    /**
     * Asks for fine location through RxPermissions. The lambda ignores whether it was granted, so
     * any emitted answer sends the guide-check request with sendFlag 0.
     */
    @SuppressLint("CheckResult")
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {

            serverHelper.sendRequest(0, null, false);

        });
    }

    /**
     * Chooses the next screen from the server's guide flag and stored preferences. With AGREE_PRO
     * still empty it defers to the dialog; with isShowGuide true and IS_GUIUD_FINISH false it
     * opens GuideActivity; otherwise UserHelper.hasLogin() picks LoginActivity or HomeActivity.
     * For example, a user who has agreed and gets isShowGuide false goes straight to HomeActivity
     * if logged in.
     */
    private void skinActivity(boolean isShowGuide) {
        String agreePro = (String) SharedPreferencesUtil.getData(this, "AGREE_PRO", "");
        if (TextUtils.isEmpty(agreePro)) {
            showProDialog(isShowGuide);
            // Returning here leaves the activity open, because only the dialog's buttons then
            // finish it or route on.
            return;
        }

        //判断是否显示引到页
        if (isShowGuide && !((boolean) SharedPreferencesUtil.getData(this, "IS_GUIUD_FINISH", false))) {
            startActivity(new Intent(this, GuideActivity.class));
            // The guide path finishes without the fade transition used on the login and home
            // paths.
            finish();
            return;
        }
        if (!UserHelper.hasLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
        // Called right after finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //按键事件
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a back-key press this returns false before super.onKeyDown, where the activity's
        // default back handling would begin, so that handling does not start from this event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //隐私协议对话框
    private void showProDialog(boolean isShowGuide) {
        // Shows a dialog that cannot be dismissed by back or by touching outside, so its cancel
        // and confirm buttons are the only exits; isShowGuide is carried into the confirm handler
        // so it can route as skinActivity would.
        final Dialog dialogLogout;
        //获取屏幕宽高
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_private, null);
        dialogLogout = new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        dialogLogout.setCancelable(false);//不可取消
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout llayout_bg = view.findViewById(R.id.lLayout_bg);
        // The panel is 85% of the display width, e.g. 1080 px gives (int) 918.0 = 918 px, and its
        // height wraps the content.
        llayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogLogout.show();

        TextView tvPrivate = view.findViewById(R.id.tv_private);
        tvPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a policy page leaves the dialog in place, so the user comes back to the
                // same choice.
                Intent intent = new Intent(LauncherActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url", "http://app.example/service_protocol/PrivacyPolicy.html");
                intent.putExtra("title", "隱私政策");
                startActivity(intent);
            }
        });


        TextView tvUserPro = view.findViewById(R.id.tv_user_pro);
        tvUserPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LauncherActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url", "http://app.example/service_protocol/UserProtocol.html");
                intent.putExtra("title", "用戶協議");
                startActivity(intent);
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining finishes without saving AGREE_PRO, so the next start shows this dialog
                // again.
                dialogLogout.dismiss();
                finish();
            }
        });

        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                // Any non-empty value works here, since skinActivity only tests this key with
                // TextUtils.isEmpty.
                SharedPreferencesUtil.saveData(LauncherActivity.this, "AGREE_PRO", "agreePro");
                //判断是否显示引到页
                if (isShowGuide && !((boolean) SharedPreferencesUtil.getData(LauncherActivity.this, "IS_GUIUD_FINISH", false))) {
                    Intent intent = new Intent(LauncherActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {//直接到登录界面
                    if (!UserHelper.hasLogin()) {
                        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
                    }
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }


            }
        });
    }

}
