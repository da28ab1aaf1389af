/*
 * Tests the discover feed opened from the home screen: which video plays as the list snaps,
 * playback progress and looping, likes, the comment sheet and comment thread, paging and retry,
 * following, and sharing. Before each test, every stored album gets status "2" so that only videos
 * published by that test appear. `openFeed` stores the fragment in `feed`, and `position` and
 * `current` use it to find views on the page that is playing. `awaitSheet` and `awaitComments`
 * wait on the comment sheet, which fills asynchronously.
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
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrinex.quyou.activitys.CommentDetailActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.JubaoActivity;
import com.valrinex.quyou.adapter.PlayerVideoAdapter;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.bean.DiscoverBean;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.backend.VideoRoutes;
import com.valrinex.quyou.fragment.DiscoverTab1Fragment;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The discover feed, its comments, following and sharing from it. */
public class DiscoverJobTest extends VideoJobBase {

    /**
     * Set by `openFeed`; `position` and `current` read it, so each test opens the feed first.
     */
    private DiscoverTab1Fragment feed;

    /** The operator takes down the videos of earlier tests, so the feed holds this test's only. */
    @Before
    public void takeDownEarlierVideos() {
        for (VideoRoutes.Album a : VideoRoutes.state(server.store).albums) {
            a.status = "2";
        }
    }

    /** Home, then the discover tab; waits until the snapped video plays. */
    private DiscoverTab1Fragment openFeed() {
        HomeActivity home = launch(HomeActivity.class);
        click(home.rlDiscover);
        // Scans every fragment of the home screen; if several are feed fragments, the last one
        // found is kept.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverTab1Fragment) {
                feed = (DiscoverTab1Fragment) f;
            }
        }
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        // 标签可见时又刷新一次：等两次列表回复都到再点
        idleUntil(() -> false, 600);
        return feed;
    }

    /** The feed position of a video. */
    private int position(String albumId) {
        // Linear search over the adapter's data; returns -1 when the album is not listed.
        List<DiscoverBean.DataBean> data = ((PlayerVideoAdapter) feed.rvVideo.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).albumId.equals(albumId)) {
                return i;
            }
        }
        return -1;
    }

    /** A view of the page snapped to (the one playing). */
    private View current(int id) {
        // Maps the playing video's id to its adapter position, then to the laid-out page view.
        return feed.rvVideo.getLayoutManager().findViewByPosition(position(feed.getCurenetVideoId())).findViewById(id);
    }

    @Test
    public void feedPlaysTheVideoSwipedToAndLikeCountsOnTheServer() {
        String first = publishVideo("甲", "一");
        String second = publishVideo("乙", "二");
        Store.Member me = loginNewMember();
        openFeed();
        String shown = feed.getCurenetVideoId();
        // Whichever of the two videos plays first, the test swipes to the other one.
        String albumId = shown.equals(first) ? second : first;
        assertTrue(shown.equals(second) || shown.equals(first));
        // 滑到另一条：它开始播放
        feed.rvVideo.smoothScrollToPosition(position(albumId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(idleUntil(() -> albumId.equals(feed.getCurenetVideoId()) && MediaPlayerTool.getInstance().isPlaying(), 10_000));
        assertEquals(albumId.equals(first) ? "一" : "二", text(current(R.id.tv_desc)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After about 3 s more of playback, the progress reads between 00:01 and 00:09 of the
        // 15-second clip.
        assertTrue(text(current(R.id.tv_progress)).matches("00:0[1-9]/00:15"));

        click(current(R.id.iv_like));
        assertTrue(awaitToast("點讚成功"));
        assertEquals(1, video(albumId, me.id).get("countPraise").getAsInt());
        assertEquals(1, video(albumId, me.id).get("isPraise").getAsInt());
        assertEquals("1", text(current(R.id.tv_like_num)));
        // 一页正好一屏高
        assertEquals(feed.rvVideo.getHeight(), ((View) current(R.id.fl_root).getParent()).getHeight());
        // 播完从头再播
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(MediaPlayerTool.getInstance().isPlaying());
        assertTrue(MediaPlayerTool.getInstance().getCurrentPosition() < 5000);
    }

    /** Waits for the comment sheet the feed opens after {@code previous}. */
    static Dialog awaitSheet(Dialog previous) {
        // A one-element array lets the lambda keep the dialog it found. The wait holds only for a
        // dialog newer than `previous` that contains the comment list.
        Dialog[] d = new Dialog[1];
        assertTrue(idleUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != previous && d[0] != null
                && d[0].findViewById(R.id.rv_comment) != null, 10_000));
        return d[0];
    }

    /** Waits until the sheet, the only comment sheet showing, lists n comments; returns it. */
    static Dialog awaitComments(Dialog sheet, int n) {
        RecyclerView rv = sheet.findViewById(R.id.rv_comment);
        assertTrue(idleUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n, 10_000));
        // Besides the count, exactly one comment sheet may be showing, so a refresh must not stack
        // a second sheet.
        int showing = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rv_comment) != null) {
                showing++;
            }
        }
        assertEquals(1, showing);
        return sheet;
    }

    @Test
    public void commentsPostReplyThreadAndReport() {
        String albumId = publishVideo("丙", "评论我");
        loginNewMember();
        openFeed();
        click(current(R.id.ll_comment));
        Dialog sheet = awaitSheet(null);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("暂无评论", text(sheet.findViewById(R.id.tv_empty)));
        // 浮动输入框
        click(sheet.findViewById(R.id.et_comment));
        submitEditor("第一条");
        assertTrue(awaitToast("評論成功"));
        assertEquals(Arrays.asList("第一条"), comments(albumId, null));
        // 底部输入框：发表后列表在同一个评论框里刷新，不再叠一个新框
        Dialog sheet2 = awaitComments(sheet, 1);
        ((EditText) sheet2.findViewById(R.id.et_comment)).setText("第二条");
        // Earlier toasts are cleared so that `awaitToast` sees only the new one; the same text is
        // reused for each post.
        ShadowToast.reset();
        click(sheet2.findViewById(R.id.tv_send));
        assertTrue(awaitToast("評論成功"));
        assertEquals(Arrays.asList("第一条", "第二条"), comments(albumId, null));
        assertEquals("2", text(current(R.id.tv_comment_num)));
        // 长按评论：回复
        Dialog sheet3 = awaitComments(sheet2, 2);
        RecyclerView rv = sheet3.findViewById(R.id.rv_comment);
        assertEquals("第二条", text(row(rv, 0, R.id.tv_content)));
        // A long press on a comment opens the menu whose reply entry targets that comment.
        row(rv, 0, R.id.tv_content).performLongClick();
        idle();
        click(inDialog(R.id.rl_reply));
        ShadowToast.reset();
        submitEditor("回复二");
        assertTrue(awaitToast("評論成功"));
        String parent = commentId("第二条");
        assertEquals(Arrays.asList("回复二"), comments(albumId, parent));
        // 展开回复：评论详情里回复
        RecyclerView rv2 = awaitComments(sheet3, 2).findViewById(R.id.rv_comment);
        // Only the comment that has a reply shows the expand row, with its reply count.
        assertTrue(idleUntil(() -> "展開1條回復".equals(text(row(rv2, 0, R.id.tv_more))), 10_000));
        assertTrue(row(rv2, 0, R.id.tv_more).isShown());
        assertFalse(row(rv2, 1, R.id.tv_more).isShown());
        click(row(rv2, 0, R.id.ll_more));
        Intent thread = awaitStarted(CommentDetailActivity.class);
        assertEquals(parent, thread.getStringExtra("parentId"));
        assertEquals(albumId, thread.getStringExtra("albumId"));
        CommentDetailActivity detail = launch(thread);
        assertTrue(idleUntil(() -> ((BaseQuickAdapter<?, ?>) detail.rvComment.getAdapter()).getData().size() == 1, 10_000));
        click(row(detail.rvComment, 0, R.id.tv_content));
        click(inDialog(R.id.rl_reply));
        ShadowToast.reset();
        submitEditor("楼中楼");
        // Inside the thread screen, the success toast uses different characters from the sheet's.
        assertTrue(awaitToast("评论成功"));
        click(detail.findViewById(R.id.tv_comment));
        ShadowToast.reset();
        submitEditor("底部回复");
        assertTrue(awaitToast("评论成功"));
        // Replies made in the thread, both from a row and from the bottom input, attach to the
        // same parent as the first reply.
        assertEquals(Arrays.asList("回复二", "楼中楼", "底部回复"), comments(albumId, parent));
        assertTrue(idleUntil(() -> ((BaseQuickAdapter<?, ?>) detail.rvComment.getAdapter()).getData().size() == 3, 10_000));
        // 举报一条回复
        click(row(detail.rvComment, 0, R.id.tv_content));
        click(inDialog(R.id.rl_jubao));
        Intent jubao = awaitStarted(JubaoActivity.class);
        assertEquals("0", jubao.getStringExtra("sourceType"));
        JubaoActivity report = launch(jubao);
        report(report, "辱骂", 1);
        assertTrue(idleUntil(() -> lastReport() != null && "辱骂".equals(lastReport().content), 10_000));
        assertEquals("0", lastReport().sourceType);
        // Row 0 of the thread is the first reply, so the report names that reply with source type
        // "0".
        assertEquals(commentId("回复二"), lastReport().sourceId);
    }

    @Test
    public void moreCommentsLoadAfterACommentWasPickedToReplyTo() {
        String albumId = publishVideo("己", "评论很多");
        Store.Member me = loginNewMember();
        // 21 comments, one more than the sheet's first page of 20.
        for (int i = 1; i <= 21; i++) {
            post("honghu-search-service/search/comment", "{\"albumId\":\"" + albumId + "\",\"content\":\"评论" + i
                    + "\",\"replyId\":\"\"}", server.store.issueToken(me.id));
        }
        openFeed();
        click(current(R.id.ll_comment));
        Dialog sheet = awaitComments(awaitSheet(null), 20);
        RecyclerView rv = sheet.findViewById(R.id.rv_comment);
        // 点一条评论的文字（选作回复对象），再翻到底加载下一页
        click(row(rv, 0, R.id.tv_content));
        rv.scrollToPosition(20);
        row(rv, 19, R.id.tv_content);
        awaitComments(sheet, 21);
        // Newest comments come first, so the oldest, "评论1", is the 21st row.
        assertEquals("评论1", text(row(rv, 20, R.id.tv_content)));
    }

    @Test
    public void aFeedOrCommentPageThatFailedLoadsOnRetry() throws IOException {
        // 21 videos and 21 comments, so both the feed and the comment sheet need a second page for
        // `loadsOnRetry` to exercise.
        for (int i = 1; i <= 21; i++) {
            publishVideo("多", "视频" + i);
        }
        Store.Member me = loginNewMember();
        openFeed();
        for (int i = 1; i <= 21; i++) {
            post("honghu-search-service/search/comment", "{\"albumId\":\"" + feed.getCurenetVideoId() + "\",\"content\":\"评论" + i
                    + "\",\"replyId\":\"\"}", server.store.issueToken(me.id));
        }
        click(current(R.id.ll_comment));
        assertTrue(loadsOnRetry(awaitComments(awaitSheet(null), 20).findViewById(R.id.rv_comment), 21));
        assertTrue(loadsOnRetry(feed.rvVideo, 21));
    }

    @Test
    public void followAuthorOpenPageAndShareFromTheFeed() {
        Store.Member author = server.store.addMember("86" + newPhone());
        publishVideo(author, "关注我");
        Store.Member me = loginNewMember();
        openFeed();
        click(current(R.id.iv_follow));
        assertTrue(awaitToast("關注成功"));
        // Following is checked in the backend and by the selected state of the follow icon.
        assertTrue(server.store.follows(me.id, author.id));
        assertTrue(current(R.id.iv_follow).isSelected());
        click(current(R.id.iv_follow));
        assertTrue(awaitToast("取消關注成功"));
        assertFalse(server.store.follows(me.id, author.id));
        assertFalse(current(R.id.iv_follow).isSelected());

        click(current(R.id.iv_head));
        assertEquals(author.id, awaitStarted(GoodsDetailActivity.class).getStringExtra("managerId"));

        click(current(R.id.iv_share));
        click(inDialog(R.id.ll_wx_friend));
        // Sharing to WeChat friends shows a toast that WeChat is not installed.
        assertEquals(app.getString(R.string.discover_no_install_wxapp), toast());
    }

    @Test
    public void aFollowAnsweredAfterTheFeedTabIsTappedAgainIsReadAsAFollow() {
        Store.Member author = server.store.addMember("86" + newPhone());
        publishVideo(author, "刷新时关注");
        Store.Member me = loginNewMember();
        openFeed();
        HomeActivity home = (HomeActivity) feed.getActivity();
        // 关注的回复到达前再点发现标签（回到顶部并刷新）
        InFlight.track();
        current(R.id.iv_follow).performClick();
        home.rlDiscover.performClick();
        InFlight.awaitQuiet();
        assertTrue(awaitToast("關注成功"));
        assertTrue(server.store.follows(me.id, author.id));
    }

    @Test
    public void unlikeAFeedVideoLikedBeforeAndTheFiveSecondRule() {
        String albumId = publishVideo("丁", "赞过的");
        Store.Member me = loginNewMember();
        // The like is made through the backend before the feed opens, so the icon starts selected.
        post("honghu-search-service/search/praise", "{\"albumId\":\"" + albumId + "\"}", server.store.issueToken(me.id));
        openFeed();
        assertTrue(current(R.id.iv_like).isSelected());
        click(current(R.id.iv_like));
        assertTrue(awaitToast("取消點讚成功"));
        assertEquals(0, video(albumId, me.id).get("countPraise").getAsInt());
        assertEquals("0", text(current(R.id.tv_like_num)));
        // 5 秒内再点不发请求
        ShadowToast.reset();
        click(current(R.id.iv_like));
        // Runs the looper for 500 ms; a second tap within 5 s must send nothing, so no toast
        // appears and the count stays 0.
        idleUntil(() -> false, 500);
        assertNull(toast());
        assertEquals(0, video(albumId, me.id).get("countPraise").getAsInt());
    }

    @Test
    public void theBottomInputNeedsTextAndCommentsNeedLogin() {
        publishVideo("戊", "看评论");
        loginNewMember();
        openFeed();
        click(current(R.id.ll_comment));
        Dialog sheet = awaitSheet(null);
        click(sheet.findViewById(R.id.tv_send));
        assertEquals("請輸入評論內容", toast());

        // With the login info cleared, opening comments goes to the login screen.
        SharedPreferencesUtil.saveData(app, CommonConstants.KEY_LOGIN_INFO, "");
        click(current(R.id.ll_comment));
        assertNotNull(awaitStarted(LoginActivity.class));
    }
}
