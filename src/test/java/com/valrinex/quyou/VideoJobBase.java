package com.valrinex.quyou;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.alvonor.floatingeditor.FloatEditorActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valrinex.quyou.activitys.JubaoActivity;
import com.valrinex.quyou.activitys.JubaoTypeListActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.backend.VideoRoutes;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** What the video, album and report job tests share: seeding the server, the editor, picker results, a report. */
public abstract class VideoJobBase extends AppTest {

    /** PictureSelector opens nothing within 800 ms of its last open (a static time); the test clock restarts per test. */
    @Before
    public void forgetLastPickerOpen() throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A new member publishes a video through the server; returns the album id. */
    static String publishVideo(String nickname, String caption) {
        Store.Member author = server.store.addMember("86" + newPhone());
        author.nickname = nickname;
        return publishVideo(author, caption);
    }

    static String publishVideo(Store.Member author, String caption) {
        post("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", "[{\"fileType\":\"2\",\"url\":\"" + server.baseUrl()
                        + "v.mp4\",\"content\":\"" + caption + "\",\"status\":\"1\",\"mid\":\"" + author.id + "\"}]",
                server.store.issueToken(author.id));
        VideoRoutes.State st = VideoRoutes.state(server.store);
        return st.albums.get(st.albums.size() - 1).id;
    }

    /** The video as the server lists it to this viewer, or null when it is not listed. */
    static JsonObject video(String albumId, String viewer) {
        JsonArray data = JsonParser.parseString(post("honghu-photo-service/memberPhotoAlbum/findOneVideoList",
                "{\"albumId\":\"" + albumId + "\",\"mid\":\"" + viewer + "\"}", null)).getAsJsonObject().getAsJsonArray("data");
        return data.size() == 0 ? null : data.get(0).getAsJsonObject();
    }

    /** The ids of a member's live album items of this type ("1" photo, "2" video) on the server, newest first. */
    static List<String> album(String mid, String fileType) {
        List<String> out = new ArrayList<>();
        for (VideoRoutes.Album a : VideoRoutes.state(server.store).albums) {
            if (a.mid.equals(mid) && fileType.equals(a.fileType) && "1".equals(a.status)) {
                out.add(0, a.id);
            }
        }
        return out;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Waits for the newest showing dialog holding a view with this id and returns that view. */
    static View inDialog(int id) {
        View[] v = new View[1];
        assertTrue(idleUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && (v[0] = shown.get(i).findViewById(id)) != null) {
                    return true;
                }
            }
            return false;
        }, 10_000));
        return v[0];
    }

    /** Whether a TextView under root (laid out first) reads text. */
    static boolean shows(View root, String text) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view with this id in the row at this adapter position (the list is laid out first). */
    static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Pulls the list down as a finger would, as far as the layout's refresh listener hears it. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** The id of the comment with this content on the server. */
    static String commentId(String content) {
        for (VideoRoutes.Comment c : VideoRoutes.state(server.store).comments) {
            if (c.content.equals(content)) {
                return c.id;
            }
        }
        return null;
    }

    /** A picked image file, as PictureSelector hands it back. */
    LocalMedia photo(String name) {
        File f = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setMimeType("image/png");
        return m;
    }

    /** Answers the picker the screen has just opened for a result, as PictureSelector answers. */
    static void pick(Activity screen, List<LocalMedia> media) {
        ShadowActivity s = shadowOf(screen);
        ShadowActivity.IntentForResult picker = s.getNextStartedActivityForResult();
        assertNotNull(picker);
        s.receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(media)));
        idle();
    }

    /** Through the report screen: a type picked in the type list, the text, photos uploaded, submit. */
    void report(JubaoActivity jubao, String content, int photos) {
        click(jubao.findViewById(R.id.rl_tousu));
        ShadowActivity.IntentForResult forType = shadowOf(jubao).getNextStartedActivityForResult();
        JubaoTypeListActivity types = launch(forType.intent);
        ListView lv = types.findViewById(R.id.lv_type);
        assertTrue(idleUntil(() -> lv.getAdapter().getCount() > 0, 10_000));
        lv.performItemClick(null, 0, 0);
        assertTrue(types.isFinishing());
        shadowOf(jubao).receiveResult(forType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) jubao.findViewById(R.id.et_content)).setText(content);
        if (photos > 0) {
            GridView gv = jubao.findViewById(R.id.gv_feedback);
            gv.performItemClick(null, gv.getAdapter().getCount() - 1, 0);
            List<LocalMedia> media = new ArrayList<>();
            for (int i = 0; i < photos; i++) {
                media.add(photo("report" + i));
            }
            pick(jubao, media);
            assertTrue(awaitToast("图片上传成功"));
        }
        click(jubao.findViewById(R.id.tv_submit));
    }

    /** The newest report on the server. */
    static Store.Report lastReport() {
        List<Store.Report> all = server.store.reports();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
