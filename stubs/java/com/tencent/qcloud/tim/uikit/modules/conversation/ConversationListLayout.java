// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the conversation list (avatar, name, last message, time, unread).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationListLayout extends RecyclerView {
    private final List<ConversationInfo> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(parent.getContext());
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                holder.bind(data.get(position), position);
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setDataSource(List<ConversationInfo> list) {
        data.clear();
        data.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private class ItemHolder extends ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView lastMessage;
        final TextView time;
        final UnreadCountTextView unread;

        ItemHolder(Context context) {
            super(new LinearLayout(context));
            int dp = (int) context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(12 * dp, 10 * dp, 12 * dp, 10 * dp);
            row.setBackgroundColor(Color.WHITE);
            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(10 * dp, 0, 10 * dp, 0);
            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            texts.addView(title);
            lastMessage = new TextView(context);
            lastMessage.setSingleLine(true);
            lastMessage.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(lastMessage);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            right.addView(time);
            unread = new UnreadCountTextView(context);
            right.addView(unread);
            row.addView(right);
        }

        void bind(final ConversationInfo info, final int position) {
            title.setText(TextUtils.isEmpty(info.getTitle()) ? info.getId() : info.getTitle());
            lastMessage.setText(info.getLastMessage());
            time.setText(DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)));
            unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
            ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
            if (TextUtils.isEmpty(info.getIconUrl())) {
                icon.setImageDrawable(placeholder);
            } else {
                Glide.with(icon).load(info.getIconUrl()).placeholder(placeholder).into(icon);
            }
            // This stub handles only a plain click on a row, unlike TUIKit, whose conversation
            // list also opens a long-press menu for pinning and deleting.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, info);
                    }
                }
            });
        }
    }
}
