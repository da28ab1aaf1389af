/*
 * Checks the mine tab of HomeActivity against the in-process backend. Each test first sets the
 * member up in server.store, then opens the page with flag homeMine and waits for text that
 * arrives from server replies. It then taps rows and checks the intent each tap starts. The home
 * field holds the activity from the latest openMine call, and shows, tap and opens all read it, so
 * openMine must run first. tap drains the started-intent queue before clicking, so what it returns
 * comes only from that click.
 */
package com.valrinex.quyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.AuthActivity;
import com.valrinex.quyou.activitys.AuthWaitActivity;
import com.valrinex.quyou.activitys.EditUserInfoActivity;
import com.valrinex.quyou.activitys.FansAndFollowActivity;
import com.valrinex.quyou.activitys.ForgetPayPwdActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.activitys.SelectRoleActivity;
import com.valrinex.quyou.activitys.SetPayPwdActivity;
import com.valrinex.quyou.activitys.SettingsActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.backend.Store;

import org.junit.Test;

/** The mine page (MineFragment in HomeActivity's last tab). */
public class MineJobTest extends AppTest {

    /**
     * Replaced on each openMine call; the pay password test opens the page twice to make it
     * reload.
     */
    private HomeActivity home;

    private void openMine() {
        home = launch(new Intent(app, HomeActivity.class).putExtra("flag", "homeMine"));
    }

    /**
     * Polls for up to 10 s because the page fills from asynchronous replies; a timeout returns
     * false, so the assert fails instead of hanging.
     */
    private boolean shows(int id, String text) {
        return idleUntil(() -> text.equals(text(home, id)), 10_000);
    }

    /** Taps the row; the screen it opens. */
    private Intent tap(int id) {
        // Clears intents left by earlier steps so nextStarted below yields the one this click
        // starts.
        while (nextStarted() != null) {
            continue;
        }
        click(home.findViewById(id));
        return nextStarted();
    }

    /**
     * If the tap starts nothing, tap returns null and this call throws, failing the test at that
     * row.
     */
    private String opens(int id) {
        return tap(id).getComponent().getClassName();
    }

    @Test
    public void profileCountsAndRowsOfAPlainMember() {
        Store.Member me = loginNewMember();
        Store.Member fan = server.store.addMember(null);
        server.store.follow(fan.id, me.id);
        server.store.follow(me.id, server.store.addMember(null).id);
        me.signature = "你好";
        openMine();
        assertTrue(shows(R.id.tv_name, me.nickname));
        assertEquals(me.recordName, text(home, R.id.tv_number));
        // The phone number is shown with a leading +.
        assertEquals("+" + me.mobilePhone, text(home, R.id.tv_phone));
        assertEquals("你好", text(home, R.id.tv_sign));
        assertEquals("1", text(home, R.id.tv_fans_num));
        assertEquals("1", text(home, R.id.tv_follow_num));
        assertTrue(shows(R.id.tv_auth_status, "未认证"));
        // A plain member sees the become-host row, and rl_shouyi stays hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_tobe_manager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_shouyi).getVisibility());

        Intent edit = tap(R.id.ll_info);
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(me.id, edit.getStringExtra("managerId"));
        assertEquals(MyOrderActivity.class.getName(), opens(R.id.rl_order));
        Intent fans = tap(R.id.tv_fans_num);
        assertEquals(FansAndFollowActivity.class.getName(), fans.getComponent().getClassName());
        // The fans row opens the list with listType 0, and the follows row opens it with 1.
        assertEquals(0, fans.getIntExtra("listType", -1));
        assertEquals(1, tap(R.id.tv_follow_num).getIntExtra("listType", -1));
        assertEquals(AuthActivity.class.getName(), opens(R.id.rl_tobe_manager));
        assertEquals(SettingsActivity.class.getName(), opens(R.id.ll_setting));
    }

    @Test
    public void aHostsRowsAndOrderSwitch() {
        Store.Member me = loginNewMember();
        // Approval through the store makes the member a host, which changes several rows below.
        Pick.approve(server.store, me);
        openMine();
        assertTrue(shows(R.id.tv_auth_status, "已認證"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_shouyi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_tobe_manager).getVisibility());
        Intent page = tap(R.id.ll_info);
        // For a host the info row opens the detail page, not the edit form, and still passes the
        // member id.
        assertEquals(UserInfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me.id, page.getStringExtra("managerId"));
        assertEquals(SelectRoleActivity.class.getName(), opens(R.id.rl_order));
        // 接单开关
        assertTrue(shows(R.id.tv_showstatus, "正在接單"));
        click(home.findViewById(R.id.iv_switch));
        assertTrue(shows(R.id.tv_showstatus, "暫不接單"));
        // The first tap saves showStatus 1 and shows 暫不接單 with the switch unselected; the second
        // tap brings back 0 and 正在接單.
        assertEquals(1, me.showStatus);
        assertFalse(home.findViewById(R.id.iv_switch).isSelected());
        click(home.findViewById(R.id.iv_switch));
        assertTrue(shows(R.id.tv_showstatus, "正在接單"));
        assertEquals(0, me.showStatus);
    }

    @Test
    public void aSwitchSavedWhileTheAuthStatusReloadsIsReadAsASave() {
        Store.Member me = loginNewMember();
        Pick.approve(server.store, me);
        openMine();
        assertTrue(shows(R.id.tv_auth_status, "已認證"));
        assertTrue(shows(R.id.tv_showstatus, "正在接單"));
        // 开关的保存未答复（测试持替身的锁）时再点“我的”标签，重读认证状态：两个回复各按各的请求读
        synchronized (server) {
            click(home.findViewById(R.id.iv_switch));
            click(home.findViewById(R.id.rl_mine));
        }
        // Once the lock is released both replies arrive: the switch must follow its save reply and
        // the auth status its reload reply, each keeping its own request's meaning.
        assertTrue(shows(R.id.tv_showstatus, "暫不接單"));
        assertEquals(1, me.showStatus);
        assertTrue(shows(R.id.tv_auth_status, "已認證"));
    }

    @Test
    public void aPlainMemberIsAskedToBecomeAHostFirst() {
        Store.Member me = loginNewMember();
        // A plain member whose stored showStatus is 1 shows 暫不接單, but tapping the switch only
        // prompts, so the value must stay 1.
        me.showStatus = 1;
        openMine();
        assertTrue(shows(R.id.tv_showstatus, "暫不接單"));
        click(home.findViewById(R.id.iv_switch));
        Dialog dialog = Pick.dialog();
        assertTrue(dialog.isShowing());
        assertEquals("您目前身份还不是管家，成为管家后才可以接单哦", Pick.text(dialog, R.id.tv_message));
        // Clears queued intents so the next read is the one the dialog's ok button starts.
        nextStarted();
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, me.showStatus);
        // 审核中时打开等待页，不发请求
        server.store.submitCertification(me.id, new java.util.HashMap<>());
        openMine();
        assertTrue(shows(R.id.tv_auth_status, "審核中"));
        assertEquals(AuthWaitActivity.class.getName(), opens(R.id.iv_switch));
        assertEquals(1, me.showStatus);
    }

    @Test
    public void payPasswordRowFollowsTheServersJudge() {
        Store.Member me = loginNewMember();
        openMine();
        assertTrue(shows(R.id.tv_pwd_title, "设置支付密码"));
        assertEquals(SetPayPwdActivity.class.getName(), opens(R.id.ll_pass_wk));
        me.payPassword = "123456";
        // Reopening the page rebuilds the activity, so it reloads the pay password state that the
        // store field now sets.
        openMine();
        assertTrue(shows(R.id.tv_pwd_title, "修改支付密码"));
        assertEquals(ForgetPayPwdActivity.class.getName(), opens(R.id.ll_pass_wk));
    }
}
