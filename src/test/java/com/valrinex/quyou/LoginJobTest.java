/*
 * Exercises sign-in against the test server: phone and SMS code, with the country code chosen in
 * ChooseCountryActivity; registration; and WeChat login, where a new WeChat account must bind a
 * phone before reaching home. askCode is the step all of these share. It types a phone, taps for a
 * code, checks the countdown, waits for the sent toast and reads the code the server store
 * recorded for the full number. Success is judged by the login JSON saved in preferences (parsed
 * by stored), by the IM SDK's login user and by the server store's members. weChatAnswers plays
 * WeChat's reply through the SDK's own channel, which starts WXEntryActivity.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valrinex.quyou.activitys.BindPhoneActivity;
import com.valrinex.quyou.activitys.ChooseCountryActivity;
import com.valrinex.quyou.activitys.FillUserInfoActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.RegisterActivity;
import com.valrinex.quyou.areaCode.CountrySortModel;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.wxapi.WXEntryActivity;

import org.junit.Test;

import java.time.Duration;

/** Phone + SMS login (country code), registering, and WeChat login with binding a phone. */
public class LoginJobTest extends AppTest {

    /**
     * Parses the login JSON saved in preferences, so tests can compare its member info and id with
     * the server store.
     */
    private LoginBean stored() {
        return GsonUtil.parseJsonWithGson(storedLogin(), LoginBean.class);
    }

    /** Asks for a code on a screen with et_phone/tv_get_code and returns the code the phone got. */
    private String askCode(Activity screen, String phone, String sentTo, String sentToast) {
        type(screen, R.id.et_phone, phone);
        click(screen.findViewById(R.id.tv_get_code));
        // Right after the tap, the button shows the countdown text and is disabled, before the
        // server's answer is awaited.
        assertTrue(text(screen, R.id.tv_get_code).startsWith("重新獲取("));
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());
        assertTrue(awaitToast(sentToast));
        // sentTo is the country code digits, without the plus, followed by the phone: "86" + phone
        // by default, "852" + phone after +852 was chosen.
        return server.store.smsCode(sentTo);
    }

    @Test
    public void phoneLoginStoresLoginLogsIntoImAndOpensHome() {
        LoginActivity login = launch(LoginActivity.class);
        String phone = newPhone();
        String code = askCode(login, phone, "86" + phone, "驗證碼發送成功");
        type(login, R.id.et_code, code);
        click(login.findViewById(R.id.tv_login));
        assertNotNull(awaitStarted(HomeActivity.class));
        assertTrue(login.isFinishing());
        LoginBean bean = stored();
        assertEquals("86" + phone, bean.data.memberInfo.mobilePhone);
        // The IM login uses the member id as its user id, so this shows the app logged into IM as
        // the stored member.
        assertEquals(bean.data.memberInfo.id, TIMManager.getInstance().getLoginUser());
        // A non-empty IM_SIGN shows the signature for the IM login was saved alongside the login
        // JSON.
        assertFalse(((String) SharedPreferencesUtil.getData(app, CommonConstants.IM_SIGN, "")).isEmpty());
        assertEquals(server.store.memberByPhone("86" + phone).id, bean.data.memberInfo.id);
    }

    @Test
    public void countryCodeComesFromTheChooser() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tv_country_code));
        // The chooser is started for a result, so the test launches it with that same intent and
        // later delivers the chooser's answer back to login.
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        ChooseCountryActivity chooser = launch(ask);
        ListView list = chooser.findViewById(R.id.country_lv_list);
        // Clicks each row whose number is +852; the chooser finishes and sets its result on that
        // click.
        for (int i = 0; i < list.getCount(); i++) {
            if ("+852".equals(((CountrySortModel) list.getItemAtPosition(i)).countryNumber)) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The two activities were launched separately, so the chooser's result intent is handed to
        // login explicitly.
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("+852", text(login, R.id.tv_country_code));
        String phone = newPhone();
        assertNotNull(askCode(login, phone, "852" + phone, "驗證碼發送成功"));
        // 倒计时 60 秒后按钮恢复
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("獲取驗證碼", text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void loginFromAScreenReturnsThereAndNoNicknameFillsInfo() {
        // 从需要登录的页面来（activityFlag "1"）：登录后只关闭登录页
        LoginActivity login = launch(new Intent(app, LoginActivity.class).putExtra("activityFlag", "1"));
        String phone = newPhone();
        type(login, R.id.et_code, askCode(login, phone, "86" + phone, "驗證碼發送成功"));
        click(login.findViewById(R.id.tv_login));
        assertTrue(idleUntil(login::isFinishing, 10_000));
        assertNull(nextStarted());
        assertTrue(storedLogin().length() > 0);
        // 没有昵称的成员先去填写资料
        String phone2 = newPhone();
        // A member who exists with an empty nickname is sent to FillUserInfoActivity instead of
        // home after login.
        server.store.addMember("86" + phone2).nickname = "";
        login = launch(LoginActivity.class);
        type(login, R.id.et_code, askCode(login, phone2, "86" + phone2, "驗證碼發送成功"));
        click(login.findViewById(R.id.tv_login));
        assertNotNull(awaitStarted(FillUserInfoActivity.class));
    }

    @Test
    public void loginMistakesGiveTheirMessages() {
        LoginActivity login = launch(LoginActivity.class);
        // With no phone typed, both the code request and login stop at the same toast.
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("請輸入手機號", toast());
        click(login.findViewById(R.id.tv_login));
        assertEquals("請輸入手機號", toast());
        // A four-digit number fails the phone format check, which gives a different toast from an
        // empty field.
        type(login, R.id.et_phone, "1234");
        click(login.findViewById(R.id.tv_login));
        assertEquals("請輸入正確的手機號", toast());
        String phone = newPhone();
        String code = askCode(login, phone, "86" + phone, "驗證碼發送成功");
        // Chooses a code that cannot match: "000000", unless that is the real code, in which case
        // "111111".
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login));
        assertTrue(awaitToast("验证码错误"));
        // A rejected code must leave no stored login and keep the login screen open.
        assertEquals("", storedLogin());
        assertFalse(login.isFinishing());
        // With no active network, the same tap ends in the no-network toast instead of another
        // server answer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login.findViewById(R.id.tv_login));
        assertEquals("當前網絡不可用", toast());
    }

    @Test
    public void registerByPhoneAndCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = launch(nextStarted());
        // The register screen's messages differ in wording from the login screen's, so each screen
        // is checked against its own strings.
        click(register.findViewById(R.id.tv_next));
        assertEquals("请输入手机号", toast());
        String phone = newPhone();
        String code = askCode(register, phone, "86" + phone, "验证码发送成功");
        click(register.findViewById(R.id.tv_next));
        assertEquals("请输入验证码", toast());
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(register.findViewById(R.id.tv_next));
        assertTrue(awaitToast("验证码错误"));
        // A wrong code must not create the member on the server.
        assertNull(server.store.memberByPhone("86" + phone));
        type(register, R.id.et_code, code);
        click(register.findViewById(R.id.tv_next));
        Intent home = awaitStarted(HomeActivity.class);
        assertEquals("注册成功", toast());
        // A successful registration opens home with the flag "homeIndex" and finishes the register
        // screen.
        assertEquals("homeIndex", home.getStringExtra("flag"));
        assertTrue(register.isFinishing());
        assertNotNull(server.store.memberByPhone("86" + phone));
        // 已注册的手机号
        register = launch(RegisterActivity.class);
        type(register, R.id.et_code, askCode(register, phone, "86" + phone, "验证码发送成功"));
        click(register.findViewById(R.id.tv_next));
        assertTrue(awaitToast("该手机号已注册"));
        assertFalse(register.isFinishing());
    }

    /** WeChat's answer to the app's login request, delivered to wxapi.WXEntryActivity through WeChat's channel. */
    private void weChatAnswers(String code, int errCode) {
        // Builds the auth response WeChat would return. It is serialized to a bundle and sent
        // through MMessageActV2 to this package, with a content URI that carries the app's WeChat
        // id. state repeats the value the app's login request uses.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + CommonConstants.KEY_WX_ID;
        args.bundle = bundle;
        // send returns whether the start succeeded; the started intent is then taken with
        // nextStarted and launched, and WXEntryActivity must finish at once.
        assertTrue(MMessageActV2.send(app, args));
        WXEntryActivity entry = launch(nextStarted());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatLoginThenBindPhoneGoesHome() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tv_wx));
        // The test environment has no WeChat installed, so the button only toasts; the test then
        // plays WeChat's answer directly.
        assertEquals("您還未安裝微信app", toast());
        // 用户在微信里拒绝授权：不登录
        weChatAnswers("denied", BaseResp.ErrCode.ERR_AUTH_DENIED);
        idle();
        assertNull(nextStarted());
        assertNull(server.store.memberByOpenId("denied"));
        // The test server uses the code as the account's openId, which is how memberByOpenId finds
        // the member created by this answer.
        String openId = "wx-" + newPhone();
        weChatAnswers(openId, BaseResp.ErrCode.ERR_OK);
        Intent bindIntent = awaitStarted(BindPhoneActivity.class);
        Store.Member member = server.store.memberByOpenId(openId);
        assertEquals(member.id, bindIntent.getStringExtra("userId"));
        // The new WeChat member has no phone yet, so the app sends its id to BindPhoneActivity
        // instead of going home.
        assertNull(member.mobilePhone);

        BindPhoneActivity bind = launch(bindIntent);
        click(bind.findViewById(R.id.tv_sure));
        assertEquals("請輸入手機號", toast());
        String phone = newPhone();
        String code = askCode(bind, phone, "86" + phone, "驗證碼發送成功");
        type(bind, R.id.et_code, code);
        click(bind.findViewById(R.id.tv_sure));
        assertNotNull(awaitStarted(HomeActivity.class));
        // member is the store's own object, so the bind shows up on it directly as the full number
        // with "86".
        assertEquals("86" + phone, member.mobilePhone);
        assertEquals("86" + phone, stored().data.memberInfo.mobilePhone);
        assertEquals(member.id, TIMManager.getInstance().getLoginUser());

        // 已绑定手机号的微信账号再次登录：直接进首页
        SharedPreferencesUtil.saveData(app, CommonConstants.KEY_LOGIN_INFO, "");
        LoginActivity again = launch(LoginActivity.class);
        weChatAnswers(openId, BaseResp.ErrCode.ERR_OK);
        assertNotNull(awaitStarted(HomeActivity.class));
        assertTrue(idleUntil(again::isFinishing, 10_000));
        assertEquals(member.id, stored().data.memberInfo.id);
    }

    @Test
    public void bindPhoneMistakesGiveTheirMessages() {
        // addMember(null) makes a member with no phone, as a WeChat-only account has.
        Store.Member weChatOnly = server.store.addMember(null);
        BindPhoneActivity bind = launch(new Intent(app, BindPhoneActivity.class).putExtra("userId", weChatOnly.id));
        click(bind.findViewById(R.id.tv_get_code));
        assertEquals("請輸入手機號", toast());
        String phone = newPhone();
        String code = askCode(bind, phone, "86" + phone, "驗證碼發送成功");
        // Confirming with a code requested but not typed gives the enter-code toast.
        click(bind.findViewById(R.id.tv_sure));
        assertEquals("請輸入驗證碼", toast());
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.tv_sure));
        assertTrue(awaitToast("验证码错误"));
        // A wrong code must leave the member without a phone and with no stored login.
        assertNull(weChatOnly.mobilePhone);
        assertEquals("", storedLogin());
        assertFalse(bind.isFinishing());
    }
}
