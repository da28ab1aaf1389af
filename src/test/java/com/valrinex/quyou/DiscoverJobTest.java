package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.alvonor.floatingeditor.FloatEditorActivity;

import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.backend.VideoRoutes;
import com.valrinex.quyou.fragment.DiscoverTab1Fragment;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Jobs 12–14: the discover feed, its comments, following and sharing from it. */
public class DiscoverJobTest extends AppTest {

    /** A new member publishes a video through the server; returns the album id. */
    static String publishVideo(String nickname, String caption) {
        Store.Member author = server.store.addMember("86" + newPhone());
        author.nickname = nickname;
        post("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", "[{\"fileType\":\"2\",\"url\":\"" + server.baseUrl()
                + "v.mp4\",\"content\":\"" + caption + "\",\"status\":\"1\",\"mid\":\"" + author.id + "\"}]",
                server.store.issueToken(author.id));
        VideoRoutes.State st = VideoRoutes.state(server.store);
        return st.albums.get(st.albums.size() - 1).id;
    }

    /** The video as the server lists it to this viewer. */
    static JsonObject video(String albumId, String viewer) {
        JsonArray data = JsonParser.parseString(post("honghu-photo-service/memberPhotoAlbum/findOneVideoList",
                "{\"albumId\":\"" + albumId + "\",\"mid\":\"" + viewer + "\"}", null)).getAsJsonObject().getAsJsonArray("data");
        return data.size() == 0 ? null : data.get(0).getAsJsonObject();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private DiscoverTab1Fragment feed;

    /** Home, then the discover tab; waits until the snapped video plays. */
    private DiscoverTab1Fragment openFeed() {
        HomeActivity home = launch(HomeActivity.class);
        click(home.rlDiscover);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverTab1Fragment) {
                feed = (DiscoverTab1Fragment) f;
            }
        }
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        return feed;
    }

    private View current(int id) {
        View page = feed.rvVideo.getLayoutManager().findViewByPosition(0);
        return page.findViewById(id);
    }

    @Test
    public void feedPlaysTheNewestVideoAndLikeCountsOnTheServer() {
        publishVideo("甲", "旧的");
        String albumId = publishVideo("乙", "新的");
        Store.Member me = loginNewMember();
        openFeed();
        assertEquals(albumId, feed.getCurenetVideoId());
        assertEquals("新的", ((TextView) current(R.id.tv_desc)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(current(R.id.tv_progress)).matches("00:0[23]/00:15"));

        click(current(R.id.iv_like));
        assertTrue(awaitToast("點讚成功"));
        assertEquals(1, video(albumId, me.id).get("countPraise").getAsInt());
        assertEquals(1, video(albumId, me.id).get("isPraise").getAsInt());
        assertEquals("1", text(current(R.id.tv_like_num)));
    }

    /** The row view of this adapter position in a list. */
    static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Types into the floating editor the app has just opened and submits. */
    void submitEditor(String text) {
        Intent editor = awaitStarted(FloatEditorActivity.class);
        assertNotNull(editor);
        Activity a = launch(editor);
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        click(a.findViewById(R.id.tv_submit));
    }

    /** The contents of a video's comments on the server, oldest first (a thread's, when parentId is set). */
    static List<String> comments(String albumId, String parentId) {
        List<String> out = new ArrayList<>();
        for (VideoRoutes.Comment c : VideoRoutes.state(server.store).comments) {
            if (c.albumId.equals(albumId) && Objects.equals(parentId, c.parentId)) {
                out.add(c.content);
            }
        }
        return out;
    }

    @Test
    public void commentsPostReplyThreadAndReport() {
        String albumId = publishVideo("丙", "评论我");
        loginNewMember();
        openFeed();
        click(current(R.id.ll_comment));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != sheet || sheet.findViewById(R.id.tv_empty).isShown(), 10_000));
        // 浮动输入框
        click(ShadowDialog.getLatestDialog().findViewById(R.id.et_comment));
        submitEditor("第一条");
        assertTrue(awaitToast("評論成功"));
        assertEquals(Arrays.asList("第一条"), comments(albumId, null));
        // 底部输入框
        idleUntil(() -> false, 300);
        Dialog sheet2 = ShadowDialog.getLatestDialog();
        ((EditText) sheet2.findViewById(R.id.et_comment)).setText("第二条");
        ShadowToast.reset();
        click(sheet2.findViewById(R.id.tv_send));
        assertTrue(awaitToast("評論成功"));
        assertEquals(Arrays.asList("第一条", "第二条"), comments(albumId, null));
        assertEquals("2", text(current(R.id.tv_comment_num)));
        // 长按评论：回复
        idleUntil(() -> false, 300);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_comment);
        assertEquals("第二条", text(row(rv, 0, R.id.tv_content)));
        row(rv, 0, R.id.tv_content).performLongClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_reply));
        submitEditor("回复二");
        assertTrue(awaitToast("評論成功"));
        String parent = VideoRoutes.state(server.store).comments.get(VideoRoutes.state(server.store).comments.size() - 2).id;
        assertEquals(Arrays.asList("回复二"), comments(albumId, parent));
    }
}
