// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): base of the message bubbles (time, avatars, content area).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected TextView chatTimeText;
    protected LinearLayout msgContentLinear;
    protected ImageView leftUserIcon;
    protected ImageView rightUserIcon;
    protected FrameLayout msgContentFrame;

    /** itemView 由 {@link #createItemView(Context)} 生成；气泡内容为 getVariableLayout() 或 initVariableViews() 里加的 View */
    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        LinearLayout root = (LinearLayout) itemView;
        chatTimeText = (TextView) root.getChildAt(0);
        msgContentLinear = (LinearLayout) root.getChildAt(1);
        leftUserIcon = (ImageView) msgContentLinear.getChildAt(0);
        msgContentFrame = (FrameLayout) msgContentLinear.getChildAt(1);
        rightUserIcon = (ImageView) msgContentLinear.getChildAt(2);
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        }
        initVariableViews();
    }

    /**
     * The row is built in code with only a time line, two avatars and a bubble frame; the kit's
     * holder also shows the sender's name, sending progress and a failed-send mark, and this stub
     * has none of these.
     */
    public static View createItemView(Context context) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
        root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        TextView time = new TextView(context);
        time.setGravity(Gravity.CENTER);
        time.setTextColor(Color.GRAY);
        root.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
        row.addView(new ImageView(context), iconParams);
        FrameLayout content = new FrameLayout(context);
        content.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(6 * dp, 0, 6 * dp, 0);
        row.addView(content, contentParams);
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        return root;
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    /** 绑定一条消息：自己的在右，对方的在左 */
    public void layoutViews(final MessageLayout layout, final MessageInfo msg, final int position, boolean showTime) {
        chatTimeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        chatTimeText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getMsgTime() * 1000)));
        boolean self = msg.isSelf();
        msgContentLinear.setGravity(self ? Gravity.END : Gravity.START);
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        ImageView icon = self ? rightUserIcon : leftUserIcon;
        loadAvatar(icon, self ? layout.getRightAvatar() : layout.getLeftAvatar());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageLayout.OnItemClickListener l = layout.getOnItemClickListener();
                if (l != null) {
                    l.onUserIconClick(v, position, msg);
                    return;
                }
                TUIKit.ClickLeftHeadListener head = TUIKit.getInstance().getClickLeftHeadListener();
                if (head != null) {
                    if (msg.isSelf()) {
                        head.onClickRightHeadListener();
                    } else {
                        head.onClickLeftHeadListener();
                    }
                }
            }
        });
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(8 * rootView.getResources().getDisplayMetrics().density);
        bubble.setColor(self ? 0xFFA5E36A : 0xFFEEEEEE);
        msgContentFrame.setBackground(bubble);
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageLayout.OnItemClickListener l = layout.getOnItemClickListener();
                if (l != null) {
                    l.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });
        layoutVariableViews(msg, position);
    }

    private static void loadAvatar(ImageView view, String url) {
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            Glide.with(view).load(url).placeholder(placeholder).into(view);
        }
    }
}
