/*
 * Opens screens and fragments directly and checks what each shows or does, since no screen of the
 * app leads to them. Activities are launched with hand-built intents. Fragments are hosted in a
 * bare FragmentActivity. Where a screen loads data, the test first seeds the server by posting or
 * by the store. Order helpers from the base class bring an order to the state the renewal notice
 * needs. firstRow waits for a quick adapter's data and lays out its rows before items are read.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrinex.quyou.activitys.InviteFriendActivity;
import com.valrinex.quyou.activitys.MyDynamicActivity;
import com.valrinex.quyou.activitys.PaySucessActivity;
import com.valrinex.quyou.activitys.ViewPagerVideoExampleActivity;
import com.valrinex.quyou.activitys.XushiNoticeActivity;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.backend.PaymentByTest;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.DiscoverBean;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.fragment.DiscoverTab2Fragment;
import com.valrinex.quyou.fragment.HomeManagerFragment2;
import com.valrinex.quyou.fragment.PlayVideoFragment;
import com.valrinex.quyou.util.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The screens, fragments and adapters nothing in the tree reaches: each opens and shows what it loads. */
public class UnreachedScreensTest extends OrderJobBase {

    @Test
    public void plainScreensOpen() {
        InviteFriendActivity invite = launch(InviteFriendActivity.class);
        assertEquals(View.VISIBLE, invite.svInvite.getVisibility());
        // Tapping the note swaps the invite scroll view out for the instructions view.
        click(invite.findViewById(R.id.ll_note));
        assertEquals(View.GONE, invite.svInvite.getVisibility());
        assertEquals(View.VISIBLE, invite.llShuoming.getVisibility());

        // The amount and a method code of 1 arrive as extras; the screen shows the amount after a
        // yuan sign and method 1 as the asserted Alipay label.
        PaySucessActivity paid = launch(new Intent(app, PaySucessActivity.class)
                .putExtra("chargeMoney", "100").putExtra("chargeMethod", 1));
        assertEquals("￥100", text(paid, R.id.tv_money));
        assertEquals("支付宝支付", text(paid, R.id.tv_pay_method));
        // Opening the paid screen also sends a PAY_SUCESS broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "PAY_SUCESS".equals(i.getAction())));
    }

    @Test
    public void extensionNoticeProposesTheRenewal() {
        hostThenBuyer();
        // The order is booked, marked paid, started by the host and begun by the buyer; the host
        // then logs in to answer the notice.
        OrderRoutes.Order o = book(2, null);
        PaymentByTest.markPaid(server, o.id);
        act("orderList/byBeginService", o, hostToken);
        act("orderList/yhBeginOrder", o, buyerToken);
        loginAs(host);
        XushiNoticeActivity notice = launch(new Intent(app, XushiNoticeActivity.class).putExtra("orderId", o.id));
        click(notice.findViewById(R.id.tv_commit));
        assertTrue(awaitToast("提交成功"));
        // The order object is the store's own, so the status the server writes after the commit
        // reads here directly.
        assertEquals("31", o.orderStatus);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void myDynamicShowsTheProfile() {
        me = loginNewMember();
        MyDynamicActivity dyn = launch(MyDynamicActivity.class);
        // The profile loads asynchronously, so this polls until the nickname appears.
        assertTrue(idleUntil(() -> me.nickname.equals(text(dyn, R.id.tv_name)), 10_000));
        assertEquals(me.recordName, text(dyn, R.id.tv_number));
    }

    @Test
    public void videoPagerShowsTheMembersVideos() {
        me = loginNewMember();
        String token = token();
        // Two videos give the pager two pages; position 1 opens on the second.
        for (int i = 0; i < 2; i++) {
            post("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", "[{\"url\":\"v" + i + ".mp4\",\"fileType\":\"2\"}]", token);
        }
        // The server's list is passed to the screen as the member extra, as a caller would.
        UserPhotoBean videos = GsonUtil.parseJsonWithGson(post("honghu-photo-service/memberPhotoAlbum/findOneVideoList",
                "{\"mid\":\"" + me.id + "\",\"byid\":\"" + me.id + "\",\"current\":1,\"size\":20}", token), UserPhotoBean.class);
        ViewPagerVideoExampleActivity pager = launch(new Intent(app, ViewPagerVideoExampleActivity.class)
                .putExtra("managerId", me.id).putExtra("member", new ArrayList<>(videos.data))
                .putExtra("userNmae", me.nickname).putExtra("position", 1));
        assertEquals(me.nickname, text(pager, R.id.tv_back));
        RecyclerView rv = rows(pager.rvVideo, 2);
        idle();
        // A hidden pause icon means the page at position 1 is playing.
        assertEquals(View.GONE, in(rv, 1, R.id.iv_pause).getVisibility());   // page 1 plays
        click(in(rv, 1, R.id.iv_more));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.rl_delete).getVisibility());   // delete: own videos only

        // A different member relaunching the same intent views the videos as another's, so the
        // dialog lacks the delete row.
        loginNewMember();
        pager = launch(pager.getIntent());
        click(in(rows(pager.rvVideo, 2), 1, R.id.iv_more));
        assertEquals(View.GONE, dialog().findViewById(R.id.rl_delete).getVisibility());
    }

    @Test
    public void fragmentsShowTheirFeeds() {
        // The manager's nickname is what the search below filters on.
        server.store.addManager("86" + newPhone(), "未达管家", 2, 150);
        me = loginNewMember();
        post("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", "[{\"url\":\"f.mp4\",\"content\":\"未达视频\",\"fileType\":\"2\"}]", token());

        HomeManagerFragment2 managers = host(new HomeManagerFragment2());
        firstRow(managers.recyclerView);
        managers.refreshData(0, "", "", 0, "未达管家", 0);       // HomeFragment2's search
        // The nickname search leaves exactly one row, the seeded manager.
        rows(managers.recyclerView, 1);
        assertEquals("未达管家", text(in(managers.recyclerView, 0, R.id.tv_nickname)));

        PlayVideoFragment feed = host(new PlayVideoFragment());
        DiscoverBean.DataBean video = firstRow(feed.rvVideo);
        // The feed shows the uploader's nickname prefixed with "@".
        assertEquals("@" + video.nickname, text(in(feed.rvVideo, 0, R.id.tv_nickname)));
        assertEquals(View.GONE, in(feed.rvVideo, 0, R.id.iv_pause).getVisibility());    // the first video plays

        DiscoverTab2Fragment tab2 = host(new DiscoverTab2Fragment());
        tab2.setUserVisibleHint(true);                       // a pager host makes its page visible
        video = firstRow(tab2.rvVideo);
        assertEquals("@" + video.nickname, text(in(tab2.rvVideo, 0, R.id.tv_nickname)));
        assertEquals(View.GONE, in(tab2.rvVideo, 0, R.id.iv_pause).getVisibility());
    }

    /**
     * Set by each test that logs in a member and read inside its wait lambdas.
     */
    private Store.Member me;

    /** The fragment in a plain FragmentActivity. */
    private static <F extends Fragment> F host(F f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before idle lets its loading
        // run.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return f;
    }

    /** Idles until the list holds data, lays it out; its first item. */
    @SuppressWarnings("unchecked")
    private static <T> T firstRow(RecyclerView rv) {
        // Assumes the list's adapter is a BaseQuickAdapter; any other adapter fails the cast here.
        BaseQuickAdapter<T, ?> a = (BaseQuickAdapter<T, ?>) rv.getAdapter();
        assertTrue(idleUntil(() -> a.getData().size() > 0, 10_000));
        // Lays out as many rows as the data holds, so each item's row views can then be found by
        // position.
        rows(rv, a.getData().size());
        return a.getData().get(0);
    }
}
