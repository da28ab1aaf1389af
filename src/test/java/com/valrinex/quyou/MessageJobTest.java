package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.component.video.SelectMapActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.Map2Activity;
import com.valrinex.quyou.activitys.NormalUserInfoActivity;
import com.valrinex.quyou.backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 19–23: conversations and the home badge, chat, customer service, system notices, likes received. */
public class MessageJobTest extends AppTest {

    /** The first view under root (itself included) that is a TextView reading text, or null. */
    static TextView find(View root, String text) {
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

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first view under root of this class, or null. */
    static View first(View root, Class<?> type) {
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
        LinearLayout row = (LinearLayout) message.getParent().getParent();
        return row.getChildAt(0).getVisibility() == View.VISIBLE ? row.getChildAt(0) : row.getChildAt(2);
    }

    /** Waits until the screen shows this text. */
    static TextView await(Activity a, String text) {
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
        await(page, other.nickname);
        click(page.findViewById(R.id.tv_chat));
        Intent chat = awaitStarted(ChatActivity.class);
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(other.id, info.getId());
        return launch(chat);
    }

    private static void send(ChatActivity chat, String text) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText(text);
        click(layout.getInputLayout().getSendButton());
    }

    /** 更多 → 位置 → Map2Activity: picks the second place and sends it; returns the picker's answer. */
    private Intent sendLocation(ChatActivity chat) {
        click(find(root(chat), "更多"));
        click(find(root(chat), "位置"));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Map2Activity.class.getName(), pick.intent.getComponent().getClassName());
        Map2Activity map = launch(pick.intent);
        RecyclerView places = map.findViewById(R.id.lv_search);
        idleUntil(() -> places.getAdapter().getItemCount() > 2, 10_000);
        layout(places);
        click(places.getLayoutManager().findViewByPosition(1));
        click(map.findViewById(R.id.tv_ok));
        Intent result = shadowOf(map).getResultIntent();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, result);
        idle();
        return result;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Opens a chat with this member as the lists (conversations, customer service, orders) do. */
    private ChatActivity chatWith(Store.Member other) {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(other.id);
        info.setChatName(other.nickname);
        info.setChatHead("");
        return launch(new Intent(app, ChatActivity.class).putExtra("chatInfo", info).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Logs this member in again through the login screen; returns the home screen it opens. */
    private HomeActivity logInAgain(Store.Member m) {
        LoginActivity login = launch(LoginActivity.class);
        String phone = m.mobilePhone.substring(2);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_get_code));
        assertTrue(awaitToast("驗證碼發送成功"));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.smsCode(m.mobilePhone));
        click(login.findViewById(R.id.tv_login));
        Intent home = awaitStarted(HomeActivity.class);
        assertEquals(m.id, TIMManager.getInstance().getLoginUser());
        return launch(home);
    }

    @Test
    public void conversationListShowsUnreadAndTheBadgeUntilTheChatIsOpened() {
        Store.Member a = loginNewMember();
        Store.Member b = loginNewMember();
        ChatActivity chat = chatWith(a);
        send(chat, "你好");
        String place = sendLocation(chat).getStringExtra("title");

        HomeActivity home = logInAgain(a);
        assertEquals(View.VISIBLE, home.tvUnread.getVisibility());
        assertEquals("2", home.tvUnread.getText().toString());
        click(home.findViewById(R.id.rl_message));
        assertTrue(home.findViewById(R.id.rl_message).isSelected());
        assertFalse("no debug toast", "ccc".equals(toast()) || "bbb".equals(toast()));
        ConversationListLayout list = (ConversationListLayout) first(root(home), ConversationListLayout.class);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(find(row, "[位置]"));
        assertNotNull(find(row, "2"));

        click(row);
        Intent open = awaitStarted(ChatActivity.class);
        assertEquals(b.id, ((ChatInfo) open.getSerializableExtra("chatInfo")).getId());
        ChatActivity aChat = launch(open);
        await(aChat, place);
        ((ChatLayout) aChat.findViewById(R.id.chat_layout)).getMessageLayout().scrollToPosition(1);
        await(aChat, "你好");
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

        Intent result = sendLocation(chat);
        TextView title = await(chat, result.getStringExtra("title"));
        assertNotNull(find(root(chat), result.getStringExtra("address")));

        // the bubble's map opens the place
        click(((View) title.getParent()).findViewById(com.tencent.qcloud.tim.uikit.R.id.view_bg));
        Intent place = awaitStarted(SelectMapActivity.class);
        assertEquals(Double.parseDouble(result.getStringExtra("lat")), place.getDoubleExtra("lat", 0), 1e-6);

        // the other's avatar (a host's) → the host's page
        other.role = 1;
        TIMManager.getInstance().sendMessage(other.id, me.id, MessageInfoUtil.buildTextMessage("在的").getTIMMessage());
        click(avatar(await(chat, "在的")));
        assertEquals(other.id, awaitStarted(GoodsDetailActivity.class).getStringExtra("managerId"));
    }
}
