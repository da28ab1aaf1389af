/*
 * Drives the invite flow against the test server with a member who has just logged in. The member
 * opens the invite page from the home screen's mine tab and first sees the empty-record text, with
 * the share button hidden. Two members then certify with the inviter's recordName, and the
 * relaunched page must list them newest first. The page's private shareUrl must be the register
 * page plus the member id, and sharing to chat friends must end in a not-installed toast. The
 * notes entry turns the pager to page 1, and the card screen shows the member's details and the
 * same link.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.InviteFriendNewActivity;
import com.valrinex.quyou.activitys.MyCard2Activity;
import com.valrinex.quyou.adapter.InviteAdapter;
import com.valrinex.quyou.backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** My invite link and its share, the members who registered through me, the rules, my card. */
public class InviteJobTest extends WalletTestBase {

    /** A new member gives my number as the invite code in their certification (the form's recordName). */
    private Store.Member joinsThrough(Store.Member inviter) {
        // The invitee gets a fresh phone and its own token, and the certification body carries the
        // inviter's recordName in the invite-code field; this is the only link between the two
        // members that the server sees.
        Store.Member m = server.store.addMember(newPhone());
        post("honghu-certification-service/authInfo/addAuthInfo?mid=" + m.id, "{\"mid\":\"" + m.id + "\",\"type\":\"3\",\"name\":\"李四\","
                + "\"recordName\":\"" + inviter.recordName + "\",\"passportUrl\":\"p.png\",\"holdPersonPhotoUrl\":\"h.png\"}",
                server.store.issueToken(m.id));
        return m;
    }

    /**
     * Returns the intent that a tap on view starts. The loop first drains intents still queued
     * from earlier taps, so a stale intent is never taken as this tap's result.
     */
    private Intent tapUntilStarted(View view) {
        while (nextStarted() != null) {
            idle();
        }
        Intent[] next = new Intent[1];
        // The click is repeated on every poll, so a tap that starts nothing (for example while the
        // screen is still loading) is simply retried. The test fails if nothing starts within ten
        // seconds.
        assertTrue(idleUntil(() -> {
            click(view);
            return (next[0] = nextStarted()) != null;
        }, 10_000));
        return next[0];
    }

    @Test
    public void inviteLinkInviteesRulesAndCard() throws Exception {
        Store.Member me = loginNewMember();
        HomeActivity home = launch(HomeActivity.class);
        // Switches to the mine tab before the invite entry is tapped on the same home activity.
        click(home.findViewById(R.id.rl_mine));
        InviteFriendNewActivity invite = launch(tapUntilStarted(home.findViewById(R.id.rl_invite)));
        View page = invite.findViewById(R.id.viewpager);
        // Passes only when no row has a name and some shown TextView has the empty-record text,
        // which proves the list request came back empty rather than not yet loaded.
        assertTrue(idleUntil(() -> texts(page, R.id.tv_name).isEmpty() && views(page, TextView.class, new java.util.ArrayList<>()).stream()
                .anyMatch(v -> v.isShown() && "暂无邀请记录".equals(v.getText().toString())), 10_000));
        assertEquals(View.GONE, page.findViewById(R.id.tv_share).getVisibility());

        Store.Member first = joinsThrough(me);
        Store.Member second = joinsThrough(me);
        // Relaunches the page so the list is fetched again after the two joins; the first
        // activity's list would still be empty.
        invite = launch(InviteFriendNewActivity.class);
        View list = invite.findViewById(R.id.viewpager);
        InviteAdapter rows = (InviteAdapter) ((RecyclerView) list.findViewById(R.id.rv_video)).getAdapter();
        assertTrue(idleUntil(() -> rows.getData().size() == 2, 10_000));
        // second joined after first, so it is expected at index 0: the adapter's data is ordered
        // newest first.
        assertEquals(Arrays.asList(second.nickname, first.nickname), Arrays.asList(rows.getData().get(0).nickName, rows.getData().get(1).nickName));
        assertEquals(second.nickname, texts(list, R.id.tv_name).get(0));
        // 分享链接：后台给的注册页 + 我的 id
        String link = server.baseUrl() + "share/register.html?id=" + me.id + "&mid=" + me.id;
        // shareUrl is a private field read by reflection, so renaming it in the activity breaks
        // this test at getDeclaredField.
        java.lang.reflect.Field shareUrl = InviteFriendNewActivity.class.getDeclaredField("shareUrl");
        shareUrl.setAccessible(true);
        assertEquals(link, shareUrl.get(invite));
        click(invite.findViewById(R.id.tv_invite));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.ll_wx_friend));
        // The test environment has no chat client installed, so tapping chat friends in the share
        // sheet produces this toast and closes the sheet.
        assertEquals("您还未安装微信程序", toast());
        assertTrue(!sheet.isShowing());
        // 邀请说明
        click(invite.findViewById(R.id.ll_note));
        assertEquals(1, ((ViewPager) invite.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(invite.findViewById(R.id.scrollView).isShown());

        // 我的名片
        MyCard2Activity card = launch(tapUntilStarted(home.findViewById(R.id.tv_code_new)));
        assertEquals(me.nickname, text(card, R.id.tv_name));
        assertEquals("男", text(card, R.id.tv_sex));
        assertEquals(me.recordName, text(card, R.id.tv_number));
        // The link is checked with a wait, because tv_link is filled in after the card screen's
        // data arrives, unlike the name, sex and number.
        assertTrue(awaitText(card.getWindow().getDecorView(), R.id.tv_link, link));
    }
}
