/*
 * Robolectric tests of a member's photo album on the profile screen and of the report screen, run
 * against the test backend whose store is checked after each flow. The album test uploads two
 * picked photos and opens the viewer on the second. It saves that photo into a MediaStore entry
 * served by the nested Gallery provider and compares the bytes with the server's file. It then
 * deletes the photo and checks that one failed upload does not block the other. The report tests
 * cover a full submission, the three validation toasts and a photo removed mid-upload. Two tests
 * stop the Volley queue so answers arrive late.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.activitys.JubaoActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.activitys.ViewPagerExampleActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.fragment.UserPhotoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo album (upload, view, save, delete) and reporting a member with photos. */
public class AlbumReportJobTest extends VideoJobBase {

    @Test
    public void uploadViewSaveAndDeleteAlbumPhotos() throws InterruptedException {
        Store.Member me = loginNewMember();
        UserInfoDetailActivity page = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", me.id));
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Waiting for the pager adapter makes sure the profile tabs exist before ll_photo is
        // clicked.
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 10_000));
        click(page.findViewById(R.id.ll_photo));
        UserPhotoFragment photos = VideoJobTest.fragment(page, UserPhotoFragment.class);
        RecyclerView grid = VideoJobTest.list(photos, R.id.rv_photo);

        click(page.findViewById(R.id.ll_bottom));
        pick(page, Arrays.asList(photo("album1"), photo("album2")));
        // Both the server album and the grid's data must reach two, because the uploads and the
        // list refresh finish separately.
        assertTrue(idleUntil(() -> album(me.id, "1").size() == 2 && VideoJobTest.data(grid).size() == 2, 10_000));
        List<String> ids = album(me.id, "1");

        row(grid, 1, R.id.rv_photo);
        // The viewer must open at the tapped index with the album ids in server order, so its
        // counter reads "2/2".
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent view = awaitStarted(ViewPagerExampleActivity.class);
        assertEquals(1, view.getIntExtra("position", -1));
        assertEquals(ids, view.getStringArrayListExtra("ids"));
        ViewPagerExampleActivity viewer = launch(view);
        assertEquals("2/2", text(viewer.findViewById(R.id.tv_current)));

        // 相册（MediaStore）收到的字节
        Uri entry = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Gallery answers every insert with entry, and the output stream registered for entry
        // captures whatever the save writes there.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(entry));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(entry, saved);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);   // 只给了存储权限
        click(viewer.findViewById(R.id.iv_more));
        click(inDialog(R.id.rl_save));
        assertTrue(awaitToast("圖片已保存到相冊"));
        // The server's file key is the URL with the base stripped. For example, base plus
        // "f/a.png" gives "f/a.png", whose stored bytes must equal the saved ones.
        String url = view.getStringArrayListExtra("urls").get(1);
        assertArrayEquals(server.store.file(url.substring(server.baseUrl().length())).bytes, saved.toByteArray());

        click(viewer.findViewById(R.id.iv_more));
        click(inDialog(R.id.rl_delete));
        assertEquals("确定要删除这张图片吗?", text(inDialog(R.id.tv_message)));
        click(inDialog(R.id.tv_ok));
        assertTrue(awaitToast("删除成功"));
        // Deleting the second photo leaves only the first id, and the viewer's counter drops from
        // 2/2 to 1/1.
        assertEquals(Arrays.asList(ids.get(0)), album(me.id, "1"));
        assertEquals("1/1", text(viewer.findViewById(R.id.tv_current)));
        assertTrue(idleUntil(() -> VideoJobTest.data(grid).size() == 1, 10_000));

        // one of two picked photos fails to upload: the other is still added
        shadowOf(page).clearNextStartedActivities();
        Thread.sleep(800);   // PictureSelector ignores an open within 800 ms of the last one
        click(page.findViewById(R.id.ll_bottom));
        LocalMedia missing = photo("album4");
        // Without its compressed file, album4's upload fails. The wait expects two entries: the
        // one left after the delete plus album3.
        assertTrue(new File(missing.getCompressPath()).delete());
        pick(page, Arrays.asList(photo("album3"), missing));
        assertTrue(idleUntil(() -> album(me.id, "1").size() == 2, 10_000));
    }

    @Test
    public void reportAMemberWithThreePhotos() {
        Store.Member other = server.store.addMember("86" + newPhone());
        Store.Member me = loginNewMember();
        JubaoActivity jubao = launch(new Intent(app, JubaoActivity.class).putExtra("sourceType", "1").putExtra("sourceId", other.id));
        report(jubao, "虚假资料", 3);
        assertEquals("举报提交成功,趣游客服处理完之后会推送APP站内消息向您反馈结果,请留意查收", text(inDialog(R.id.tv_current_price)));
        Store.Report r = lastReport();
        assertEquals(me.id, r.mid);
        assertEquals("1", r.sourceType);
        assertEquals(other.id, r.sourceId);
        assertEquals("虚假资料", r.content);
        // report was asked for three photos, and the first URL must map to a file the server
        // stored.
        assertEquals(3, r.photoList.size());
        assertNotNull(server.store.file(r.photoList.get(0).substring(server.baseUrl().length())));
        click(inDialog(R.id.tv_ok));
        assertTrue(jubao.isFinishing());
    }

    @Test
    public void aReportNeedsTypeTextAndPhotos() {
        loginNewMember();
        JubaoActivity jubao = launch(new Intent(app, JubaoActivity.class).putExtra("sourceType", "2").putExtra("sourceId", "v1"));
        int before = server.store.reports().size();
        ((EditText) jubao.findViewById(R.id.et_content)).setText("内容");
        click(jubao.findViewById(R.id.tv_submit));
        assertEquals("请选择举报类型", toast());
        ShadowToast.reset();
        // A type with empty text gives the content toast. Then text with no photos gives the photo
        // toast, and no report reaches the server.
        report(jubao, "", 0);
        assertEquals("请输入举报内容", toast());
        ((EditText) jubao.findViewById(R.id.et_content)).setText("没有图");
        click(jubao.findViewById(R.id.tv_submit));
        assertEquals("请上传取证图片", toast());
        assertEquals(before, server.store.reports().size());
        assertFalse(jubao.isFinishing());
    }

    @Test
    public void aProfileTabTappedAndLeftBeforeItsTabsAreKnownStaysClosed() {
        Store.Member other = server.store.addMember("86" + newPhone());
        loginNewMember();
        InFlight.track();
        RequestQueue net = MyApplication.getInstance().getQueue();
        // With the queue stopped, the tab click's request cannot be answered until the screen is
        // gone.
        net.stop();   // 点标签、离开界面，回复在界面销毁后才到
        ActivityController<UserInfoDetailActivity> page = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", other.id)).setup();
        click(page.get().findViewById(R.id.ll_photo));
        // Every lifecycle step runs before net.start, so all answers arrive after destroy. The
        // test passes if awaitQuiet returns with no exception from those late answers.
        page.pause().stop().destroy();
        net.start();
        InFlight.awaitQuiet();
    }

    @Test
    public void followTappedWhileTheProfileLoadsFollowsAndShowsTheProfile() {
        Store.Member other = server.store.addMember("86" + newPhone());
        other.nickname = "正在加载的人";
        Store.Member me = loginNewMember();
        InFlight.track();
        RequestQueue net = MyApplication.getInstance().getQueue();
        net.stop();   // 资料的回复还没到就点关注
        UserInfoDetailActivity page = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", other.id)).setup().get();
        // performClick is used instead of click, which idles, so the follow is sent before any
        // profile answer is delivered.
        page.findViewById(R.id.ll_follow).performClick();
        net.start();
        InFlight.awaitQuiet();
        // Both outcomes must hold: the late profile still fills the name, and the follow is stored
        // and shown selected.
        assertEquals("正在加载的人", text(page, R.id.tv_name));
        assertTrue(server.store.follows(me.id, other.id));
        assertTrue(page.findViewById(R.id.ll_follow).isSelected());
    }

    @Test
    public void aPhotoRemovedBeforeItsUploadEndsLeavesTheOthersUrl() {
        Store.Member other = server.store.addMember("86" + newPhone());
        loginNewMember();
        JubaoActivity jubao = launch(new Intent(app, JubaoActivity.class).putExtra("sourceType", "1").putExtra("sourceId", other.id));
        GridView gv = jubao.findViewById(R.id.gv_feedback);
        // Position 0 of the empty grid starts the picker for a result, which is fed back with two
        // photos.
        gv.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(jubao).getNextStartedActivityForResult();
        shadowOf(jubao).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(photo("removed"), photo("kept")))));
        // 上传结果还没交回就删掉第一张
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.iv_cancel).performClick();
        assertTrue(awaitToast("图片上传成功"));
        // Zero extra photos are added here, so the report holds only what survived the removal.
        report(jubao, "删掉一张", 0);
        assertTrue(idleUntil(() -> lastReport() != null && "删掉一张".equals(lastReport().content), 10_000));
        List<String> photos = lastReport().photoList;
        assertEquals(1, photos.size());
        assertEquals("kept.png", server.store.file(photos.get(0).substring(server.baseUrl().length())).fileName);
    }

    /** The gallery as the media store keeps it: an insert gets an entry the test reads the bytes of. */
    static class Gallery extends ContentProvider {
        /**
         * The one Uri every insert returns; the test registers its output stream to read the saved
         * bytes.
         */
        final Uri entry;

        Gallery(Uri entry) {
            this.entry = entry;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are ignored, so any save lands on entry whatever name or type it asks
            // for.
            return entry;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
