/*
 * Covers profile editing against the in-process backend. A plain member edits through
 * EditUserInfoActivity reached from the mine tab. A host edits through EditManagerInfoActivity and
 * its language, style-label and body-data screens. Each test drives the UI, then checks the member
 * record in server.store and, where given, the user cached by UserHelper. Wheels and photo uploads
 * go through Pick, and every upload first waits out the picker's tap guard.
 */
package com.valrinex.quyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.EditManagerInfoActivity;
import com.valrinex.quyou.activitys.EditUserInfoActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.SelectLanguageLabActivity;
import com.valrinex.quyou.activitys.SelectStyleLabActivity;
import com.valrinex.quyou.activitys.UserBaseInfoActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.WarpLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Editing my info, and the host's profile (avatar, signature, online state, labels, body data). */
public class ProfileJobTest extends AppTest {

    /**
     * A freshly logged-in member, approved through the store so the host screens have a host to
     * edit.
     */
    private Store.Member host() {
        Store.Member me = loginNewMember();
        Pick.approve(server.store, me);
        return me;
    }

    @Test
    public void editMyInfoFromTheMinePageAndSeeItOnReturn() {
        Store.Member me = loginNewMember();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("flag", "homeMine")).setup();
        idleUntil(() -> me.nickname.equals(text(home.get(), R.id.tv_name)), 10_000);
        // Drops the intent queued during setup so nextStarted yields the one the ll_info tap
        // starts.
        nextStarted();
        click(home.get().findViewById(R.id.ll_info));
        Intent intent = nextStarted();
        // Home stays paused behind the form and is resumed at the end, to check that it shows the
        // saved name and signature.
        home.pause();
        EditUserInfoActivity edit = launch(intent);
        // The form is filled from a server reply, so typing waits until the current nickname is
        // shown.
        assertTrue(idleUntil(() -> me.nickname.equals(text(edit, R.id.et_name)), 10_000));
        type(edit, R.id.et_name, "小明");
        type(edit, R.id.et_sign, "愛旅行");
        click(edit.findViewById(R.id.rl_sex));
        // Sex wheel index 1 shows 女 and is saved as sex 2.
        Pick.wheel(1);
        assertEquals("女", text(edit, R.id.tv_sex));
        click(edit.findViewById(R.id.rl_birthday));
        Pick.wheel(1990, 5, 17);
        assertEquals("1990-05-17", text(edit, R.id.tv_birthday));
        Pick.openPicker(edit.findViewById(R.id.tv_change));
        Pick.photos(edit, Pick.photo(edit, "head"));
        assertTrue(awaitToast("頭像上傳完成"));
        click(edit.findViewById(R.id.tv_save));
        assertTrue(awaitToast("保存成功"));
        assertTrue(edit.isFinishing());
        // Saving shows a toast, finishes the form and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("小明", me.nickname);
        assertEquals(2, me.sex);
        assertEquals("1990-05-17", me.birthday);
        assertEquals("愛旅行", me.signature);
        // The avatar URL starts with the server base URL followed by files/<member id>/head/.
        assertTrue(me.headPortraitUrl.startsWith(server.baseUrl() + "files/" + me.id + "/head/"));
        // The locally cached user bean gets the new nickname, not only the server record.
        assertEquals("小明", UserHelper.getUserBean().data.memberInfo.nickname);
        home.resume();
        assertTrue(idleUntil(() -> "小明".equals(text(home.get(), R.id.tv_name)), 10_000));
        assertEquals("愛旅行", text(home.get(), R.id.tv_sign));
    }

    @Test
    public void editMyInfoChecksTheNicknameAndTheUpload() {
        Store.Member me = loginNewMember();
        EditUserInfoActivity edit = launch(new Intent(app, EditUserInfoActivity.class).putExtra("managerId", me.id));
        assertTrue(idleUntil(() -> me.nickname.equals(text(edit, R.id.et_name)), 10_000));
        // A name of only spaces is refused like an empty one, and the form stays open.
        type(edit, R.id.et_name, "  ");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("請輸入暱稱", toast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_name, "一二三四五六七八九十十一");
        // Eleven characters typed are cut to the first ten by the field.
        assertEquals("一二三四五六七八九十", text(edit, R.id.et_name));
        // 文件传不上去
        Pick.openPicker(edit.findViewById(R.id.tv_change));
        // The path names no file, so the upload fails with a toast and the avatar URL stays null.
        Pick.photos(edit, edit.getCacheDir() + "/none.png");
        assertTrue(awaitToast("圖片上傳失敗"));
        assertEquals(null, me.headPortraitUrl);
    }

    @Test
    public void hostEditsAvatarSignatureAndOnlineState() {
        Store.Member me = host();
        UserInfoDetailActivity page = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", me.id));
        click(page.findViewById(R.id.tv_edit));
        // The edit screen is started for a result, so its intent is read from the for-result queue
        // and not through nextStarted.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(me.id, intent.getStringExtra("managerId"));
        EditManagerInfoActivity edit = launch(intent);
        // cb_line is selected while showStatus is 0; choosing ll_offline in the popup saves 1 and
        // clears the selection.
        assertTrue(idleUntil(() -> edit.findViewById(R.id.cb_line).isSelected(), 10_000));
        click(edit.findViewById(R.id.cb_line));
        // The popup is the latest one the app's shadow recorded, read right after the tap that
        // shows it.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_offline));
        assertTrue(awaitToast(edit.getString(R.string.manager_settings_sucess)));
        assertEquals(1, me.showStatus);
        assertFalse(edit.findViewById(R.id.cb_line).isSelected());
        Pick.openPicker(edit.findViewById(R.id.ll_change));
        Pick.photos(edit, Pick.photo(edit, "host"));
        assertTrue(awaitToast(edit.getString(R.string.manager_head_upload)));
        type(edit, R.id.et_sign, "歡迎預約");
        click(edit.findViewById(R.id.tv_save));
        assertTrue(awaitToast("保存成功"));
        assertTrue(edit.isFinishing());
        assertEquals("歡迎預約", me.signature);
        assertTrue(me.headPortraitUrl.contains("/files/" + me.id + "/head/"));
        // The cached user bean gets the same avatar URL the server stored.
        assertEquals(me.headPortraitUrl, UserHelper.getUserBean().data.memberInfo.headPortraitUrl);
    }

    @Test
    public void languagesAndStylesAreChosenWithinTheirLimits() {
        Store.Member me = host();
        me.languageLabelIds.add("2");
        EditManagerInfoActivity edit = launch(new Intent(app, EditManagerInfoActivity.class).putExtra("managerId", me.id));
        click(edit.findViewById(R.id.rl_lanager));
        SelectLanguageLabActivity lang = launch(nextStarted());
        ListView list = lang.findViewById(R.id.lv_language);
        assertTrue(idleUntil(() -> list.getAdapter() != null, 10_000));
        // Six languages are listed, and the member's preset id "2" sits at position 1.
        assertEquals(6, list.getAdapter().getCount());
        // 粤语已选：取消后一种都没有
        list.performItemClick(null, 1, 1);
        click(lang.findViewById(R.id.tv_save));
        assertEquals("請至少選擇1種語言服務", toast());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        click(lang.findViewById(R.id.tv_save));
        assertTrue(awaitToast("保存成功"));
        assertTrue(lang.isFinishing());
        // Positions 0 and 2 give ids "1" and "3", matching position plus one in this list.
        assertEquals(Arrays.asList("1", "3"), me.languageLabelIds);

        click(edit.findViewById(R.id.rl_use_lab));
        SelectStyleLabActivity style = launch(nextStarted());
        WarpLinearLayout tags = style.findViewById(R.id.wl_person_detail_label);
        // Eight tags load; saving with none selected is refused.
        assertTrue(idleUntil(() -> tags.getChildCount() == 8, 10_000));
        click(style.findViewById(R.id.tv_save));
        assertEquals("請至少選擇一種標籤", toast());
        for (int i = 0; i < 6; i++) {
            click(tags.getChildAt(i).findViewById(R.id.tv_style_lab));
        }
        // The sixth tap is refused with a toast and leaves that tag unselected, so the limit is
        // five.
        assertEquals("最多只能選擇5種個性標籤", toast());
        assertFalse(tags.getChildAt(5).findViewById(R.id.tv_style_lab).isSelected());
        click(style.findViewById(R.id.tv_save));
        assertTrue(awaitToast("保存成功"));
        // The first five tags carry ids 11 to 15, and they are saved in tap order.
        assertEquals(Arrays.asList("11", "12", "13", "14", "15"), me.labelIds);
    }

    @Test
    public void bodyDataIsSavedAndShownOnTheIndexTab() {
        Store.Member me = host();
        // The nationality set in the store shows as tv_org on the base screen and as tv_country on
        // the detail page.
        me.nationality = "中國";
        EditManagerInfoActivity edit = launch(new Intent(app, EditManagerInfoActivity.class).putExtra("managerId", me.id));
        idleUntil(() -> edit.findViewById(R.id.cb_line).isSelected(), 10_000);
        click(edit.findViewById(R.id.ll_base_info));
        Intent intent = nextStarted();
        // The base screen receives the current nickname as an extra.
        assertEquals(me.nickname, intent.getStringExtra("nickname"));
        UserBaseInfoActivity base = launch(intent);
        assertEquals("中國", text(base, R.id.tv_org));
        // An empty nickname is refused on save before anything is sent.
        type(base, R.id.et_name, "");
        click(base.findViewById(R.id.tv_save));
        assertEquals("請輸入暱稱", toast());
        type(base, R.id.et_name, "小美");
        click(base.findViewById(R.id.rl_height));
        // The shown values fix the wheel offsets: index 65 gives 165cm (offset 100), 18 gives 48kg
        // (offset 30), and 54, 30, 58 give 84/60/88 (offset 30 each).
        Pick.wheel(65);
        click(base.findViewById(R.id.rl_weight));
        Pick.wheel(18);
        click(base.findViewById(R.id.rl_sanwei));
        Pick.wheel(54, 30, 58);
        assertEquals("165cm", text(base, R.id.tv_height));
        assertEquals("48kg", text(base, R.id.tv_weight));
        assertEquals("84/60/88cm", text(base, R.id.tv_sanwei));
        click(base.findViewById(R.id.tv_save));
        assertTrue(awaitToast("保存成功"));
        assertTrue(base.isFinishing());
        // Values are saved as bare numbers, without the cm or kg shown on screen.
        assertEquals(Arrays.asList("小美", "165", "48", "84", "60", "88"),
                Arrays.asList(me.nickname, me.height, me.weight, me.circumference, me.waistline, me.hipline));
        // 主页的首页标签读出来
        UserInfoDetailActivity page = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", me.id));
        // The detail page loads from the server, so the test waits for the height before reading
        // the other fields.
        assertTrue(idleUntil(() -> "165cm".equals(text(page, R.id.tv_height)), 10_000));
        assertEquals("48kg", text(page, R.id.tv_weight));
        assertEquals("中國", text(page, R.id.tv_country));
    }
}
