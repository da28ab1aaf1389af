/*
 * Checks how the launcher routes at start-up. On a first launch it shows a consent dialog;
 * agreeing leads through the guide to login, and refusing closes the app. The two policy links
 * open a web page, and later launches go to login or home depending on the server's wxDisplay
 * switch and stored flags. An unreachable server still leads to login, and the notification extras
 * msgType and businessId pick the target screen. launchFromLauncher resolves the entry activity as
 * the system would and waits for either a dialog or a finishing launcher; each step's started
 * intent is then taken with nextStarted. The switch lives on the shared server store, so
 * resetSwitch restores it after every test.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrinex.quyou.activitys.AuthFailActivity;
import com.valrinex.quyou.activitys.AuthSucessActivity;
import com.valrinex.quyou.activitys.FansAndFollowActivity;
import com.valrinex.quyou.activitys.GuideActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.LauncherActivity;
import com.valrinex.quyou.activitys.LikeListActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.ManagerOrderActivity;
import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.activitys.NormalWebViewActivity;
import com.valrinex.quyou.activitys.PlayOneVideoActivity;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Launch (consent, guide, login or home) and launch from a notification. */
public class LaunchJobTest extends AppTest {

    /**
     * Set by each launchFromLauncher call, so that tests can check whether the launcher finished
     * after a dialog choice or after routing.
     */
    private LauncherActivity launcher;

    @After
    public void resetSwitch() {
        // Puts the guide switch back to on, so a test that turned it off does not change routing
        // in the next test.
        server.store.wxDisplay = true;
    }

    /** Starts the launcher's activity as the launcher does and waits past the splash for the server's answer. */
    private Dialog launchFromLauncher() {
        // Resolving the main/launcher intent checks that the manifest declares LauncherActivity as
        // the entry point before it is built with that same intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(LauncherActivity.class.getName(), info.activityInfo.name);
        launcher = Robolectric.buildActivity(LauncherActivity.class, intent.setClassName(app, info.activityInfo.name)).setup().get();
        // Advances the main looper 1.6 seconds to get past the splash delay, so that the
        // launcher's server request has been made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Either outcome is acceptable here, so the wait's result is not asserted. The caller
        // checks the returned dialog, which is null when no dialog was shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null || launcher.isFinishing(), 10_000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a TextView inside the dialog's own view tree by id.
     */
    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheConsentDialog() {
        Dialog dialog = launchFromLauncher();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        assertTrue(text(dialog, R.id.tv_private).contains("隐私政策"));
        assertTrue(text(dialog, R.id.tv_user_pro).contains("用户协议"));
        assertEquals("不同意", text(dialog, R.id.tv_cancel));
        assertEquals("同意", text(dialog, R.id.tv_ok));
    }

    @Test
    public void agreeStoresConsentThenGuideThenLogin() {
        Dialog dialog = launchFromLauncher();
        click(dialog.findViewById(R.id.tv_ok));
        // Agreeing stores the literal "agreePro" under AGREE_PRO. laterLaunchesGoToLoginOrHome
        // writes the same value to act as a member who agreed before.
        assertEquals("agreePro", SharedPreferencesUtil.getData(app, CommonConstants.AGREE_PRO, ""));
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
        // 后台开关打开、引导未看过：引导页，最后一页“立即体验”进登录页
        GuideActivity guide = launch(nextStarted());
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // With three pages, the experience button must stay hidden on pages 0 and 1. The loop
        // checks this before each move to pages 1 and 2, and the button must be visible only once
        // the last page is showing.
        for (int page = 1; page < 3; page++) {
            assertEquals(View.GONE, guide.findViewById(R.id.tv_guide_experience).getVisibility());
            pager.setCurrentItem(page);
            // Lets the pager's page-change callback run before the next visibility check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_guide_experience).getVisibility());
        click(guide.findViewById(R.id.tv_guide_experience));
        // Finishing the guide stores IS_GUIUD_FINISH as true, the flag a later launch reads to
        // skip the guide.
        assertEquals(true, SharedPreferencesUtil.getData(app, CommonConstants.IS_GUIUD_FINISH, false));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void cancelClosesTheApp() {
        Dialog dialog = launchFromLauncher();
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
        // Refusal leaves AGREE_PRO empty, so the next launch asks for consent again, and nothing
        // is started.
        assertEquals("", SharedPreferencesUtil.getData(app, CommonConstants.AGREE_PRO, ""));
        assertNull(nextStarted());
    }

    @Test
    public void theTwoLinksOpenThePolicyPages() {
        Dialog dialog = launchFromLauncher();
        click(dialog.findViewById(R.id.tv_private));
        // The dialog stays open while each link is tapped, and each nextStarted takes one intent,
        // so privacy and user match the two taps in order.
        Intent privacy = nextStarted();
        click(dialog.findViewById(R.id.tv_user_pro));
        Intent user = nextStarted();
        assertTrue(dialog.isShowing());
        assertEquals("http://app.example/service_protocol/PrivacyPolicy.html", privacy.getStringExtra("url"));
        assertEquals("http://app.example/service_protocol/UserProtocol.html", user.getStringExtra("url"));
        assertEquals(NormalWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Launching each intent checks that the web activity shows the title for the page it was
        // given.
        assertEquals("隱私政策", text(launch(privacy), R.id.tv_title));
        assertEquals("用戶協議", text(launch(user), R.id.tv_title));
    }

    @Test
    public void laterLaunchesGoToLoginOrHome() {
        SharedPreferencesUtil.saveData(app, CommonConstants.AGREE_PRO, "agreePro");
        // 开关关闭时不显示引导页，未登录进登录页
        server.store.wxDisplay = false;
        // With consent stored, no dialog appears, so the helper returns null. With the switch off,
        // the guide is skipped and a member who is not logged in goes to login.
        assertNull(launchFromLauncher());
        assertTrue(launcher.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 开关打开、引导已看过，已登录进首页
        server.store.wxDisplay = true;
        SharedPreferencesUtil.saveData(app, CommonConstants.IS_GUIUD_FINISH, true);
        // Storing a login and marking the guide as seen makes the second launch go straight to
        // home.
        loginNewMember();
        assertNull(launchFromLauncher());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerStillLeadsToLogin() {
        SharedPreferencesUtil.saveData(app, CommonConstants.AGREE_PRO, "agreePro");
        // 服务器连不上：不停在启动页，不显示引导页，进登录页
        CommonConstants.SERVER_HOST_URL = "http://127.0.0.1:1/";
        assertNull(launchFromLauncher());
        assertTrue(launcher.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void notificationTypesPickScreenAndExtras() {
        // Each row holds a msgType, the expected activity, an extra key to check (null for none)
        // and that extra's value. Types 3 and 9 both open ManagerOrderActivity at position 1, 4
        // and 6 open MyOrderActivity at positions 1 and 2, 10 opens FansAndFollowActivity with
        // listType 0, and 14 passes businessId on as videoId.
        Object[][] cases = {
                {"1", AuthSucessActivity.class, null, null},
                {"2", AuthFailActivity.class, null, null},
                {"3", ManagerOrderActivity.class, "currentPosition", 1},
                {"9", ManagerOrderActivity.class, "currentPosition", 1},
                {"4", MyOrderActivity.class, "currentPosition", 1},
                {"6", MyOrderActivity.class, "currentPosition", 2},
                {"10", FansAndFollowActivity.class, "listType", 0},
                {"12", LikeListActivity.class, null, null},
                {"14", PlayOneVideoActivity.class, "videoId", "v42"},
        };
        for (Object[] c : cases) {
            Intent intent = new Intent(app, LauncherActivity.class).putExtra("msgType", (String) c[0]).putExtra("businessId", "v42");
            // Notification routing happens during setup, so the launcher has already finished by
            // the time setup returns.
            assertTrue(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get().isFinishing());
            Intent next = nextStarted();
            // Each assertion message is the msgType, so a failure names the case that broke.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            assertEquals(c[0], next.getStringExtra("msgType"));
            if (c[2] != null) {
                assertEquals(c[3], next.getExtras().get((String) c[2]));
            }
        }
        // 视频通知没有 businessId、未知类型：不打开页面，也结束
        for (String type : new String[]{"13", "99"}) {
            Intent intent = new Intent(app, LauncherActivity.class).putExtra("msgType", type);
            assertTrue(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get().isFinishing());
            assertNull(nextStarted());
        }
    }
}
