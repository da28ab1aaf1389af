/*
 * Exercises withdrawals from the wallet through WithdActivity to BindAlipayActivity or
 * BindWxActivity, the pay password typed into PayDialog, and the success screen. Balances are
 * checked on the Store.Member's avaBalance, and requestUrls records the app's request addresses so
 * the tests can assert the password never appears in them. tapUntil and tapUntilStarted repeat a
 * tap while idling until an expected answer appears; tapUntilStarted first drains earlier started
 * intents. WeChat binding is driven by building the SDK's auth response bundle and sending it with
 * MMessageActV2, which starts WXEntryActivity.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valrinex.quyou.activitys.BindAlipayActivity;
import com.valrinex.quyou.activitys.BindWxActivity;
import com.valrinex.quyou.activitys.MyWalletActivity;
import com.valrinex.quyou.activitys.SetPayPwdActivity;
import com.valrinex.quyou.activitys.WithdActivity;
import com.valrinex.quyou.activitys.WithdSucessActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.widgets.PayDialog;
import com.valrinex.quyou.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Withdrawing with the pay password to a bound account; binding WeChat. */
public class WithdrawJobTest extends WalletTestBase {

    /** Taps until the screen has its server answers (judge, bind info) and answers with a dialog or toast. */
    private static void tapUntil(Activity screen, int id, java.util.function.BooleanSupplier answered) {
        // The click sits inside the condition, so every poll taps again until answered holds or 10
        // s pass; a toast or dialog may be raised more than once.
        assertTrue(idleUntil(() -> {
            click(screen.findViewById(id));
            return answered.getAsBoolean();
        }, 10_000));
    }

    /** Taps until the screen has its server answers and starts the next screen; its intent. */
    private Intent tapUntilStarted(Activity screen, int id) {
        // Drains intents started earlier, so the one returned is caused by these taps.
        while (nextStarted() != null) {
            idle();
        }
        // A one-element array lets the lambda hand the intent out, because lambdas can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        tapUntil(screen, id, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Taps withdraw on the Alipay screen and types the password into the pay dialog. */
    private static PayDialog payWith(BindAlipayActivity bind, String pwd) {
        // The dialog shown before the tap is kept so an older dialog is not taken for the new
        // PayDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tapUntil(bind, R.id.tv_withd, () -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog() != before);
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        // The first EditText is the password field; no button press follows, as the tests expect
        // the entry alone to send the withdrawal.
        views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText(pwd);
        idle();
        return dialog;
    }

    @Test
    public void withdrawToAlipayWithThePayPasswordLowersTheBalance() {
        Store.Member me = loginHost();
        finishedOrder(me, 2);
        setPayPassword(me, "123456");
        // Addresses are recorded only from here on, so only the withdrawal flow's requests are
        // checked.
        List<String> urls = requestUrls();
        // The wallet is built with a controller so it can later be paused and resumed to reload
        // its balance.
        ActivityController<MyWalletActivity> walletScreen = Robolectric.buildActivity(MyWalletActivity.class, new Intent(app, MyWalletActivity.class)).setup();
        MyWalletActivity wallet = walletScreen.get();
        click(wallet.findViewById(R.id.tv_withd));
        WithdActivity withd = launch(awaitStarted(WithdActivity.class));
        assertTrue(awaitText(withd.getWindow().getDecorView(), R.id.tv_avable, "400.00"));
        type(withd, R.id.et_money, "150");
        // With no Alipay account bound yet, the name and phone extras are empty and the amount is
        // passed on as "150".
        Intent intent = tapUntilStarted(withd, R.id.tv_withd);
        assertEquals(BindAlipayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("name"));
        assertEquals("", intent.getStringExtra("alipayPhone"));
        assertEquals("150", intent.getStringExtra("money"));
        BindAlipayActivity bind = launch(intent);
        type(bind, R.id.et_name, "王五");
        type(bind, R.id.et_number, "13800000000");
        payWith(bind, "123456");
        WithdSucessActivity done = launch(awaitStarted(WithdSucessActivity.class));
        assertTrue(bind.isFinishing());
        // 400 less the 150 withdrawn leaves 250.
        assertEquals(250, me.avaBalance, 1e-9);
        // 支付密码不进请求地址
        assertFalse(urls.toString().contains("123456"));
        click(done.findViewById(R.id.tv_ok));
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // 回到钱包，余额已减
        walletScreen.pause().resume();
        assertTrue(awaitText(wallet.getWindow().getDecorView(), R.id.tv_money, "250.00"));
        // 下次提现带上已绑定的支付宝
        withd = launch(WithdActivity.class);
        type(withd, R.id.et_money, "100");
        intent = tapUntilStarted(withd, R.id.tv_withd);
        // The second withdrawal carries the Alipay name and phone stored by the first.
        assertEquals("王五", intent.getStringExtra("name"));
        assertEquals("13800000000", intent.getStringExtra("alipayPhone"));
    }

    @Test
    public void withdrawRulesPasswordAndAccountChecks() {
        Store.Member me = loginHost();
        finishedOrder(me, 2);
        WithdActivity withd = launch(WithdActivity.class);
        tapUntil(withd, R.id.tv_withd, () -> "請輸入提現金額".equals(toast()));
        // 50 is under the 100 minimum, and 500 is more than the 400 available.
        String[][] cases = {{"50", "提現金額不得少於100元哦"}, {"500", "可提現餘額不足哦"}};
        for (String[] c : cases) {
            type(withd, R.id.et_money, c[0]);
            click(withd.findViewById(R.id.tv_withd));
            assertEquals(c[1], toast());
        }
        // 没有支付密码：提示去设置
        type(withd, R.id.et_money, "150");
        click(withd.findViewById(R.id.tv_withd));
        Dialog ask = ShadowDialog.getLatestDialog();
        // With no pay password set, a valid amount asks to set one, and OK opens
        // SetPayPwdActivity.
        assertEquals("您还未设置支付密码,设置支付密码可提高账户的安全性?", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        click(ask.findViewById(R.id.tv_ok));
        assertNotNull(awaitStarted(SetPayPwdActivity.class));

        // The Alipay screen is launched directly with empty account extras to check its own field
        // rules.
        Intent intent = new Intent(app, BindAlipayActivity.class).putExtra("name", "").putExtra("alipayPhone", "").putExtra("money", "150");
        BindAlipayActivity bind = launch(intent);
        click(bind.findViewById(R.id.tv_withd));
        assertEquals("请输入您的真实姓名", toast());
        type(bind, R.id.et_name, "王五");
        click(bind.findViewById(R.id.tv_withd));
        assertEquals("请输入支付宝账号", toast());
        type(bind, R.id.et_number, "13800000000");
        Dialog noPwd = ask;
        // With both fields filled and still no password, the next new dialog must again be the
        // set-password prompt.
        tapUntil(bind, R.id.tv_withd, () -> ShadowDialog.getLatestDialog() != noPwd);
        assertEquals("您还未设置支付密码,设置支付密码可提高账户的安全性?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        setPayPassword(me, "123456");
        bind = launch(intent.putExtra("name", "王五").putExtra("alipayPhone", "13800000000"));
        PayDialog pay = payWith(bind, "000000");
        assertTrue(idleUntil(() -> views(pay.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .anyMatch(v -> v.isShown() && "支付密碼錯誤，請重新輸入".equals(v.getText().toString())), 10_000));
        // A wrong password shows the error inside the dialog and leaves the balance at 400.
        assertEquals(400, me.avaBalance, 1e-9);
        // 余额已不够（别处提走了）：显示后台的话
        withdrawn("300", "123456");
        // After 300 was withdrawn elsewhere, 100 is left, so the same dialog's request for 150 is
        // refused with the backend's message and the balance stays 100.
        views(pay.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("123456");
        assertTrue(awaitToast("可提现余额不足"));
        assertEquals(100, me.avaBalance, 1e-9);
    }

    @Test
    public void leavingBeforeTheBalanceArrivesDoesNotCrash() {
        loginHost();
        InFlight.track();
        // 余额还没回来就离开提现页
        Robolectric.buildActivity(WithdActivity.class, new Intent(app, WithdActivity.class)).create().start().resume().pause().stop().destroy();
        // The late answer then arrives after destroy; the test passes if nothing throws.
        InFlight.awaitQuiet();
    }

    @Test
    public void withdrawToWeChatBindsWeChatFirst() {
        Store.Member me = loginHost();
        finishedOrder(me, 2);
        setPayPassword(me, "123456");
        ActivityController<WithdActivity> screen = Robolectric.buildActivity(WithdActivity.class, new Intent(app, WithdActivity.class)).setup();
        WithdActivity withd = screen.get();
        click(withd.findViewById(R.id.rl_wx));
        // Tapping the WeChat row selects the WeChat option.
        assertTrue(withd.findViewById(R.id.cb_wx).isSelected());
        type(withd, R.id.et_money, "120");
        // WeChat is not bound yet, so the withdrawal opens the bind screen first.
        BindWxActivity bind = launch(tapUntilStarted(withd, R.id.tv_withd));
        click(bind.findViewById(R.id.tv_bind_wx));
        // No WeChat app is installed in the test environment, so binding shows this toast.
        assertEquals("用户未安装微信", toast());
        String openId = "wx-" + newPhone();
        // 微信把授权结果交给 wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The backend stores the auth code as the member's openId, which the check below relies
        // on.
        resp.code = openId;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + CommonConstants.KEY_WX_ID;
        args.bundle = bundle;
        // send delivers the bundle to the app's own package, recording a start of WXEntryActivity
        // that nextStarted returns.
        assertTrue(MMessageActV2.send(app, args));
        WXEntryActivity entry = launch(nextStarted());
        assertTrue(entry.isFinishing());
        assertTrue(awaitToast("绑定成功"));
        assertTrue(bind.isFinishing());
        assertEquals(openId, me.openId);

        // 回到提现页：已绑定微信，输入支付密码
        screen.pause().resume();
        List<String> urls = requestUrls();
        Dialog before = ShadowDialog.getLatestDialog();
        tapUntil(withd, R.id.tv_withd, () -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog() != before);
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("123456");
        assertNotNull(awaitStarted(WithdSucessActivity.class));
        assertTrue(withd.isFinishing());
        // 400 less the 120 withdrawn leaves 280.
        assertEquals(280, me.avaBalance, 1e-9);
        assertFalse(urls.toString().contains("123456"));
    }
}
