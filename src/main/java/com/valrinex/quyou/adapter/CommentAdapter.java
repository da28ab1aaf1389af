/*
 * Builds video-comment rows: avatar, name, content, time, a like area and an expander that appears
 * when the comment has replies. Taps are passed to listener interfaces as layout positions. A tap
 * on the content asks to reply, a long press opens a function dialog, the like area reports a
 * like, and the expander asks to show all replies. The host then uses the position getters to read
 * ids and names from the current list.
 */
package com.valrinex.quyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.VideoCommentBean;
import com.valrinex.quyou.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<VideoCommentBean.DataBean,BaseViewHolder> {

    public CommentAdapter(int layoutResId, List<VideoCommentBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<VideoCommentBean.DataBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    /**
     * Returns the reply-target user id stored on the comment, not the author's id.
     */
    public String getReplyUserId(int position){
        return mData.get(position).replyEvaluatorsId;
    }

    /**
     * Returns the comment author's name, which is used as the name being replied to.
     */
    public String getReplyUserName(int position){
        return mData.get(position).evaluatorsName;
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoCommentBean.DataBean item) {
        CircleImageView civ = (CircleImageView) helper.getView(R.id.iv_head);
        String headUrl = item.headUrl;
        Glide.with(mContext).load(headUrl).into(civ);
        helper.setText(R.id.tv_name,item.evaluatorsName);
        helper.setText(R.id.tv_content,item.content);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReplyCommentListener.replyComment(helper.getLayoutPosition());
            }
        });
        // The same reply listener handles this long press, so it must be set before either gesture
        // on the content.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not
                // also fire when the finger lifts.
                iReplyCommentListener.functionDialog(helper.getLayoutPosition());
                return true;
            }
        });
        TextView tvMore= (TextView) helper.getView(R.id.tv_more);
        LinearLayout llMore= (LinearLayout) helper.getView(R.id.ll_more);
        // A comment with zero replies hides the expander entirely. Otherwise the label embeds the
        // count, so countReply 3 puts 3 in the text.
        if (item.countReply==0){
            llMore.setVisibility(View.GONE);
        }else {
            llMore.setVisibility(View.VISIBLE);
            tvMore.setText("展開"+item.countReply+"條回復");
        }
        ImageView ivLike = (ImageView) helper.getView(R.id.iv_like);
        LinearLayout llLike= (LinearLayout) helper.getView(R.id.ll_like);
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeCommentListener.onLikeComment(helper.getLayoutPosition());
            }
        });
        // The expander has its listener set on every bind even when it is hidden, so recycled rows
        // keep working once the count becomes nonzero.
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllContentListener.onShowAllContent(helper.getLayoutPosition());
            }
        });
        // Parses createDate with the pattern yyyy-MM-dd HH:mm:ss, then reformats it to month-day
        // and hour-minute, dropping the year and the seconds.
        helper.setText(R.id.tv_time, DateUtils.convertToString(DateUtils.convertToLong(item.createDate,"yyyy-MM-dd HH:mm:ss"),"MM-dd HH:mm"));
    }

    private IShowAllContentListener showAllContentListener;
    public void setShowAllContentListener(IShowAllContentListener iShowAllContentListener){
        this.showAllContentListener=iShowAllContentListener;
    }
    public interface IShowAllContentListener{
        void onShowAllContent(int position);
    }

    /**
     * Concatenating with an empty string turns the id into text whatever its field type is.
     */
    public String getCommentId(int position){
        return ""+mData.get(position).id;
    }

    private ILikeCommentListener likeCommentListener;
    public void setLikeCommentListener(ILikeCommentListener iLikeCommentListener){
        this.likeCommentListener=iLikeCommentListener;
    }
    public interface ILikeCommentListener{
        void onLikeComment(int position);
    }

    /**
     * Serves both the tap-to-reply and the long-press function dialog on the comment content.
     */
    private IReplyCommentListener iReplyCommentListener;
    public void setiReplyCommentListener(IReplyCommentListener iReplyCommentListener){
        this.iReplyCommentListener=iReplyCommentListener;
    }
    public interface IReplyCommentListener{
        void replyComment(int position);
        void functionDialog(int position);
    }
}
