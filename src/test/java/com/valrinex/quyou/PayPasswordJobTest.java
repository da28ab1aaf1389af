/*
 * Drives a logged-in member's pay-password jobs through the app's screens and checks each outcome
 * on the member record the test server's store keeps. payPasswordEntry reaches the Mine tab's
 * pay-password row and returns the screen it starts. The first test sets the password on the
 * dialog number pad, with a mismatch along the way, then resets it on the forget screen with the
 * SMS code read from the store. The second test feeds each form bad field combinations and expects
 * their toasts. It then expects the server to refuse a second set and a wrong SMS code.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.valrinex.quyou.activitys.ForgetPayPwdActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.SetPayPwdActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.widgets.PayPwdEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Setting the pay password (six digits, twice); resetting it by SMS code. */
public class PayPasswordJobTest extends WalletTestBase {

    /** Opens the pay-password entry of the Mine tab once it knows whether one is set; the screen it starts. */
    private Intent payPasswordEntry() {
        HomeActivity home = launch(HomeActivity.class);
        click(home.findViewById(R.id.rl_mine));
        // Drains the intents the tab click started, so the nextStarted poll below sees only what
        // the pay-password row starts.
        while (nextStarted() != null) {
            idle();
        }
        // A one-element array lets the lambda hand the started intent back out.
        Intent[] next = new Intent[1];
        // Clicks the row again on every poll, for up to 10 s, because it starts nothing until the
        // tab knows whether a password is set.
        assertTrue(idleUntil(() -> {
            click(home.findViewById(R.id.ll_pass_wk));
            return (next[0] = nextStarted()) != null;
        }, 10_000));
        return next[0];
    }

    /** Presses the digits on the screen's number pad. */
    private static void press(Dialog pad, String digits) {
        for (char d : digits.toCharArray()) {
            // Matches pad keys by tag against the digit's string; every button carrying that tag
            // is clicked, once per digit.
            for (Button b : views(pad.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
                if (String.valueOf(d).equals(b.getTag())) {
                    click(b);
                }
            }
        }
    }

    private static boolean finishDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The finish dialog is recognised by holding a tv_finish view, not by being the latest
        // dialog alone.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_finish) != null;
    }

    private static void waitAnimations() {
        // Advances the main looper two seconds of test time so the pad's show and switch
        // animations complete before keys are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void setOnTheNumberPadTwiceThenResetBySmsCode() {
        Store.Member me = loginNewMember();
        Intent entry = payPasswordEntry();
        // Checked at the end to contain neither password.
        List<String> urls = requestUrls();
        assertEquals(SetPayPwdActivity.class.getName(), entry.getComponent().getClassName());
        SetPayPwdActivity set = launch(entry);
        waitAnimations();
        // After the animations the number pad is the newest dialog.
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        press(pad, "123456");
        waitAnimations();
        // A confirmation differing from the first entry gives the mismatch toast and clears the
        // second field, so 123456 can be entered again.
        press(pad, "654321");
        assertEquals("两次输入的密码不一致", toast());
        assertEquals("", ((PayPwdEditText) set.findViewById(R.id.pet_set_pwd_again)).getPwdText());
        press(pad, "123456");
        assertTrue(idleUntil(() -> finishDialogShown(), 10_000));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertTrue(set.isFinishing());
        assertEquals(SetPayPwdActivity.SET_PASSWORD_SUCCESS, shadowOf(set).getResultCode());
        // The member record is the store's own object, so the server's write shows here without
        // refetching.
        assertEquals("123456", me.payPassword);

        // 已设置：入口改为忘记密码，短信验证码重置
        entry = payPasswordEntry();
        // With a password now set, the same row starts the forget screen instead.
        assertEquals(ForgetPayPwdActivity.class.getName(), entry.getComponent().getClassName());
        ForgetPayPwdActivity forget = launch(entry);
        assertEquals("+" + me.mobilePhone, text(forget, R.id.tv_phone));
        click(forget.findViewById(R.id.tv_send_verfication));
        // Waits both for the store to hold a code for this phone under "7" and for the send button
        // to count down, its text ending in "s".
        assertTrue(idleUntil(() -> server.store.smsCode(me.mobilePhone, "7") != null && text(forget, R.id.tv_send_verfication).endsWith("s"), 10_000));
        type(forget, R.id.et_verfication, server.store.smsCode(me.mobilePhone, "7"));
        type(forget, R.id.et_pwd, "654321");
        type(forget, R.id.et_pwd_again, "654321");
        click(forget.findViewById(R.id.tv_reset_pwd));
        assertTrue(awaitToast("支付密碼修改成功"));
        assertTrue(forget.isFinishing());
        assertEquals("654321", me.payPassword);
        // 支付密码不进请求地址
        assertFalse(urls.toString().contains("123456") || urls.toString().contains("654321"));
    }

    @Test
    public void passwordFormsCheckTheirFieldsAndTheServer() {
        Store.Member me = loginNewMember();
        SetPayPwdActivity set = launch(SetPayPwdActivity.class);
        // Each case is password, confirmation, expected toast, in check order: empty, too short,
        // no confirmation, mismatch.
        String[][] cases = {{"", "", "请输入支付密码"}, {"123", "", "支付密码须为6位数字"},
                {"123456", "", "请再次输入支付密码"}, {"123456", "654321", "两次输入的密码不一致，请重新输入"}};
        for (String[] c : cases) {
            type(set, R.id.et_pwd, c[0]);
            type(set, R.id.et_again, c[1]);
            click(set.findViewById(R.id.tv_sure));
            assertEquals(c[2], toast());
        }
        // None of the rejected cases reached the server.
        assertNull(me.payPassword);
        // et_pwd still holds 123456 from the last case, so only the confirmation is retyped.
        type(set, R.id.et_again, "123456");
        click(set.findViewById(R.id.tv_sure));
        assertTrue(idleUntil(() -> finishDialogShown(), 10_000));
        assertEquals("123456", me.payPassword);
        // 已设置过：后台的话
        set = launch(SetPayPwdActivity.class);
        // The fields are valid, so the refusal toast can only come from the server.
        type(set, R.id.et_pwd, "111111");
        type(set, R.id.et_again, "111111");
        click(set.findViewById(R.id.tv_sure));
        assertTrue(awaitToast("已设置支付密码，请通过忘记密码修改"));

        ForgetPayPwdActivity forget = launch(ForgetPayPwdActivity.class);
        // Each case is code, new password, confirmation, expected toast; "123" fails the six-digit
        // rule and gets the same toast as an empty password.
        String[][] resets = {{"", "", "", "請輸入驗證碼"}, {"123456", "", "", "請輸入新的6位數字密碼"},
                {"123456", "123", "", "請輸入新的6位數字密碼"}, {"123456", "111111", "", "請再次輸入新密碼"},
                {"123456", "111111", "222222", "兩次輸入的密碼不一致"}};
        for (String[] c : resets) {
            type(forget, R.id.et_verfication, c[0]);
            type(forget, R.id.et_pwd, c[1]);
            type(forget, R.id.et_pwd_again, c[2]);
            click(forget.findViewById(R.id.tv_reset_pwd));
            assertEquals(c[3], toast());
        }
        // 错的验证码
        click(forget.findViewById(R.id.tv_send_verfication));
        assertTrue(idleUntil(() -> server.store.smsCode(me.mobilePhone, "7") != null && text(forget, R.id.tv_send_verfication).endsWith("s"), 10_000));
        // Picks a code sure to differ from the stored one: 000001 if the store holds 000000,
        // otherwise 000000.
        String wrong = server.store.smsCode(me.mobilePhone, "7").equals("000000") ? "000001" : "000000";
        type(forget, R.id.et_verfication, wrong);
        // et_pwd still reads 111111 from the last case; only the confirmation, left at 222222, is
        // changed to match.
        type(forget, R.id.et_pwd_again, "111111");
        click(forget.findViewById(R.id.tv_reset_pwd));
        assertTrue(awaitToast("验证码错误"));
        // A rejected code leaves the password as it was and keeps the screen open.
        assertEquals("123456", me.payPassword);
        assertFalse(forget.isFinishing());
    }
}
