// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the message list adapter; position 0 is a header.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageLocationHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = -99;
    // 相邻两条消息相隔超过 5 分钟才显示时间
    private static final long TIME_GAP = 5 * 60;

    private final MessageLayout layout;
    private final List<MessageInfo> data = new ArrayList<>();

    public MessageListAdapter(MessageLayout layout) {
        this.layout = layout;
    }

    public void setDataSource(List<MessageInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** index 为消息下标（不含头部） */
    public MessageInfo getItem(int index) {
        return data.get(index);
    }

    public void removeItem(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : data.get(position - 1).getMsgType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Every type except location gets the text bubble in this stub, unlike TUIKit, which has
        // separate holders for image, audio, video, file, tip and custom messages.
        View item = MessageContentHolder.createItemView(parent.getContext());
        if (viewType == MessageInfo.MSG_TYPE_LOCATION) {
            return new MessageLocationHolder(item);
        }
        return new MessageTextHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageContentHolder)) {
            return;
        }
        MessageInfo msg = data.get(position - 1);
        boolean showTime = position == 1 || msg.getMsgTime() - data.get(position - 2).getMsgTime() > TIME_GAP;
        ((MessageContentHolder) holder).layoutViews(layout, msg, position, showTime);
    }
}
