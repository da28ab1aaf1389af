// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the chat's message list, oldest first.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class MessageLayout extends RecyclerView {
    private final MessageListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private String leftAvatar;
    private String rightAvatar;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageListAdapter(this);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** 对方（左边）头像 url */
    public void setLeftAvatar(String url) {
        leftAvatar = url;
        adapter.notifyDataSetChanged();
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    /** 自己（右边）头像 url */
    public void setRightAvatar(String url) {
        rightAvatar = url;
        adapter.notifyDataSetChanged();
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setDataSource(List<MessageInfo> list) {
        adapter.setDataSource(list);
        scrollToEnd();
    }

    public void scrollToEnd() {
        scrollToPosition(adapter.getItemCount() - 1);
    }

    /** 长按消息的菜单：复制、删除。index 为消息下标（适配器位置减去头部） */
    public void showItemPopMenu(final int index, final MessageInfo msg, View anchor) {
        if (msg == null || index < 0 || index >= adapter.getItemCount() - 1) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        // This stub offers only copy and delete, unlike TUIKit, whose long-press menu also lets
        // users recall their own messages.
        menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("message", copyText(msg.getElement())));
                    ToastUtil.toastShortMessage("已复制");
                } else {
                    TIMManager.getInstance().deleteLocalMessage(msg.getTIMMessage());
                    adapter.removeItem(index);
                    ConversationManagerKit.getInstance().notifyChanged();
                }
                return true;
            }
        });
        menu.show();
    }

    private static String copyText(TIMElem elem) {
        if (elem instanceof TIMLocationElem) {
            return ((TIMLocationElem) elem).getDesc();
        }
        return ((TIMTextElem) elem).getText();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void clickMap(View view, int position, MessageInfo messageInfo);
    }
}
