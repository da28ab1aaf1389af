/*
 * Tests the messaging screens built on the IM SDK and the test server. They cover the home unread
 * badge and conversation list, and chat: text, a location picked in Map2Activity, and avatars and
 * the title bar opening member pages. They also cover the customer-service agent list, system
 * notices routed by type, and the likes list. Static helpers search the view tree by exact text or
 * by class. layout gives a list a 1080×1920 size, so its rows exist as views to find and click.
 * Messages go out as the member who logged in last; logIn uses the real login screen to switch the
 * IM user, so the receiver then sees what was sent before. Chats open either from a member page,
 * which needs follows in both directions, or directly with a ChatInfo extra, as the lists open
 * them.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.component.video.SelectMapActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.valrinex.quyou.activitys.AuthFailActivity;
import com.valrinex.quyou.activitys.AuthSucessActivity;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.FansAndFollowActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.KefuListActivity;
import com.valrinex.quyou.activitys.LikeListActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.ManagerOrderActivity;
import com.valrinex.quyou.activitys.Map2Activity;
import com.valrinex.quyou.activitys.MyOrderActivity;
import com.valrinex.quyou.activitys.NormalUserInfoActivity;
import com.valrinex.quyou.activitys.PlayOneVideoActivity;
import com.valrinex.quyou.activitys.SystemNoticeActivity;
import com.valrinex.quyou.backend.MessageRoutes;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.backend.VideoRoutes;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.util.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Conversations and the home badge, chat, customer service, system notices, likes received. */
public class MessageJobTest extends AppTest {

    /** The first view under root (itself included) that is a TextView reading text, or null. */
    static TextView find(View root, String text) {
        // Depth-first and pre-order: root is tested before its children, and children are visited
        // in index order, so the first match in that order wins. Only an exact text match counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The decor view is the window's root, so searches cover the title bar as well as the content.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first view under root of this class, or null. */
    static View first(View root, Class<?> type) {
        // The same depth-first order as find; isInstance also matches subclasses of type.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = first(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The avatar shown beside a message's text: left for the other's, right for mine. */
    static View avatar(TextView message) {
        // The message text sits two levels below a horizontal row whose child 0 is the left avatar
        // and child 2 the right one. The left avatar is visible only on the other member's
        // messages, so the visible side decides which avatar is returned.
        LinearLayout row = (LinearLayout) message.getParent().getParent();
        return row.getChildAt(0).getVisibility() == View.VISIBLE ? row.getChildAt(0) : row.getChildAt(2);
    }

    /** Waits until the screen shows this text. */
    static TextView await(Activity a, String text) {
        // The wait's result is ignored; the assertNotNull below gives a failure message that names
        // the missing text.
        idleUntil(() -> find(root(a), text) != null, 10_000);
        TextView t = find(root(a), text);
        assertNotNull("shows " + text, t);
        return t;
    }

    /** Opens a chat with this member as a member's page does (tv_chat). */
    private ChatActivity chatFromMemberPage(Store.Member me, Store.Member other) {
        // 互相关注才能聊天
        server.store.follow(me.id, other.id);
        server.store.follow(other.id, me.id);
        NormalUserInfoActivity page = launch(new Intent(app, NormalUserInfoActivity.class).putExtra("managerId", other.id));
        // Waiting for the nickname makes sure the page has loaded the member before its chat
        // button is tapped.
        await(page, other.nickname);
        click(page.findViewById(R.id.tv_chat));
        Intent chat = awaitStarted(ChatActivity.class);
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(other.id, info.getId());
        return launch(chat);
    }

    private static void send(ChatActivity chat, String text) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Setting the input text and tapping send sends the message as the member logged in last.
        layout.getInputLayout().getInputText().setText(text);
        click(layout.getInputLayout().getSendButton());
    }

    /** 更多 → 位置 → Map2Activity: picks the second place and sends it; returns the picker's answer. */
    private Intent sendLocation(ChatActivity chat) {
        click(find(root(chat), "更多"));
        click(find(root(chat), "位置"));
        // The chat starts the map for a result. The test launches it with that intent and hands
        // the picker's result back to the chat.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Map2Activity.class.getName(), pick.intent.getComponent().getClassName());
        Map2Activity map = launch(pick.intent);
        RecyclerView places = map.findViewById(R.id.lv_search);
        // Waits for more than two candidate places, so position 1 exists and differs from the
        // default first place.
        idleUntil(() -> places.getAdapter().getItemCount() > 2, 10_000);
        // The list must be laid out first; findViewByPosition returns null for a row that has no
        // view.
        layout(places);
        click(places.getLayoutManager().findViewByPosition(1));
        click(map.findViewById(R.id.tv_ok));
        Intent result = shadowOf(map).getResultIntent();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Lets the chat handle the result and send the location message before the caller looks
        // for it.
        idle();
        return result;
    }

    /** Lays a list out at a phone's size, so that its rows exist as views. */
    static void layout(View v) {
        // Exact 1080×1920 specs; only rows that fit in that height are laid out as views.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Opens a chat with this member as the lists (conversations, customer service, orders) do. */
    private ChatActivity chatWith(Store.Member other) {
        // Builds a one-to-one (C2C) ChatInfo with the member's id and nickname and an empty head,
        // the same extra the member page passes.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(other.id);
        info.setChatName(other.nickname);
        info.setChatHead("");
        return launch(new Intent(app, ChatActivity.class).putExtra("chatInfo", info).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Logs this member in through the login screen; returns the home screen it opens. */
    private Intent logIn(Store.Member m) {
        LoginActivity login = launch(LoginActivity.class);
        // Stored phones begin with the two-digit country code "86", so dropping two characters
        // gives what the user types; a member stored with a different prefix length would get a
        // wrong number.
        String phone = m.mobilePhone.substring(2);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_get_code));
        assertTrue(awaitToast("驗證碼發送成功"));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.smsCode(m.mobilePhone));
        click(login.findViewById(R.id.tv_login));
        Intent home = awaitStarted(HomeActivity.class);
        // From here on the IM SDK treats this member as the user, so messages sent earlier to it
        // arrive as unread.
        assertEquals(m.id, TIMManager.getInstance().getLoginUser());
        return home;
    }

    @Test
    public void conversationListShowsUnreadAndTheBadgeUntilTheChatIsOpened() {
        // b logs in last, so the chat opened with a sends as b; a only sees the messages after
        // logIn(a).
        Store.Member a = loginNewMember();
        Store.Member b = loginNewMember();
        ChatActivity chat = chatWith(a);
        send(chat, "你好");
        // Keeps the picked place's title to find the location bubble later in a's chat.
        String place = sendLocation(chat).getStringExtra("title");

        HomeActivity home = launch(logIn(a));
        assertEquals(View.VISIBLE, home.tvUnread.getVisibility());
        // Both the text and the location from b are unread, so the badge reads "2".
        assertEquals("2", home.tvUnread.getText().toString());
        click(home.findViewById(R.id.rl_message));
        assertTrue(home.findViewById(R.id.rl_message).isSelected());
        ConversationListLayout list = (ConversationListLayout) first(root(home), ConversationListLayout.class);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(find(row, b.nickname));
        // The location was sent last, so the row's preview shows the location placeholder and the
        // unread count 2.
        assertNotNull(find(row, "[位置]"));
        assertNotNull(find(row, "2"));

        click(row);
        Intent open = awaitStarted(ChatActivity.class);
        assertEquals(b.id, ((ChatInfo) open.getSerializableExtra("chatInfo")).getId());
        ChatActivity aChat = launch(open);
        await(aChat, place);
        ((ChatLayout) aChat.findViewById(R.id.chat_layout)).getMessageLayout().scrollToPosition(1);
        await(aChat, "你好");
        // Opening the chat marks b's conversation read, which hides both the home badge and the
        // row's unread view.
        assertEquals(View.GONE, home.tvUnread.getVisibility());
        layout(list);
        assertEquals(View.GONE, first(list.getLayoutManager().findViewByPosition(0), UnreadCountTextView.class).getVisibility());
    }

    @Test
    public void chatSendsTextAndLocationAndOpensTheOthersPage() {
        Store.Member other = loginNewMember();
        other.nickname = "小红";
        Store.Member me = loginNewMember();
        ChatActivity chat = chatFromMemberPage(me, other);
        send(chat, "你好");
        // my avatar → my page, by member/judgeRole
        click(avatar(await(chat, "你好")));
        assertEquals(me.id, awaitStarted(NormalUserInfoActivity.class).getStringExtra("managerId"));
        // 资料 (title bar) → the other's page, also after my own avatar was tapped
        click(((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar().getRightIcon());
        assertEquals(other.id, awaitStarted(NormalUserInfoActivity.class).getStringExtra("managerId"));

        Intent result = sendLocation(chat);
        TextView title = await(chat, result.getStringExtra("title"));
        assertNotNull(find(root(chat), result.getStringExtra("address")));

        // the bubble's map opens the place
        click(((View) title.getParent()).findViewById(com.tencent.qcloud.tim.uikit.R.id.view_bg));
        Intent place = awaitStarted(SelectMapActivity.class);
        assertEquals(Double.parseDouble(result.getStringExtra("lat")), place.getDoubleExtra("lat", 0), 1e-6);

        // the other's avatar (a host's) → the host's page
        other.role = 1;
        // Sending directly through the IM manager from other to me acts as a message from another
        // device.
        TIMManager.getInstance().sendMessage(other.id, me.id, MessageInfoUtil.buildTextMessage("在的").getTIMMessage());
        click(avatar(await(chat, "在的")));
        assertEquals(other.id, awaitStarted(GoodsDetailActivity.class).getStringExtra("managerId"));
    }

    /** The token of the member logged in last. */
    private String token() {
        // Reads the token from the login JSON saved by the last loginNewMember, so it belongs to
        // that member.
        return GsonUtil.parseJsonWithGson(storedLogin(), LoginBean.class).data.token;
    }

    /** Row views of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out again on each call, so rows for data loaded since the last call have
        // views.
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Posts a video as the member of this token; returns its id. */
    private static String postVideo(String token) {
        // fileType "2" marks a video. The new album is the last one in the video routes' state,
        // which gives its id.
        post("honghu-photo-service/memberPhotoAlbum/addPhotoAlbum", "[{\"url\":\"v.mp4\",\"photoUrl\":\"v.png\",\"fileType\":\"2\"}]", token);
        List<VideoRoutes.Album> albums = VideoRoutes.state(server.store).albums;
        return albums.get(albums.size() - 1).id;
    }

    private static void like(String video, String token) {
        // A like counts only if the server's answer contains the "200" code.
        assertTrue(post("honghu-search-service/search/praise", "{\"albumId\":\"" + video + "\"}", token).contains("\"200\""));
    }

    @Test
    public void customerServiceListsAgentsAndOpensAChat() {
        loginNewMember();
        KefuListActivity kefu = launch(KefuListActivity.class);
        RecyclerView list = kefu.findViewById(R.id.rv_kefu);
        // The test server offers two agents, in the order that MessageRoutes.agents returns them.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 10_000);
        List<Store.Member> agents = MessageRoutes.agents(server.store);
        assertNotNull(find(row(list, 0), agents.get(0).nickname));
        // Tapping the second agent's ask button must start a chat whose ChatInfo carries that
        // agent's id, nickname and head URL.
        click(row(list, 1).findViewById(R.id.tv_ask));
        ChatInfo info = (ChatInfo) awaitStarted(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(agents.get(1).id, info.getId());
        assertEquals(agents.get(1).nickname, info.getChatName());
        assertEquals(agents.get(1).headPortraitUrl, info.getChatHead());
        // Sending to the agent creates exactly one conversation in the IM kit.
        send(chatWith(agents.get(1)), "请问");
        assertEquals(1, ConversationManagerKit.getInstance().getConversationList().size());

        // an agent asking itself
        Store.Member agent = agents.get(0);
        // Gives the agent a phone with the "86" prefix, so logIn can use the login screen as that
        // agent.
        agent.mobilePhone = "86" + newPhone();
        logIn(agent);
        kefu = launch(KefuListActivity.class);
        RecyclerView list2 = kefu.findViewById(R.id.rv_kefu);
        idleUntil(() -> list2.getAdapter().getItemCount() == 2, 10_000);
        click(row(list2, 0).findViewById(R.id.tv_ask));
        // An agent asking itself gets a toast and nothing is started.
        assertEquals("自己不能和自己聊天哦", toast());
        assertNull(nextStarted());
    }

    @Test
    public void systemNoticesOpenTheScreensTheirTypesName() {
        Store.Member fan = loginNewMember();
        String fanToken = token();
        Store.Member me = loginNewMember();
        // Each trailing number is the notice type its action produces: 11 for the video, 10 for
        // the follow, 12 for the like, 13 for the comment and 1 for the approved certification.
        String video = postVideo(token());                                        // 11
        post("honghu-fans-service/memberFans/addFollow", "{\"memberFanId\":\"" + fan.id + "\",\"mid\":\"" + me.id + "\"}", fanToken); // 10
        like(video, fanToken);                                                    // 12
        post("honghu-search-service/search/comment", "{\"content\":\"好看\",\"albumId\":\"" + video + "\",\"evaluatorsId\":\"" + fan.id + "\"}", fanToken); // 13
        server.store.submitCertification(me.id, new HashMap<>());
        server.store.approveCertification(me.id);                                 // 1

        HomeActivity home = launch(HomeActivity.class);
        click(home.findViewById(R.id.rl_message));
        click(home.findViewById(R.id.tv_system_notice));
        SystemNoticeActivity notices = launch(awaitStarted(SystemNoticeActivity.class));
        RecyclerView list = notices.findViewById(R.id.rv_msg);
        // Waits for at least five notices and then requires exactly five, so any extra notice
        // fails the test.
        idleUntil(() -> list.getAdapter().getItemCount() >= 5, 10_000);
        assertEquals(5, list.getAdapter().getItemCount());
        // The list is newest first, so the rows run 1, 13, 12, 10, 11, and the comment text is in
        // row 1.
        assertNotNull(find(row(list, 1), fan.nickname + "评论了你的视频：好看"));

        // Tracing the rows: 1 opens AuthSucessActivity, 13 plays the commented video, 12 opens
        // LikeListActivity, 10 opens fans with listType 0, and 11 opens home with flag "homeMine".
        click(row(list, 0));
        assertNotNull(awaitStarted(AuthSucessActivity.class));
        click(row(list, 1));
        assertEquals(video, awaitStarted(PlayOneVideoActivity.class).getStringExtra("videoId"));
        click(row(list, 2));
        assertNotNull(awaitStarted(LikeListActivity.class));
        click(row(list, 3));
        assertEquals(0, awaitStarted(FansAndFollowActivity.class).getIntExtra("listType", -1));
        click(row(list, 4));
        assertEquals("homeMine", awaitStarted(HomeActivity.class).getStringExtra("flag"));

        // the other types: type, screen, currentPosition (-1: none); newest first, so added in reverse
        Object[][] routes = {{"2", AuthFailActivity.class, -1}, {"3", ManagerOrderActivity.class, 1},
                {"4", MyOrderActivity.class, 1}, {"6", MyOrderActivity.class, 3}, {"13", null, -1}};
        // Adding the notices in reverse makes routes[0] the newest, so row i matches routes[i].
        // That makes 10 notices in all, of which these are rows 0 to 4.
        for (int i = routes.length - 1; i >= 0; i--) {
            server.store.addNotice(null, me.id, (String) routes[i][0], null, "通知" + routes[i][0]);
        }
        SystemNoticeActivity all = launch(SystemNoticeActivity.class);
        RecyclerView list2 = all.findViewById(R.id.rv_msg);
        idleUntil(() -> list2.getAdapter().getItemCount() >= 10, 10_000);
        for (int i = 0; i < routes.length; i++) {
            click(row(list2, i));
            Intent started = nextStarted();
            // A type 13 notice added without a video starts nothing.
            if (routes[i][1] == null) {
                assertNull("13 without a video", started);
                continue;
            }
            assertEquals((String) routes[i][0], ((Class<?>) routes[i][1]).getName(), started.getComponent().getClassName());
            assertEquals((String) routes[i][0], (int) routes[i][2], started.getIntExtra("currentPosition", -1));
        }
    }

    @Test
    public void likesListTheLikersAndOpenTheirPagesOrTheVideo() {
        Store.Member fan = loginNewMember();
        String fanToken = token();
        Store.Member host = loginNewMember();
        host.role = 1;
        String hostToken = token();
        Store.Member me = loginNewMember();
        LikeListActivity empty = launch(LikeListActivity.class);
        // Before the member has any video, the list shows the empty-list hint.
        assertNotNull(await(empty, "上传更多视频让更多用户点赞哦！"));

        String video = postVideo(token());
        // The fan likes before the host, so with newest first the host is row 0 and the fan row 1.
        like(video, fanToken);
        like(video, hostToken);
        LikeListActivity likes = launch(LikeListActivity.class);
        RecyclerView list = likes.findViewById(R.id.rv_black);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 10_000);
        assertNotNull(find(row(list, 1), fan.nickname));

        // A host liker's head opens GoodsDetailActivity and an ordinary liker's head opens
        // NormalUserInfoActivity; the video thumbnail opens the player with the liked video's id.
        click(row(list, 0).findViewById(R.id.iv_head));
        assertEquals(host.id, awaitStarted(GoodsDetailActivity.class).getStringExtra("managerId"));
        click(row(list, 1).findViewById(R.id.iv_head));
        assertEquals(fan.id, awaitStarted(NormalUserInfoActivity.class).getStringExtra("managerId"));
        click(row(list, 1).findViewById(R.id.iv_video));
        assertEquals(video, awaitStarted(PlayOneVideoActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void badgeFollowsMessagesFromAnotherDevice() {
        Store.Member other = loginNewMember();
        Store.Member me = loginNewMember();
        HomeActivity home = launch(HomeActivity.class);
        assertEquals(View.GONE, home.tvUnread.getVisibility());
        // 100 incoming messages are more than the badge shows, so it must read "99+".
        for (int n = 1; n <= 100; n++) {
            TIMManager.getInstance().sendMessage(other.id, me.id, MessageInfoUtil.buildTextMessage("第" + n + "条").getTIMMessage());
        }
        // Lets the IM callbacks reach the home screen before the badge is read.
        idle();
        assertEquals(View.VISIBLE, home.tvUnread.getVisibility());
        assertEquals("99+", home.tvUnread.getText().toString());
        click(home.findViewById(R.id.rl_message));
        ConversationListLayout list = (ConversationListLayout) first(root(home), ConversationListLayout.class);
        View row = row(list, 0);
        // The row shows the last message and the same capped count as the badge.
        assertNotNull(find(row, "第100条"));
        assertNotNull(find(row, "99+"));
    }

    @Test
    public void placeSearchPicksTheFoundPlaceAndCancelSendsNothing() {
        Store.Member other = loginNewMember();
        loginNewMember();
        ChatActivity chat = chatWith(other);
        click(find(root(chat), "更多"));
        click(find(root(chat), "位置"));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Map2Activity map = launch(pick.intent);
        RecyclerView places = map.findViewById(R.id.lv_search);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) places.getAdapter();
        // Waits for the initial nearby places before searching, so the emptying checked next comes
        // from the search.
        idleUntil(() -> adapter.getData().size() > 2, 10_000);
        EditText search = map.findViewById(R.id.et_search);
        // A query with no match empties the list; a known place then gives exactly one result,
        // which tv_ok returns with its title and coordinates.
        search.setText("无此地");
        assertTrue(idleUntil(() -> adapter.getData().isEmpty(), 10_000));
        search.setText("澳门塔");
        idleUntil(() -> adapter.getData().size() == 1, 10_000);
        click(map.findViewById(R.id.tv_ok));
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("澳门塔", result.getStringExtra("title"));
        assertEquals(22.18, Double.parseDouble(result.getStringExtra("lat")), 1e-6);
        assertEquals(113.5369, Double.parseDouble(result.getStringExtra("lng")), 1e-6);

        // 取消：地图不返回数据，不发送
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(ConversationManagerKit.getInstance().getConversationList().isEmpty());
    }
}
