/*
 * Robolectric tests for GoodsDetailActivity opened with a managerId extra. Hosts, album entries
 * and reviews are seeded in server.store, and open() waits until the profile name is shown and
 * InFlight reports no requests pending. Several tests hold the server's monitor in a synchronized
 * block so that replies cannot arrive, which lets them tap before the profile or tab reply and
 * then release it. Counting restarts before each test, and wxDisplay is restored after each, since
 * one test turns it off.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.JubaoActivity;
import com.valrinex.quyou.backend.OrderRoutes;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.GoodsEvaluatetBean;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.bean.UserVideoBean;
import com.valrinex.quyou.fragment.GoodsIndexFragment;
import com.valrinex.quyou.fragment.UserPhotoFragment;
import com.valrinex.quyou.fragment.UserVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/** A host's page — profile, photos, videos, reviews; follow, block, report, share. */
public class HostPageJobTest extends AppTest {

    private GoodsDetailActivity page;

    @Before
    public void countRequests() {
        // Resets the counter and adds a listener on the application's queue. open() and the
        // lock-holding tests rely on this counter to know that every reply has been handled.
        InFlight.track();
    }

    @After
    public void switchBack() {
        // Restores the switch so the next test sees the video tab and booking bar.
        server.store.wxDisplay = true;
    }

    /**
     * Searches only the activity's own fragments. It returns null while a tab has not yet been
     * added, and the idleUntil conditions depend on that null.
     */
    static <T extends Fragment> T fragment(GoodsDetailActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Opens the host's page as the home list does and waits for the profile and every other answer. */
    static GoodsDetailActivity open(String managerId) {
        // Uses the same managerId extra that tapping a row on the home list puts in the intent.
        GoodsDetailActivity page = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("managerId", managerId));
        // A non-empty name shows that the profile reply has been applied. The awaitQuiet that
        // follows waits for the other replies the page sent.
        idleUntil(() -> fragment(page, GoodsIndexFragment.class) != null
                && fragment(page, GoodsIndexFragment.class).tvName.length() > 0, 10_000);
        InFlight.awaitQuiet();
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(androidx.recyclerview.widget.RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void pageShowsProfilePhotosVideosAndReviews() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "页面管家", 2, 120);
        host.signature = "欢迎预约";
        host.birthday = "1996-03-04";
        host.languageLabelIds.add("2");
        String token = server.store.issueToken(host.id);
        // Uploads two album entries with the host's own token: fileType 1 is a photo, and fileType
        // 2 is a video with a cover image. The photo tab should then list one photo URL and the
        // video tab one mp4.
        post("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", "[{\"fileType\":\"1\",\"url\":\"http://p/1.png\",\"status\":\"1\"},"
                + "{\"fileType\":\"2\",\"url\":\"http://p/1.mp4\",\"photoUrl\":\"http://p/1.png\",\"status\":\"1\"}]", token);
        review(host, me, "服务很好");

        page = open(host.id);
        GoodsIndexFragment index = fragment(page, GoodsIndexFragment.class);
        assertEquals("页面管家", text(page.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals("页面管家", index.tvName.getText().toString());
        assertEquals("欢迎预约", index.tvSign.getText().toString());
        assertEquals(String.valueOf(host.age()), index.tvAgeNew.getText().toString());
        assertEquals(1, index.warpLinearLayoutLanguage.getChildCount());
        // Label id "2" is shown as 粵語.
        assertEquals("粵語", text(index.warpLinearLayoutLanguage.getChildAt(0), R.id.tv_style_lab));
        idleUntil(() -> data(index.rvEvaluate).size() == 1, 10_000);
        assertEquals("服务很好", ((GoodsEvaluatetBean.DataBean.CommentsListBean) data(index.rvEvaluate).get(0)).content);

        click(page.findViewById(R.id.ll_photo));
        UserPhotoFragment photos = fragment(page, UserPhotoFragment.class);
        idleUntil(() -> data(photos.rvPhoto).size() == 1, 10_000);
        assertEquals("http://p/1.png", ((UserPhotoBean.DataBean) data(photos.rvPhoto).get(0)).url);

        click(page.findViewById(R.id.ll_video));
        UserVideoFragment videos = fragment(page, UserVideoFragment.class);
        idleUntil(() -> videos.rvVideo.getAdapter() != null && data(videos.rvVideo).size() == 1, 10_000);
        assertEquals("http://p/1.mp4", ((UserVideoBean.DataBean) data(videos.rvVideo).get(0)).url);
    }

    @Test
    public void videoTabAndBookingBarFollowTheSwitchAndHideOnOwnPage() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "开关管家", 1, 100);
        page = open(host.id);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_video).getVisibility());

        server.store.wxDisplay = false;
        page = open(host.id);
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_video).getVisibility());

        server.store.wxDisplay = true;
        // Role 1 turns the logged-in member into a host, so the page opened for their own id is
        // their own page, with no booking bar and no follow button.
        me.role = 1;
        page = open(me.id);
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, fragment(page, GoodsIndexFragment.class).llFollow.getVisibility());
    }

    @Test
    public void followAndUnfollowReachTheServerLists() throws InterruptedException {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "关注管家", 2, 100);
        String token = server.store.issueToken(me.id);
        String mine = "{\"id\":\"" + me.id + "\"}";
        page = open(host.id);
        GoodsIndexFragment index = fragment(page, GoodsIndexFragment.class);

        click(index.llFollow);
        assertTrue(awaitToast("關注成功"));
        assertTrue(server.store.follows(me.id, host.id));
        // fansList with the member's id must include the host's id in quotes, which confirms the
        // follow through the server's list as well as its store.
        assertTrue(post("honghu-fans-service/memberFans/fansList", mine, token).contains("\"" + host.id + "\""));
        assertEquals(app.getString(R.string.goods_detail_has_follow), index.tvFollow.getText().toString());

        // 1.8 秒内再点：提示点太快，不发请求
        click(index.llFollow);
        assertEquals(app.getString(R.string.good_index_click_quick), toast());
        assertTrue(server.store.follows(me.id, host.id));

        // 1900 ms passes the 1.8-second window by 100 ms, so the next tap is accepted and
        // unfollows.
        Thread.sleep(1900);
        click(index.llFollow);
        assertTrue(awaitToast("取消關注成功"));
        assertFalse(server.store.follows(me.id, host.id));
        assertFalse(post("honghu-fans-service/memberFans/fansList", mine, token).contains("\"" + host.id + "\""));
    }

    @Test
    public void moreSheetSharesReportsAndBlocks() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "拉黑管家", 2, 100);
        page = open(host.id);

        click(page.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // Sharing to a WeChat friend closes the sheet and shows the app-not-installed toast.
        click(share.findViewById(R.id.ll_wx_friend));
        assertFalse(share.isShowing());
        assertEquals(app.getString(R.string.goodsdetail_not_install_wxapp), toast());

        click(page.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_jubao));
        Intent report = awaitStarted(JubaoActivity.class);
        assertNotNull(report);
        // The report screen receives sourceType "1" and the host's id as sourceId.
        assertEquals("1", report.getStringExtra("sourceType"));
        assertEquals(host.id, report.getStringExtra("sourceId"));

        click(page.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_black));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sure_add_black_user), text(confirm.getWindow().getDecorView(), R.id.tv_message));
        click(confirm.findViewById(R.id.tv_ok));
        assertTrue(awaitToast("成功添加到黑名單"));
        // A confirmed block finishes the page and adds the host, by nickname, to the member's
        // blacklist.
        assertTrue(page.isFinishing());
        assertTrue(server.store.blocked(me.id, host.id));
        assertEquals(host.nickname, server.store.blacklist(me.id).get(0).blackMemberName);
    }

    @Test
    public void shareBeforeTheProfileArrivesAsksToWait() {
        loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "早分享管家", 2, 100);
        // 后台替身逐个答复、答复时持自身的锁：测试持锁期间资料回复到不了
        synchronized (server) {
            page = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class).putExtra("managerId", host.id)).setup().get();
            click(page.findViewById(R.id.iv_more));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share));
            // 提示取不到资料，不开分享、不在后台线程读空资料
            assertEquals(app.getString(R.string.goodsdetail_get_userinfo_fail), toast());
        }
        // Once the lock is released, the held profile reply arrives. Waiting for it keeps it from
        // landing in the next test.
        InFlight.awaitQuiet();
    }

    @Test
    public void tabsWaitForTheReplyThatDecidesThem() {
        loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "慢标签管家", 2, 100);
        Intent open = new Intent(app, GoodsDetailActivity.class).putExtra("managerId", host.id);
        // 决定标签的回复未到（测试持替身的锁）：点标签不闪退，回复到后标签照常建起
        synchronized (server) {
            page = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
            click(page.findViewById(R.id.ll_photo));
        }
        // After the lock is released, the held reply arrives and the photo tab must still be
        // added, although it was tapped before the reply.
        assertTrue(idleUntil(() -> fragment(page, UserPhotoFragment.class) != null, 10_000));
        InFlight.awaitQuiet();
        // 回复到之前页面已关闭：不再建标签
        synchronized (server) {
            // The page is destroyed while its reply is held, so that reply arrives after destroy,
            // once the lock is released.
            Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().pause().stop().destroy();
        }
        InFlight.awaitQuiet();
    }

    @Test
    public void followTappedWhileTheProfileReloadsStillLoadsTheReviews() {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "刷新管家", 2, 100);
        page = open(host.id);
        GoodsIndexFragment index = fragment(page, GoodsIndexFragment.class);
        assertEquals(0, data(index.rvEvaluate).size());
        // The review is added after the first load showed none, so only a reload can show it.
        review(host, me, "准时");
        // 下拉刷新主页，资料回复未到（测试持替身的锁）就点关注：资料回复仍按资料处理，接着载入评价
        synchronized (server) {
            // Both the refresh and the follow request are sent while replies are held, so they
            // arrive after the lock is released. The review list must still fill.
            index.refreshData();
            click(index.llFollow);
        }
        InFlight.awaitQuiet();
        assertTrue(server.store.follows(me.id, host.id));
        assertTrue(idleUntil(() -> data(index.rvEvaluate).size() == 1, 3_000));
    }

    /** A review of the host by me, as the server keeps it. */
    private static void review(Store.Member host, Store.Member me, String content) {
        // The points and satisfaction values are strings, as OrderRoutes.Review stores them.
        // createDate is the store's current time.
        OrderRoutes.Review review = new OrderRoutes.Review();
        review.id = server.store.newId();
        review.publisherId = host.id;
        review.evaluatorId = me.id;
        review.content = content;
        review.imagePoints = "4";
        review.servcePoints = "5";
        review.satisfied = "10";
        review.createDate = Store.now();
        OrderRoutes.state(server.store).reviews.add(review);
    }

    @Test
    public void aReviewPageThatFailedLoadsOnRetry() throws IOException {
        Store.Member me = loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "评价多的管家", 2, 100);
        // Twenty-one reviews: one more than the 20 the first page is expected to show.
        for (int i = 0; i < 21; i++) {
            review(host, me, "准时");
        }
        GoodsIndexFragment index = fragment(open(host.id), GoodsIndexFragment.class);
        assertTrue(idleUntil(() -> data(index.rvEvaluate).size() == 20, 10_000));
        // loadsOnRetry from AppTest must report the list reaching 21 reviews.
        assertTrue(loadsOnRetry(index.rvEvaluate, 21));
    }

    @Test
    public void indexTabKeepsItsHostWhenThePageIsRecreated() {
        loginNewMember();
        Store.Member host = server.store.addManager(newPhone(), "重建管家", 2, 100);
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra("managerId", host.id)).setup();
        assertTrue(idleUntil(() -> fragment(controller.get(), GoodsIndexFragment.class) != null, 10_000));
        InFlight.awaitQuiet();
        // 转屏：主页标签由系统用无参构造重建
        controller.recreate();
        GoodsIndexFragment index = fragment(controller.get(), GoodsIndexFragment.class);
        assertTrue(idleUntil(() -> "重建管家".equals(index.tvName.getText().toString()), 10_000));
        InFlight.awaitQuiet();
    }
}
