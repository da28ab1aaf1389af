/*
 * Checks the social pages against the server store: fan and follow lists, the blacklist, a
 * member's profile and a host's profile. Each test seeds follows or blocks in the store, launches
 * a screen, and then asserts on rows, toasts, started intents and store state. `list` is the
 * shared wait. It re-measures and re-lays out the RecyclerView at 1080x1920 on every poll so view
 * holders exist, and it returns once the adapter holds exactly n items. `row` and the tap tests
 * depend on that layout, because an unlaid view has no holder for a position.
 */
package com.valrinex.quyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.BlackListActivity;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.EditUserInfoActivity;
import com.valrinex.quyou.activitys.FansAndFollowActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.NormalUserInfoActivity;
import com.valrinex.quyou.activitys.PrivateActivity;
import com.valrinex.quyou.activitys.SettingsActivity;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.util.UserHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Fans and follows, the blacklist, and a member's or a host's page. */
public class SocialJobTest extends AppTest {

    /** Waits until the list holds n rows and returns it laid out. */
    private static RecyclerView list(Activity a, int id, int n) {
        // Layout runs inside the poll because the adapter data can change between polls. Rows only
        // get holders after a layout pass with a real size.
        RecyclerView rv = a.findViewById(id);
        assertTrue(idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            // Counts the adapter's data, not its item count, so any header or footer rows are not
            // counted.
            return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n;
        }, 10_000));
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Returns null's itemView and fails if the position was never laid out, so call `list`
        // first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started(Class<?> screen) {
        Intent i = nextStarted();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void fansAndFollowsFollowBackUnfollowAndOpenProfiles() {
        Store.Member me = loginNewMember();
        Store.Member fan = server.store.addMember("86" + newPhone());
        Store.Member host = server.store.addManager("86" + newPhone(), "小芳", 2, 100);
        server.store.follow(fan.id, me.id);
        server.store.follow(me.id, host.id);
        // listType 0 opens on the fans tab.
        FansAndFollowActivity page = launch(new Intent(app, FansAndFollowActivity.class).putExtra("listType", 0));
        assertEquals(page.getString(R.string.my_fans_list), text(page, R.id.tv_title));
        RecyclerView fans = list(page, R.id.rv_fans, 1);
        // 超过8个字的名字截短
        assertEquals(fan.nickname.substring(0, 8) + "...", Pick.text(row(fans, 0), R.id.tv_nickname));
        // 回关
        click(row(fans, 0).findViewById(R.id.rl_follow_state));
        assertTrue(awaitToast(page.getString(R.string.follow_sucess)));
        assertTrue(server.store.mutual(me.id, fan.id));
        // The list is fetched again after following back, so the row is looked up anew before
        // checking the followed state.
        fans = list(page, R.id.rv_fans, 1);
        assertEquals(View.VISIBLE, row(fans, 0).findViewById(R.id.ll_already_follow).getVisibility());
        assertEquals("已关注", Pick.text(row(fans, 0), R.id.tv_follow));
        // 取消关注要确认
        click(row(fans, 0).findViewById(R.id.rl_follow_state));
        click(Pick.dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast(page.getString(R.string.cancel_follow_sucess)));
        assertFalse(server.store.follows(me.id, fan.id));
        // 点一行：普通会员打开会员页
        click(row(fans, 0));
        // A plain member's row opens NormalUserInfoActivity with their id as managerId. A host's
        // row opens GoodsDetailActivity instead.
        assertEquals(fan.id, awaitStarted(NormalUserInfoActivity.class).getStringExtra("managerId"));

        click(page.findViewById(R.id.tv_follow));
        assertEquals(page.getString(R.string.my_follow_list), text(page, R.id.tv_title));
        RecyclerView follows = list(page, R.id.rv_follow, 1);
        assertEquals("小芳", Pick.text(row(follows, 0), R.id.tv_nickname));
        click(row(follows, 0));
        assertEquals(host.id, awaitStarted(GoodsDetailActivity.class).getStringExtra("managerId"));
        // Clears the toasts recorded so far so that earlier ones are not counted for the second
        // unfollow.
        ShadowToast.reset();
        click(row(follows, 0).findViewById(R.id.rl_follow_state));
        click(Pick.dialog().findViewById(R.id.tv_ok));
        assertTrue(awaitToast(page.getString(R.string.follow_cancle_sucess)));
        assertFalse(server.store.follows(me.id, host.id));
        // Unfollowing the only host empties the follows list.
        list(page, R.id.rv_follow, 0);
    }

    @Test
    public void bothListsLoadTheirNextPageAtTheEnd() {
        Store.Member me = loginNewMember();
        // Each pass adds one new fan and one new followed member, giving 25 of each.
        for (int i = 0; i < 25; i++) {
            server.store.follow(server.store.addMember(null).id, me.id);
            server.store.follow(me.id, server.store.addMember(null).id);
        }
        FansAndFollowActivity page = launch(new Intent(app, FansAndFollowActivity.class).putExtra("listType", 0));
        for (int id : new int[]{R.id.rv_fans, R.id.rv_follow}) {
            // The first page holds 20 rows. Scrolling to the last one makes the list load the
            // remaining 5, for 25 in all. The loop checks the fans list first, then the follows
            // list on the same page.
            RecyclerView rv = list(page, id, 20);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            list(page, id, 25);
        }
    }

    @Test
    public void blacklistFromSettingsAndUnblock() {
        Store.Member me = loginNewMember();
        Store.Member a = server.store.addMember("86" + newPhone());
        Store.Member b = server.store.addMember("86" + newPhone());
        server.store.block(me.id, a.id, a.nickname, null);
        server.store.block(me.id, b.id, b.nickname, null);
        SettingsActivity settings = launch(SettingsActivity.class);
        click(settings.findViewById(R.id.rl_private_2));
        PrivateActivity privacy = launch(started(PrivateActivity.class));
        click(privacy.findViewById(R.id.rl_black));
        BlackListActivity black = launch(started(BlackListActivity.class));
        // b was blocked last and appears in row 0. Removing it unblocks only b, and the reloaded
        // list keeps a.
        RecyclerView rv = list(black, R.id.rv_black, 2);
        assertEquals(b.nickname, Pick.text(row(rv, 0), R.id.tv_name));
        click(row(rv, 0).findViewById(R.id.tv_remove));
        assertTrue(awaitToast("移除成功"));
        assertFalse(server.store.blocked(me.id, b.id));
        assertTrue(server.store.blocked(me.id, a.id));
        rv = list(black, R.id.rv_black, 1);
        assertEquals(a.nickname, Pick.text(row(rv, 0), R.id.tv_name));
    }

    @Test
    public void aMembersPageBlocksAndChatsOnlyWhenBothFollow() {
        Store.Member me = loginNewMember();
        Store.Member x = server.store.addMember("86" + newPhone());
        // sex 2 shows as "女" (female) on the page.
        x.sex = 2;
        x.birthday = "1998-02-03";
        x.signature = "嗨";
        Intent intent = new Intent(app, NormalUserInfoActivity.class).putExtra("managerId", x.id);
        NormalUserInfoActivity page = launch(intent);
        assertTrue(idleUntil(() -> x.nickname.equals(text(page, R.id.et_name)), 10_000));
        assertEquals("女", text(page, R.id.tv_sex));
        assertEquals("1998-02-03", text(page, R.id.tv_birthday));
        // The edit button is hidden on someone else's page.
        assertEquals(View.GONE, page.findViewById(R.id.tv_edit).getVisibility());
        click(page.findViewById(R.id.tv_chat));
        assertTrue(awaitToast(page.getString(R.string.userinfo_each_follow_can_chat)));
        // 只有我关注还不行；互相关注后可以聊天
        server.store.follow(me.id, x.id);
        NormalUserInfoActivity again = launch(intent);
        // Never true, so this only idles about 300 ms to let the relaunched page load the follow
        // state before the tap.
        idleUntil(() -> false, 300);
        click(again.findViewById(R.id.tv_chat));
        // Following in one direction only still refuses chat. Both follows are needed.
        assertTrue(awaitToast(page.getString(R.string.userinfo_each_follow_can_chat)));
        server.store.follow(x.id, me.id);
        NormalUserInfoActivity friends = launch(intent);
        // Discards an intent already started before the chat tap.
        nextStarted();
        Intent[] opened = new Intent[1];
        // Taps again on each poll until something starts, since the follow state arrives
        // asynchronously. The array lets the lambda hand the intent out.
        idleUntil(() -> {
            click(friends.findViewById(R.id.tv_chat));
            return (opened[0] = nextStarted()) != null;
        }, 10_000);
        Intent chat = opened[0];
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a ChatInfo whose id is the other member's.
        assertEquals(x.id, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        // 拉黑
        click(friends.findViewById(R.id.iv_more));
        // Blocking goes from the more menu to its block row, then to a confirm dialog. Confirming
        // finishes the page and records the block.
        click(Pick.dialog().findViewById(R.id.rl_black));
        Dialog confirm = Pick.dialog();
        assertEquals("确定要拉黑该用户吗?", Pick.text(confirm, R.id.tv_message));
        click(confirm.findViewById(R.id.tv_ok));
        assertTrue(awaitToast(page.getString(R.string.user_info_add_black_sucess)));
        assertTrue(friends.isFinishing());
        assertTrue(server.store.blocked(me.id, x.id));
        // 自己的页：可编辑，不能聊天
        NormalUserInfoActivity mine = launch(new Intent(app, NormalUserInfoActivity.class).putExtra("managerId", me.id));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_chat).getVisibility());
        click(mine.findViewById(R.id.tv_edit));
        assertEquals(EditUserInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aHostsPageFollowsAndItsOwnerUploadsPhotos() {
        // The host is created with the nickname "小芳".
        Store.Member host = server.store.addManager("86" + newPhone(), "小芳", 2, 100);
        host.languageLabelIds.add("2");
        Store.Member me = loginNewMember();
        UserInfoDetailActivity page = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", host.id));
        assertTrue(idleUntil(() -> "小芳".equals(text(page, R.id.tv_name)), 10_000));
        assertEquals(page.getString(R.string.user_info_auth_sucess), text(page, R.id.tv_auth_status));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_follow).getVisibility());
        click(page.findViewById(R.id.ll_follow));
        // Following toggles the button's selected state once the server replies, so each tap is
        // followed by a wait for the flip.
        assertTrue(idleUntil(() -> page.findViewById(R.id.ll_follow).isSelected(), 10_000));
        assertTrue(server.store.follows(me.id, host.id));
        click(page.findViewById(R.id.ll_follow));
        assertTrue(idleUntil(() -> !page.findViewById(R.id.ll_follow).isSelected(), 10_000));
        assertFalse(server.store.follows(me.id, host.id));
        click(page.findViewById(R.id.ll_photo));
        // On another member's page the photo tab hides the upload bar.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());

        // 管家自己的主页：相片标签可上传
        Pick.approve(server.store, me);
        UserInfoDetailActivity own = launch(new Intent(app, UserInfoDetailActivity.class).putExtra("managerId", UserHelper.getUserId()));
        assertEquals(View.GONE, own.findViewById(R.id.ll_follow).getVisibility());
        // Waits for the pager adapter so that the photo tab tap has a page to switch to.
        assertTrue(idleUntil(() -> ((androidx.viewpager.widget.ViewPager) own.findViewById(R.id.viewpager)).getAdapter() != null, 10_000));
        click(own.findViewById(R.id.ll_photo));
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_bottom).getVisibility());
        Pick.openPicker(own.findViewById(R.id.ll_bottom));
        Pick.photos(own, Pick.photo(own, "p1"), Pick.photo(own, "p2"));
        String token = UserHelper.getUserBean().data.token;
        // Polls the album endpoint until the reply holds two "url" keys. Splitting on that key
        // then gives 3 parts, one per picked photo plus the text before the first.
        assertTrue(idleUntil(() -> post("honghu-photo-service/memberPhotoAlbum/showPersonalPhoto",
                "{\"current\":1,\"size\":20,\"mid\":\"" + me.id + "\",\"fileType\":\"1\"}", token).split("\"url\"").length == 3, 15_000));
        assertTrue(idleUntil(() -> own.findViewById(R.id.ll_head).getVisibility() == View.VISIBLE, 10_000));
    }
}
