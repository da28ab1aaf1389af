package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrinex.quyou.activitys.PlayOneVideoActivity;
import com.valrinex.quyou.activitys.PlayVideoActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.fragment.UserVideoFragment;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 15–16: a member's videos (watch, like, comment, delete, one from a notice) and publishing one. */
public class VideoJobTest extends VideoJobBase {

    /** A member's page as the mine tab opens it, on its video tab. */
    private UserInfoDetailActivity page(String managerId) {
        UserInfoDetailActivity page = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", managerId));
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 10_000));
        click(page.findViewById(R.id.ll_video));
        assertTrue(idleUntil(() -> fragment(page, UserVideoFragment.class) != null, 10_000));
        return page;
    }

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
        return f.getView().findViewById(id);
    }

    static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** A view of the player's page snapped to. */
    static View playing(RecyclerView rv, String albumId, int id) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child.getTop() >= 0 && child.getTop() < 10) {
                return child.findViewById(id);
            }
        }
        return lm.findViewByPosition(lm.findFirstVisibleItemPosition()).findViewById(id);
    }

    @Test
    public void watchLikeCommentAndDeleteMyVideos() {
        Store.Member me = loginNewMember();
        String older = publishVideo(me, "我的一");
        String newer = publishVideo(me, "我的二");
        UserInfoDetailActivity page = page(me.id);
        RecyclerView videos = list(fragment(page, UserVideoFragment.class), R.id.rv_video);
        assertTrue(idleUntil(() -> data(videos).size() == 2, 10_000));

        row(videos, 1, R.id.rv_video);
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        Intent watch = awaitStarted(PlayVideoActivity.class);
        assertEquals(1, watch.getIntExtra("videoPosition", -1));
        assertEquals(me.id, watch.getStringExtra("managerId"));
        PlayVideoActivity player = launch(watch);
        assertTrue(idleUntil(() -> MediaPlayerTool.getInstance().isPlaying(), 10_000));
        assertEquals(older, player.getCurenetVideoId());

        RecyclerView rv = player.findViewById(R.id.rv_video);
        click(playing(rv, older, R.id.iv_like));
        assertTrue(awaitToast("點讚成功"));
        assertEquals(1, video(older, me.id).get("countPraise").getAsInt());

        click(playing(rv, older, R.id.ll_comment));
        Dialog sheet = DiscoverJobTest.awaitSheet(null);
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("自己评论");
        click(sheet.findViewById(R.id.tv_send));
        assertTrue(awaitToast("評論成功"));
        assertEquals(Arrays.asList("自己评论"), comments(older, null));
        player.finish();

        // 长按删除
        row(videos, 0, R.id.rv_video);
        videos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(idleUntil(() -> data(videos).size() == 1, 10_000));
        assertEquals(Arrays.asList(older), album(me.id, "2"));
        assertNull(video(newer, me.id));
    }
}
