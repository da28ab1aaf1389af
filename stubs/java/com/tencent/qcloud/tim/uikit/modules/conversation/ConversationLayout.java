// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the conversation screen; follows new messages and unread changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout conversationList;
    private final TextView emptyView;

    private final ConversationManagerKit.MessageUnreadWatcher watcher = new ConversationManagerKit.MessageUnreadWatcher() {
        @Override
        public void updateUnread(int count) {
            loadConversation();
        }
    };

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        emptyView.setPadding(pad, pad, pad, pad);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initDefault() {
        loadConversation();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** 重新读取当前登录成员的会话 */
    public void loadConversation() {
        List<ConversationInfo> list = ConversationManagerKit.getInstance().getConversationList();
        conversationList.setDataSource(list);
        emptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManagerKit.getInstance().addUnreadWatcher(watcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeUnreadWatcher(watcher);
        super.onDetachedFromWindow();
    }
}
