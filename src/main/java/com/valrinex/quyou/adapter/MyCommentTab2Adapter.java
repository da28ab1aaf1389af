/*
 * Binds the user's own comments: author name, time and text, with any replies shown as a nested
 * horizontal list. Each row has a delete button that reports its position to a
 * HandleCommentListener, and getCommentId maps that position to the comment id. The reply block is
 * the only part that is shown or hidden depending on the reply count.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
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

public class MyCommentTab2Adapter extends BaseQuickAdapter<MyCommentBean.DataBean, BaseViewHolder> {

    public MyCommentTab2Adapter(int layoutResId, List<MyCommentBean.DataBean> data) {
        super(layoutResId, data);


    }

    /**
     * Uses the caller's list by reference as the backing data and redraws all rows.
     */
    public void updateList(List<MyCommentBean.DataBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyCommentBean.DataBean item) {
        String name = item.enickname;
        // An empty or null nickname falls back to a fixed default user label.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "趣遊用戶" : name);
        helper.setText(R.id.tv_time, item.createDate);

        helper.setText(R.id.tv_comment, item.content);
        TextView deleteBtn = helper.getView(R.id.tv_delete);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The layout position is read when the tap happens, so the callback gets the row's
                // current place.
                handleCommentListener.deleteComment(helper.getLayoutPosition());
            }
        });
        LinearLayout replyLayout = helper.getView(R.id.ll_reply);
        List<MyCommentBean.DataBean.ReplyCommentBean> replyCommentsList = item.replyCommentsList;
        // A null reply list is treated as empty, so the size check below needs no null test.
        if (replyCommentsList == null) {
            replyCommentsList = new ArrayList<>();
        }
        // The block is visible only with at least one reply. Otherwise it is hidden, so a recycled
        // row does not show a previous item's replies.
        if (replyCommentsList.size() > 0) {
            replyLayout.setVisibility(View.VISIBLE);
            NoRecyleView recyleView = helper.getView(R.id.rv_reply);
            // A new nested adapter is created on each bind, so the nested list shows only this
            // comment's replies.
            CommentReplyAdapter adapter = new CommentReplyAdapter(R.layout.item_comment_reply, replyCommentsList);
            recyleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyleView.setAdapter(adapter);
        } else {
            replyLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Reads from the current backing list; use it with the positions passed to deleteComment.
     */
    public String getCommentId(int position) {
        MyCommentBean.DataBean item = mData.get(position);
        return item.id;
    }

    public interface HandleCommentListener {
        void deleteComment(int position);
    }

    private HandleCommentListener handleCommentListener;

    /**
     * Must be set before any delete tap, because the click handler calls it directly.
     */
    public void setHandleCommentListener(HandleCommentListener listener) {
        handleCommentListener = listener;
    }
}
