/*
 * Robolectric tests of leaving an account and of the home screen, each starting from a member
 * freshly logged in by loginNewMember. The deliberate logout is driven through the settings
 * confirmation dialog. Forced logouts come from the test backend rejecting the token and from
 * TIMManager reporting a login on another device. Each logout test checks that the stored login
 * JSON becomes empty and which screen starts next. The home tests click the tabs and read the
 * ViewPager page, then deliver IM messages to raise the unread badge.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.valrinex.quyou.activitys.BlackListActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.LauncherActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.SettingsActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.fragment.DiscoverTab1Fragment;
import com.valrinex.quyou.fragment.HomeFragment2;
import com.valrinex.quyou.fragment.MessageFragment;
import com.valrinex.quyou.fragment.MineFragment;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logging out (also forced out on 508/509 and IM force-offline), and home's four tabs and the badge. */
public class AccountJobTest extends AppTest {

    @Test
    public void logoutFromSettingsBackToLauncher() {
        loginNewMember();
        SettingsActivity settings = launch(SettingsActivity.class);
        click(settings.findViewById(R.id.rl_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel comes first to show the dialog alone does not log out: the stored login must
        // still be non-empty before the confirming pass.
        click(dialog.findViewById(R.id.tv_cancel));
        assertTrue(storedLogin().length() > 0);
        click(settings.findViewById(R.id.rl_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("", storedLogin());
        assertNotNull(awaitStarted(LauncherActivity.class));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void codes509And508ClearTheLoginAndOpenLogin() {
        // 509：登录已过期
        Store.Member me = loginNewMember();
        // The server now refuses this member's token, so the request made by the next screen is
        // answered with 509. The app must clear KEY_LOGIN_INFO and open LoginActivity.
        server.store.expireTokens(me.id);
        launch(BlackListActivity.class);
        assertNotNull(awaitStarted(LoginActivity.class));
        assertEquals("", storedLogin());
        // 508：后台不认识这个登录
        loginNewMember();
        // Swaps the token in the stored login JSON for one the server never issued. For example,
        // "tkn-3fa9" matches the pattern and becomes "tkn-unknown", so the next request gets 508.
        SharedPreferencesUtil.saveData(app, CommonConstants.KEY_LOGIN_INFO, storedLogin().replaceAll("tkn-[0-9a-f]+", "tkn-unknown"));
        launch(BlackListActivity.class);
        assertNotNull(awaitStarted(LoginActivity.class));
        assertEquals("", storedLogin());
    }

    @Test
    public void imForceOfflineLogsOut() {
        Store.Member me = loginNewMember();
        launch(SettingsActivity.class);
        // Another device takes over the same member. Unlike 508/509, this path must toast and go
        // to LauncherActivity, not LoginActivity.
        TIMManager.getInstance().loginOnOtherDevice(me.id);
        assertTrue(awaitToast("您的帐号已在其它终端登录"));
        assertEquals("", storedLogin());
        assertNotNull(awaitStarted(LauncherActivity.class));
    }

    @Test
    public void homeTabsSwitchAndBadgeShowsUnread() {
        Store.Member me = loginNewMember();
        HomeActivity home = launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.vp_home);
        // The three arrays are parallel: clicking tabs[i] must show page pages[i] holding
        // fragments[i]. The index tab comes last, so the loop also switches back from page 3 to
        // page 0.
        int[] tabs = {R.id.rl_discover, R.id.rl_message, R.id.rl_mine, R.id.rl_index};
        int[] pages = {1, 2, 3, 0};
        Class<?>[] fragments = {DiscoverTab1Fragment.class, MessageFragment.class, MineFragment.class, HomeFragment2.class};
        for (int i = 0; i < tabs.length; i++) {
            click(home.findViewById(tabs[i]));
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(home.findViewById(tabs[i]).isSelected());
            Fragment shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pages[i]);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.isAdded() && shown.getView() != null);
        }
        TextView badge = home.findViewById(R.id.tv_unread_msg_number);
        // With no messages yet, the badge is hidden rather than showing "0".
        assertEquals(View.GONE, badge.getVisibility());
        String other = server.store.addMember(newPhone()).id;
        // Two text messages from another member, so the badge must read "2".
        for (String text : new String[]{"你好", "在吗"}) {
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            msg.addElement(elem);
            TIMManager.getInstance().sendMessage(other, me.id, msg);
        }
        // The badge is read only after idle has run the work the deliveries left on the main
        // looper.
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void homeOpensTheTabItsCallerNames() {
        loginNewMember();
        // The "flag" extra picks the opening page: "homeMine" gives page 3 and "homeIndex" gives
        // page 0, the same indices the tab test checks.
        HomeActivity home = launch(new Intent(app, HomeActivity.class).putExtra("flag", "homeMine"));
        ViewPager pager = home.findViewById(R.id.vp_home);
        assertEquals(3, pager.getCurrentItem());
        home = launch(new Intent(app, HomeActivity.class).putExtra("flag", "homeIndex"));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());
    }
}
