package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.backend.VideoRoutes;
import com.valrinex.quyou.fragment.DiscoverTab1Fragment;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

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
}
