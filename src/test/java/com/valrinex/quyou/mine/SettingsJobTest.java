/*
 * Checks the settings area end to end: each test logs in a new member, launches SettingsActivity,
 * taps rows and then checks the toasts, the started intents and the server store. `open` is the
 * shared step. It drains intents already started, taps a row, checks the class of the single
 * screen that tap starts and launches it, so calls can be nested to walk several pages deep. Two
 * tests change store fields, and the @After method puts them back.
 */
package com.valrinex.quyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.AboutProActivity;
import com.valrinex.quyou.activitys.AboutWeActivity;
import com.valrinex.quyou.activitys.ChooseCountryActivity;
import com.valrinex.quyou.activitys.CpsjActivity;
import com.valrinex.quyou.activitys.FeeExplainActivity;
import com.valrinex.quyou.activitys.LauncherActivity;
import com.valrinex.quyou.activitys.ModifyPhoneActivity;
import com.valrinex.quyou.activitys.NormalWebViewActivity;
import com.valrinex.quyou.activitys.PreRuleExplainActivity;
import com.valrinex.quyou.activitys.PtgfActivity;
import com.valrinex.quyou.activitys.ReturnRuleActivity;
import com.valrinex.quyou.activitys.SafeActivity;
import com.valrinex.quyou.activitys.SetPayPwdActivity;
import com.valrinex.quyou.activitys.SettingsActivity;
import com.valrinex.quyou.activitys.ShouceActivity;
import com.valrinex.quyou.activitys.ZcsqActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.util.UserHelper;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings, the about and rule pages, account security, changing the bound phone. */
public class SettingsJobTest extends AppTest {

    /**
     * Restores the store values changed by the version-update test and the rule-rows test: the
     * display switch on, version code 1, empty update text.
     */
    @After
    public void resetOperator() {
        server.store.wxDisplay = true;
        server.store.appVersionCode = 1;
        server.store.appVersionIntroduce = "";
    }

    /** Taps the row and opens what it starts, checking its class. */
    private <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // Drains intents left over from earlier taps so the next nextStarted() is the one this
        // click causes; without this loop an older start would be checked instead.
        while (nextStarted() != null) {
            continue;
        }
        click(from.findViewById(row));
        Intent i = nextStarted();
        // Compares class names because the started intent only carries the component name, not the
        // class object.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return launch(i);
    }

    @Test
    public void versionCacheUpdateAndLogout() throws IOException {
        loginNewMember();
        // Writes 4096 bytes into the cache dir so the cache size label starts above zero and
        // clearing has something to remove.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "big.bin"))) {
            out.write(new byte[4096]);
        }
        SettingsActivity settings = launch(SettingsActivity.class);
        assertEquals("1.0", text(settings, R.id.tv_version));
        assertFalse(text(settings, R.id.tv_cache).startsWith("0"));
        click(settings.findViewById(R.id.rl_cache));
        assertTrue(awaitToast("清理完成"));
        // After clearing, the label reads "0Kb" and the file written above is gone.
        assertEquals("0Kb", text(settings, R.id.tv_cache));
        assertFalse(new File(app.getCacheDir(), "big.bin").exists());

        // With the store at version code 1 the app reports it is already up to date. Raising the
        // code to 2 makes the same tap show the update text and start a VIEW intent on the
        // server's apk path.
        click(settings.findViewById(R.id.rl_update));
        assertTrue(awaitToast("當前已是最新版本!"));
        server.store.appVersionCode = 2;
        server.store.appVersionIntroduce = "修正問題";
        click(settings.findViewById(R.id.rl_update));
        assertTrue(awaitToast("修正問題"));
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "files/app/quyou.apk", download.getDataString());

        // Logging out needs the dialog's OK. It empties the stored login, starts LauncherActivity
        // and finishes settings.
        click(settings.findViewById(R.id.rl_logout));
        click(Pick.dialog().findViewById(R.id.tv_ok));
        assertEquals("", storedLogin());
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theOperatorSwitchHidesTheRuleRows() {
        loginNewMember();
        // Set before launch, because the screen reads this switch when it opens. The rows hide
        // only after that read, hence the wait of up to 10 s.
        server.store.wxDisplay = false;
        SettingsActivity settings = launch(SettingsActivity.class);
        assertTrue(idleUntil(() -> settings.findViewById(R.id.rl_pro).getVisibility() == View.GONE, 10_000));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_shouce).getVisibility());
    }

    @Test
    public void aboutAndRulePagesOpenTheirWebPages() {
        loginNewMember();
        SettingsActivity settings = launch(SettingsActivity.class);
        AboutWeActivity about = open(settings, R.id.rl_about, AboutWeActivity.class);
        assertEquals("版本號:1.0", text(about, R.id.tv_version));
        assertEquals("隱私政策", text(open(about, R.id.tv_privite, NormalWebViewActivity.class), R.id.tv_title));

        AboutProActivity pro = open(settings, R.id.rl_pro, AboutProActivity.class);
        open(pro, R.id.rl_fee, FeeExplainActivity.class);
        open(pro, R.id.rl_pre_order, PreRuleExplainActivity.class);
        open(pro, R.id.rl_return_rule, ReturnRuleActivity.class);
        assertEquals("服務合同", text(open(pro, R.id.rl_hetong, NormalWebViewActivity.class), R.id.tv_title));

        ShouceActivity shouce = open(settings, R.id.rl_shouce, ShouceActivity.class);
        // Each inner open returns the middle page, and the outer open taps a row on that page. The
        // same row id on both levels still means two different screens.
        open(open(shouce, R.id.rl_register, ZcsqActivity.class), R.id.rl_register, NormalWebViewActivity.class);
        assertEquals("上架規則", text(open(open(shouce, R.id.rl_market, CpsjActivity.class), R.id.rl_gz,
                NormalWebViewActivity.class), R.id.tv_title));
        assertEquals("管家服務規範", text(open(open(shouce, R.id.rl_guifan, PtgfActivity.class), R.id.rl_server,
                NormalWebViewActivity.class), R.id.tv_title));
    }

    @Test
    public void accountSecurityAndChangingTheBoundPhone() {
        Store.Member me = loginNewMember();
        String old = me.mobilePhone;
        SettingsActivity settings = launch(SettingsActivity.class);
        SafeActivity safe = open(settings, R.id.rl_safe, SafeActivity.class);
        // The phone shows with a leading "+" and loads asynchronously, so the test waits for it. A
        // new member has no pay password, so the title offers to set one.
        assertTrue(idleUntil(() -> ("+" + old).equals(text(safe, R.id.tv_phone)), 10_000));
        assertTrue(idleUntil(() -> "设置支付密码".equals(text(safe, R.id.tv_pwd_title)), 10_000));
        open(safe, R.id.rl_pwd, SetPayPwdActivity.class);
        ModifyPhoneActivity modify = open(safe, R.id.rl_phone, ModifyPhoneActivity.class);

        click(modify.findViewById(R.id.tv_get_code));
        // Asking for a code with no number typed only toasts a prompt.
        assertEquals("请输入手机号", toast());
        // 换成香港区号
        click(modify.findViewById(R.id.ll_for_country_code));
        // The country picker is started for a result. receiveResult hands back "+852" as if the
        // user had picked it, and the label updates from that extra.
        Intent choose = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCountryActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(modify).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("countryCode", "+852"));
        assertEquals("+852", text(modify, R.id.tv_country_code));
        String phone = newPhone();
        type(modify, R.id.et_phone, phone);
        click(modify.findViewById(R.id.tv_submit));
        // Submitting without a code is refused before any request is made.
        assertEquals("请输入验证码", toast());
        click(modify.findViewById(R.id.tv_get_code));
        assertTrue(awaitToast("验证码发送成功"));
        // The store keys the sent code by the country code without "+" followed by the number.
        String code = server.store.smsCode("852" + phone);
        // Always types a code that differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(modify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(modify.findViewById(R.id.tv_submit));
        assertTrue(awaitToast("验证码错误"));
        // A wrong code leaves the bound phone unchanged.
        assertEquals(old, me.mobilePhone);
        type(modify, R.id.et_code, code);
        click(modify.findViewById(R.id.tv_submit));
        assertTrue(awaitToast("修改绑定手机号成功"));
        assertTrue(modify.isFinishing());
        // A successful change stores "852" plus the number both on the server and in UserHelper,
        // and a fresh SafeActivity shows it with "+".
        assertEquals("852" + phone, me.mobilePhone);
        assertEquals("852" + phone, UserHelper.getMobile());
        SafeActivity again = launch(SafeActivity.class);
        assertTrue(idleUntil(() -> ("+852" + phone).equals(text(again, R.id.tv_phone)), 10_000));
    }
}
