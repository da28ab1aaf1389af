/*
 * Builds rows for a comment's reply thread. Each row shows the avatar, name, raw creation time and
 * content, with an @name prefix when the reply is aimed at someone. Tapping the content or the
 * time reports the row position to IReplyCommentListener, and the host then reads the comment id
 * or author name for that position through the getters.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.VideoCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<VideoCommentBean.DataBean,BaseViewHolder > {

    public CommentDetailAdapter(int layoutResId, List<VideoCommentBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<VideoCommentBean.DataBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoCommentBean.DataBean item) {
        CircleImageView civ = (CircleImageView) helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.headUrl).into(civ);
        helper.setText(R.id.tv_name,item.evaluatorsName);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        // createDate is shown as stored, without the reformatting that the main comment list
        // applies.
        tvTime.setText(item.createDate+" 回復");
        String replyName = item.replyEvaluatorsName;
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        // The @name prefix is added only when replyEvaluatorsName is neither null nor empty.
        // Example: a reply to Ann whose text is "hi" reads "@Ann : hi".
        if(!TextUtils.isEmpty(replyName)){
            tvContent.setText("@"+replyName+" : "+item.content);
        }else {
            tvContent.setText(item.content);
        }
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReplyCommentListener.replyComment(helper.getLayoutPosition());
            }
        });
        // The time label triggers the same reply callback as the content, which gives users a
        // second tap target.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReplyCommentListener.replyComment(helper.getLayoutPosition());
            }
        });
    }

    public String getCommentId(int position){
        return ""+mData.get(position).id;
    }

    public String getReplyUserName(int position){
        return mData.get(position).evaluatorsName;
    }

    private ILikeCommentListener likeCommentListener;
    public void setLikeCommentListener(ILikeCommentListener iLikeCommentListener){
        this.likeCommentListener=iLikeCommentListener;
    }
    public interface ILikeCommentListener{
        void onLikeComment(int position);
    }

    /**
     * Returns the comment's own id as text, the same value getCommentId gives.
     */
    public String getReplyUserId(int position){
        return ""+mData.get(position).id;
    }

    private IReplyCommentListener iReplyCommentListener;
    public void setiReplyCommentListener(IReplyCommentListener iReplyCommentListener){
        this.iReplyCommentListener=iReplyCommentListener;
    }
    public interface IReplyCommentListener{
        void replyComment(int position);
    }
}
