/*
 * Drives the video screens against a backend whose store the tests read and change directly. The
 * tests cover a member's own videos being listed, played, liked, commented on and deleted, and a
 * video opened from a notice that plays or reports that it is gone. They also check that a follow
 * tapped just before a pull-to-refresh still counts, and that publishing needs a caption and a
 * video and carries the picked place. Each test logs in a fresh member, seeds videos with
 * publishVideo, opens a screen with launch and waits with idleUntil for asynchronous answers
 * before asserting on both the views and the stored records. The static helpers fragment, list,
 * data and playing find a fragment, its RecyclerView, the adapter's loaded rows and a view on the
 * player page snapped to the top.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.activitys.CommentDetailActivity;
import com.valrinex.quyou.activitys.PlayOneVideoActivity;
import com.valrinex.quyou.activitys.PlayVideoActivity;
import com.valrinex.quyou.activitys.PublishVideoActivity;
import com.valrinex.quyou.activitys.SelectAddressActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.fragment.UserVideoFragment;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** A member's videos (watch, like, comment, delete, one from a notice) and publishing one. */
public class VideoJobTest extends VideoJobBase {

    /** A member's page as the mine tab opens it, on its video tab. */
    private UserInfoDetailActivity page(String managerId) {
        UserInfoDetailActivity page = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", managerId));
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Waits up to 10 s for the pager to get an adapter before the video tab is clicked; a
        // false result from idleUntil fails the assertion.
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 10_000));
        click(page.findViewById(R.id.ll_video));
        // fragment returns null until a UserVideoFragment is attached, so this wait is what lets
        // callers use list on the returned page without a null fragment.
        assertTrue(idleUntil(() -> fragment(page, UserVideoFragment.class) != null, 10_000));
        return page;
    }

    /**
     * Scans only the activity's top-level fragment list, not child fragments, and returns the
     * first match or null; the cast cannot fail because isInstance was checked first.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static RecyclerView list(Fragment f, int id) {
        // getView is null before the fragment's view is created, so calling this too early throws
        // NullPointerException.
        return f.getView().findViewById(id);
    }

    static List<?> data(RecyclerView rv) {
        // Assumes the list's adapter is a BaseQuickAdapter, otherwise ClassCastException; getData
        // holds the rows loaded so far, which the tests poll for a count.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** A view of the player's page at the top (the one snapped to). */
    static View playing(RecyclerView rv, int id) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // findFirstVisibleItemPosition gives the page snapped to the top; if no page is laid out,
        // findViewByPosition returns null and this throws.
        return lm.findViewByPosition(lm.findFirstVisibleItemPosition()).findViewById(id);
    }

    @Test
    public void watchLikeCommentAndDeleteMyVideos() {
        Store.Member me = loginNewMember();
        // Published in this order, the list shows the newer video first, so the older one is row
        // 1; the player's video id and the later deletion of row 0 both confirm this.
        String older = publishVideo(me, "我的一");
        String newer = publishVideo(me, "我的二");
        UserInfoDetailActivity page = page(me.id);
        RecyclerView videos = list(fragment(page, UserVideoFragment.class), R.id.rv_video);
        assertTrue(idleUntil(() -> data(videos).size() == 2, 10_000));

        // row is called before the holder lookup, which returns null for a position that has no
        // bound view.
        row(videos, 1, R.id.rv_video);
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        // The page only records the start request, so the test takes its intent and launches the
        // player itself.
        Intent watch = awaitStarted(PlayVideoActivity.class);
        // The intent carries the tapped position, 1, and the list owner's id.
        assertEquals(1, watch.getIntExtra("videoPosition", -1));
        assertEquals(me.id, watch.getStringExtra("managerId"));
        PlayVideoActivity player = launch(watch);
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        // The playing video is the older one, matching row 1 of the member's list.
        assertEquals(older, player.getCurenetVideoId());

        RecyclerView rv = player.findViewById(R.id.rv_video);
        click(playing(rv, R.id.iv_like));
        assertTrue(awaitToast("點讚成功"));
        // The backend's praise count for the older video, as seen by me, goes from 0 to 1.
        assertEquals(1, video(older, me.id).get("countPraise").getAsInt());

        click(playing(rv, R.id.ll_comment));
        Dialog sheet = DiscoverJobTest.awaitSheet(null);
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("自己评论");
        click(sheet.findViewById(R.id.tv_send));
        assertTrue(awaitToast("評論成功"));
        // The stored comments of the older video are exactly the one just sent.
        assertEquals(Arrays.asList("自己评论"), comments(older, null));
        player.finish();

        // 长按删除
        row(videos, 0, R.id.rv_video);
        // Row 0 is the newer video; idle lets the confirm dialog appear before its OK is clicked.
        videos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        click(inDialog(R.id.tv_ok));
        assertTrue(idleUntil(() -> data(videos).size() == 1, 10_000));
        // Only the older id is left in the member's album list, and the newer video's record is
        // gone.
        assertEquals(Arrays.asList(older), album(me.id, "2"));
        assertNull(video(newer, me.id));
    }

    @Test
    public void aFingerLongPressOnMyVideoAsksToDeleteWithoutPlayingIt() {
        Store.Member me = loginNewMember();
        publishVideo(me, "长按");
        UserInfoDetailActivity page = page(me.id);
        RecyclerView videos = list(fragment(page, UserVideoFragment.class), R.id.rv_video);
        assertTrue(idleUntil(() -> data(videos).size() == 1, 10_000));
        row(videos, 0, R.id.rv_video);
        View item = videos.findViewHolderForAdapterPosition(0).itemView;
        // Builds a real touch stream: DOWN, then one second of main-looper time, which is longer
        // than the platform's long-press timeout, then UP at the same point (1, 1) inside the row.
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(inDialog(R.id.tv_ok).isShown());
        // A long press must only raise the delete dialog; no player start is recorded.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aVideoOpenedFromANoticePlaysAndAGoneOneSaysSo() {
        Store.Member me = loginNewMember();
        String albumId = publishVideo("己", "通知里的");
        // Opens the video by id the way a notice does, with a fresh PlayOneVideoActivity.
        PlayOneVideoActivity one = launch(new Intent(app, PlayOneVideoActivity.class).putExtra("videoId", albumId).putExtra("msgType", "13"));
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        RecyclerView rv = one.findViewById(R.id.rv_video);
        assertEquals("通知里的", text(playing(rv, R.id.tv_desc)));
        click(playing(rv, R.id.iv_like));
        assertTrue(awaitToast("點讚成功"));
        // The like lands on the stored video and counts 1 for me.
        assertEquals(1, video(albumId, me.id).get("countPraise").getAsInt());
        // 第一条评论发出后，重新加载的评论显示在同一个评论框里
        click(playing(rv, R.id.ll_comment));
        Dialog sheet = DiscoverJobTest.awaitSheet(null);
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("第一条");
        click(sheet.findViewById(R.id.tv_send));
        assertTrue(awaitToast("評論成功"));
        assertTrue(idleUntil(() -> sheet.findViewById(R.id.rv_comment).getVisibility() == View.VISIBLE, 10_000));

        // Marking the stored album with status "2" is what makes the next open report the video as
        // gone.
        for (com.valrinex.quyou.backend.VideoRoutes.Album a : com.valrinex.quyou.backend.VideoRoutes.state(server.store).albums) {
            if (a.id.equals(albumId)) {
                a.status = "2";
            }
        }
        // A new screen instance fetches the video again and must show the gone message inside its
        // list.
        PlayOneVideoActivity gone = launch(new Intent(app, PlayOneVideoActivity.class).putExtra("videoId", albumId).putExtra("msgType", "13"));
        RecyclerView rv2 = gone.findViewById(R.id.rv_video);
        assertTrue(idleUntil(() -> shows(rv2, "該視頻不存在或已下架"), 10_000));
    }

    @Test
    public void aFollowAnsweredAfterAPullToRefreshIsReadAsAFollow() {
        Store.Member me = loginNewMember();
        // A second member gives me someone to follow.
        Store.Member author = server.store.addMember("86" + newPhone());
        String albumId = publishVideo(author, "刷新时关注");
        PlayOneVideoActivity one = launch(new Intent(app, PlayOneVideoActivity.class).putExtra("videoId", albumId));
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        RecyclerView rv = one.findViewById(R.id.rv_video);
        // 关注的回复到达前下拉刷新
        InFlight.track();
        // The follow tap and the pull-to-refresh go out back to back without idling, so the
        // follow's answer arrives after the list has started reloading; the toast and the stored
        // follow prove the answer is still read as a follow.
        playing(rv, R.id.iv_follow).performClick();
        pullToRefresh(one.swipeRefreshLayout);
        InFlight.awaitQuiet();
        assertTrue(awaitToast("關注成功"));
        assertTrue(server.store.follows(me.id, author.id));
    }

    @Test
    public void aFollowFromAMembersVideosAnsweredAfterAPullToRefreshIsReadAsAFollow() {
        Store.Member me = loginNewMember();
        Store.Member author = server.store.addMember("86" + newPhone());
        publishVideo(author, "他的视频");
        UserInfoDetailActivity page = page(author.id);
        RecyclerView videos = list(fragment(page, UserVideoFragment.class), R.id.rv_video);
        assertTrue(idleUntil(() -> data(videos).size() == 1, 10_000));
        row(videos, 0, R.id.rv_video);
        click(videos.findViewHolderForAdapterPosition(0).itemView);
        // The same race as in the notice test, here on the player opened from the author's page.
        PlayVideoActivity player = launch(awaitStarted(PlayVideoActivity.class));
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        RecyclerView rv = player.findViewById(R.id.rv_video);
        // 关注的回复到达前下拉刷新
        InFlight.track();
        playing(rv, R.id.iv_follow).performClick();
        pullToRefresh(player.swipeRefreshLayout);
        InFlight.awaitQuiet();
        assertTrue(awaitToast("關注成功"));
        assertTrue(server.store.follows(me.id, author.id));
    }

    @Test
    public void publishAVideoWithCaptionAndPlace() throws Exception {
        Store.Member me = loginNewMember();
        UserInfoDetailActivity page = page(me.id);
        click(page.findViewById(R.id.ll_bottom));
        // The member page starts the publish screen for a result with request code 111; the test
        // launches it and later hands the result back itself.
        ShadowActivity.IntentForResult toPublish = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(111, toPublish.requestCode);
        PublishVideoActivity publish = launch(toPublish.intent);
        // 默认地点：定位附近第一个
        assertTrue(idleUntil(() -> !text(publish.findViewById(R.id.tv_location)).isEmpty(), 10_000));
        click(publish.findViewById(R.id.ll_location));
        ShadowActivity.IntentForResult toPlace = shadowOf(publish).getNextStartedActivityForResult();
        SelectAddressActivity places = launch(toPlace.intent);
        ListView lv = places.findViewById(R.id.lv_location);
        assertTrue(idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1, 10_000));
        // Picks row 1, the second place; the wait above ensures there are at least two rows.
        lv.performItemClick(null, 1, 1);
        assertTrue(places.isFinishing());
        String place = shadowOf(places).getResultIntent().getStringExtra("title");
        // The place screen finishes with a result whose title extra is the place; the test
        // forwards that result to the publish screen.
        shadowOf(publish).receiveResult(toPlace.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals(place, text(publish.findViewById(R.id.tv_location)));

        click(publish.findViewById(R.id.iv_video));
        // A small file in the cache dir gives the picked media an existing path to upload.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia m = new LocalMedia();
        m.setPath(clip.getPath());
        m.setAndroidQToPath(clip.getPath());
        m.setRealPath(clip.getPath());
        m.setMimeType("video/mp4");
        pick(publish, Arrays.asList(m));
        // The upload-success tip must show before publish is tapped.
        assertTrue(awaitToast(app.getString(R.string.publish_video_sucess_tip)));
        ((EditText) publish.findViewById(R.id.et_content)).setText("海边日落");
        click(publish.findViewById(R.id.tv_publish));
        assertTrue(awaitToast(app.getString(R.string.publish_video_sucess)));
        assertTrue(publish.isFinishing());
        // Delivering the publish result to the member page under request 111 lets its video list
        // show the new video.
        shadowOf(page).receiveResult(toPublish.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());

        List<String> mine = album(me.id, "2");
        assertEquals(1, mine.size());
        // The stored video keeps both the caption typed and the place picked.
        JsonObject v = video(mine.get(0), me.id);
        assertEquals("海边日落", v.get("content").getAsString());
        assertEquals(place, v.get("address").getAsString());
        RecyclerView videos = list(fragment(page, UserVideoFragment.class), R.id.rv_video);
        assertTrue(idleUntil(() -> data(videos).size() == 1, 10_000));
        // 发现页的接口里也有它
        assertTrue(post("honghu-search-service/search/find", "{\"current\":1,\"size\":20,\"videoType\":\"1\"}", null)
                .contains(mine.get(0)));
    }

    @Test
    public void publishingNeedsACaptionAndAVideo() {
        loginNewMember();
        PublishVideoActivity publish = launch(PublishVideoActivity.class);
        // With nothing filled in, the caption is checked before the video.
        click(publish.findViewById(R.id.tv_publish));
        assertEquals(app.getString(R.string.publish_video_no_content), toast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("只有文字");
        click(publish.findViewById(R.id.tv_publish));
        assertEquals(app.getString(R.string.publish_video_no_video), toast());
        click(publish.findViewById(R.id.iv_video));
        LocalMedia missing = new LocalMedia();
        missing.setPath("/sdcard/none.mp4");
        missing.setAndroidQToPath("/sdcard/none.mp4");
        // A media path that does not exist makes the upload fail with a toast, and the screen
        // stays open.
        pick(publish, Arrays.asList(missing));
        assertTrue(awaitToast("视频上传失败"));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aReplyInTheThreadOfAGoneVideoSaysWhy() {
        Store.Member me = loginNewMember();
        String albumId = publishVideo("庚", "会被下架");
        // Posts a top-level comment straight to the backend as me; the empty replyId makes it
        // top-level.
        post("honghu-search-service/search/comment", "{\"albumId\":\"" + albumId + "\",\"content\":\"楼主\",\"replyId\":\"\"}",
                server.store.issueToken(me.id));
        // findFirst().get() throws NoSuchElementException if the album is not in the store.
        com.valrinex.quyou.backend.VideoRoutes.state(server.store).albums.stream().filter(a -> a.id.equals(albumId)).findFirst().get().status = "2";
        CommentDetailActivity detail = launch(new Intent(app, CommentDetailActivity.class)
                .putExtra("parentId", commentId("楼主")).putExtra("albumId", albumId));
        click(detail.findViewById(R.id.tv_comment));
        submitEditor("还在吗");
        assertTrue(awaitToast("該視頻不存在或已下架"));
        // The reply was refused, so the thread still has no replies.
        assertEquals(Arrays.asList(), comments(albumId, commentId("楼主")));
    }
}
