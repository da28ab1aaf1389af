/*
 * Adapter for the reply entries under one of the user's comments. Each row shows only the reply
 * text, and getters map a position to the reply's id and publisher id.
 */
package com.valrinex.quyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyCommentBean;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<MyCommentBean.DataBean.ReplyCommentBean,BaseViewHolder> {

    public CommentReplyAdapter(int layoutResId, List<MyCommentBean.DataBean.ReplyCommentBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<MyCommentBean.DataBean.ReplyCommentBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    /**
     * The position must be within the current list or get throws.
     */
    public String getCommentId(int position){
        return mData.get(position).id;
    }

    public String getPublishId(int position){
        return mData.get(position).publisherId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean.DataBean.ReplyCommentBean item) {
        // Only the content is bound; the id and publisher are reached through the getters.
        helper.setText(R.id.tv_reply,item.content);
    }
}
