/*
 * Shows an about screen with the installed app's version name and two links that open agreement
 * pages in NormalWebViewActivity. Binding happens in onCreate after setContentView, which fills
 * tvVersion before it is written. onDestroy releases the binding.
 */
package com.valrinex.quyou.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class AboutWeActivity extends BaseActivity {

    /**
     * Public so the binding can assign it directly; it is null before bind and again after
     * onDestroy.
     */
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        unbinder = ButterKnife.bind(this);
        // Runs after bind because tvVersion is only set by it; if the version lookup fails, string
        // concatenation shows "null" after the prefix.
        tvVersion.setText("版本號:" + packageName(this));
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }



    /**
     * Asks PackageManager, with flags 0, for this app's own package and returns its versionName.
     * If the lookup throws NameNotFoundException, it prints the stack trace and returns null.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
    /**
     * 隱私政策
     */
    @OnClick(R.id.tv_privite)
    public void showPrivatePro(){
        Intent intent = new Intent(this , NormalWebViewActivity.class);
        intent.putExtra("url","http://app.example/service_protocol/PrivacyPolicy.html");
        intent.putExtra("title","隱私政策");
        startActivity(intent);
    }

    /**
     * 服務協議
     */
    @OnClick(R.id.tv_service)
    public void showServicePro(){
        // Opens the same page and title as the user agreement row on AboutProActivity.
        Intent intent = new Intent(this , NormalWebViewActivity.class);
        intent.putExtra("url","http://app.example/service_protocol/UserProtocol.html");
        intent.putExtra("title","用戶協議");
        startActivity(intent);
    }
}
