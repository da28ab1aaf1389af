/*
 * Binds comment rows for a list where the user can reply to or like each comment. Each row shows
 * the author name, time and text, and any replies as a nested horizontal list. Reply and like taps
 * go by row position to a HandleCommentListener, and the host then uses getCommentId and
 * getPublishId to turn that position into ids. Once a comment has any reply, its reply button is
 * hidden and the reply block is shown instead.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyCommentBean;
import com.valrinex.quyou.widgets.NoRecyleView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentTab1Adapter extends BaseQuickAdapter<MyCommentBean.DataBean, BaseViewHolder> {

    public MyCommentTab1Adapter(int layoutResId, List<MyCommentBean.DataBean> data) {
        super(layoutResId, data);


    }

    /**
     * Uses the caller's list by reference as the backing data and redraws all rows.
     */
    public void updateList(List<MyCommentBean.DataBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public String getCommentId(int position) {
        MyCommentBean.DataBean item = mData.get(position);
        return item.id;
    }

    public String getPublishId(int position) {
        MyCommentBean.DataBean item = mData.get(position);
        return item.publisherId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyCommentBean.DataBean item) {


        String name = item.enickname;
        // An empty or null nickname falls back to a fixed default user label.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "趣遊用戶" : name);
        helper.setText(R.id.tv_time, item.createDate);

        helper.setText(R.id.tv_comment, item.content);
        TextView replyBtn = helper.getView(R.id.tv_reply);

        // The view held in comment is the R.id.iv_like image, and its tap is sent to likeComment.
        ImageView comment = helper.getView(R.id.iv_like);

        LinearLayout replyLayout = helper.getView(R.id.ll_reply);


        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the tap happens, so it matches the row's current place
                // in the backing list.
                handleCommentListener.replyComment(helper.getLayoutPosition());

            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCommentListener.likeComment(helper.getLayoutPosition());

            }
        });
        // A null reply list is treated as empty, so the size check below needs no null test.
        List<MyCommentBean.DataBean.ReplyCommentBean> replyCommentsList = item.replyCommentsList;
        if (replyCommentsList == null) {
            replyCommentsList = new ArrayList<>();
        }
        // With one reply or more, the reply button is hidden and the block is shown; with zero
        // replies it is the other way round. Both branches set both views because rows are
        // recycled.
        if (replyCommentsList.size() > 0) {
            replyBtn.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
            NoRecyleView recyleView = helper.getView(R.id.rv_reply);
            // A new nested adapter and layout manager are created on every bind, so the nested
            // list shows only this item's replies.
            CommentReplyAdapter adapter = new CommentReplyAdapter(R.layout.item_comment_reply, replyCommentsList);
            recyleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyleView.setAdapter(adapter);

        } else {
            replyBtn.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);
        }

    }

    public interface HandleCommentListener {
        void replyComment(int position);

        void likeComment(int position);
    }

    /**
     * Must be registered before any tap, because the click handlers call it without a check.
     */
    private HandleCommentListener handleCommentListener;

    public void setHandleCommentListener(HandleCommentListener listener) {
        handleCommentListener = listener;
    }
}
