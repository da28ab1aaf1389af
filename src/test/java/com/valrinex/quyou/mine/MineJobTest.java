package com.valrinex.quyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.AuthActivity;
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

/** Job 24: the mine page (MineFragment in HomeActivity's last tab). */
public class MineJobTest extends AppTest {

    private HomeActivity home;

    private void openMine() {
        home = launch(new Intent(app, HomeActivity.class).putExtra("flag", "homeMine"));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean shows(int id, String text) {
        return idleUntil(() -> text.equals(text(id)), 10_000);
    }

    private Intent tap(int id) {
        while (nextStarted() != null) {
            // 清掉之前打开的页面
        }
        click(home.findViewById(id));
        return nextStarted();
    }

    @Test
    public void profileCountsAndRowsOfAPlainMember() {
        Store.Member me = loginNewMember();
        Store.Member fan = server.store.addMember("86" + newPhone());
        Store.Member idol = server.store.addMember("86" + newPhone());
        server.store.follow(fan.id, me.id);
        server.store.follow(me.id, idol.id);
        me.signature = "你好";
        me.sex = 2;
        openMine();
        assertTrue(shows(R.id.tv_name, me.nickname));
        assertEquals(me.recordName, text(R.id.tv_number));
        assertEquals("+" + me.mobilePhone, text(R.id.tv_phone));
        assertEquals("你好", text(R.id.tv_sign));
        assertEquals("1", text(R.id.tv_fans_num));
        assertEquals("1", text(R.id.tv_follow_num));
        assertTrue(shows(R.id.tv_auth_status, "未认证"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_tobe_manager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_shouyi).getVisibility());

        Intent edit = tap(R.id.ll_info);
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(me.id, edit.getStringExtra("managerId"));
        assertEquals(MyOrderActivity.class.getName(), tap(R.id.rl_order).getComponent().getClassName());
        Intent fans = tap(R.id.tv_fans_num);
        assertEquals(FansAndFollowActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(0, fans.getIntExtra("listType", -1));
        assertEquals(1, tap(R.id.tv_follow_num).getIntExtra("listType", -1));
        assertEquals(AuthActivity.class.getName(), tap(R.id.rl_tobe_manager).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(R.id.ll_setting).getComponent().getClassName());
    }

    @Test
    public void aHostsRowsOpenTheHostScreens() {
        Store.Member me = loginNewMember();
        server.store.submitCertification(me.id, new java.util.HashMap<>());
        server.store.approveCertification(me.id);
        openMine();
        assertTrue(shows(R.id.tv_auth_status, "已認證"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_shouyi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_tobe_manager).getVisibility());
        Intent page = tap(R.id.ll_info);
        assertEquals(UserInfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me.id, page.getStringExtra("managerId"));
        assertEquals(SelectRoleActivity.class.getName(), tap(R.id.rl_order).getComponent().getClassName());
    }

    @Test
    public void orderSwitchOfAHostChangesItsStatus() {
        Store.Member me = loginNewMember();
        server.store.submitCertification(me.id, new java.util.HashMap<>());
        server.store.approveCertification(me.id);
        openMine();
        assertTrue(shows(R.id.tv_showstatus, "正在接單"));
        assertTrue(shows(R.id.tv_auth_status, "已認證"));
        click(home.findViewById(R.id.iv_switch));
        assertTrue(shows(R.id.tv_showstatus, "暫不接單"));
        assertEquals(1, me.showStatus);
        assertTrue(!home.findViewById(R.id.iv_switch).isSelected());
        click(home.findViewById(R.id.iv_switch));
        assertTrue(shows(R.id.tv_showstatus, "正在接單"));
        assertEquals(0, me.showStatus);
    }

    @Test
    public void aPlainMemberIsAskedToBecomeAHostFirst() {
        Store.Member me = loginNewMember();
        me.showStatus = 1;
        openMine();
        assertTrue(shows(R.id.tv_showstatus, "暫不接單"));
        click(home.findViewById(R.id.iv_switch));
        Dialog dialog = Pick.dialog();
        assertTrue(dialog.isShowing());
        assertEquals("您目前身份还不是管家，成为管家后才可以接单哦", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(1, me.showStatus);
        nextStarted();
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 审核中时打开等待页，不发请求
        server.store.submitCertification(me.id, new java.util.HashMap<>());
        openMine();
        assertTrue(shows(R.id.tv_auth_status, "審核中"));
        click(home.findViewById(R.id.iv_switch));
        assertEquals("com.valrinex.quyou.activitys.AuthWaitActivity", nextStarted().getComponent().getClassName());
        assertEquals(1, me.showStatus);
    }

    @Test
    public void payPasswordRowFollowsTheServersJudge() {
        Store.Member me = loginNewMember();
        openMine();
        assertTrue(shows(R.id.tv_pwd_title, "设置支付密码"));
        assertEquals(SetPayPwdActivity.class.getName(), tap(R.id.ll_pass_wk).getComponent().getClassName());
        me.payPassword = "123456";
        openMine();
        assertTrue(shows(R.id.tv_pwd_title, "修改支付密码"));
        assertEquals(ForgetPayPwdActivity.class.getName(), tap(R.id.ll_pass_wk).getComponent().getClassName());
    }
}
