/*
 * Shows the followed-users list in item_follow rows, picking the follow panel, its icon and its
 * text from a status string. The row comment names the values 1, 2 and 3; any other value,
 * including null, is drawn like 3. Taps on either the follow area or the not-followed panel report
 * the row position to the registered IChangeFollowStateListener. The screen can then read
 * getFansId and getFansStatus, and flip the local state with updateList(int), which redraws all
 * rows.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.EmojiFilter;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.FollowBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean.DataBean, BaseViewHolder> {

    /**
     * Receives follow taps from two views per row; it must be set before the first tap.
     */
    private IChangeFollowStateListener changeFollowStateListener;

    public FollowAdapter(int layoutResId, List<FollowBean.DataBean> data) {
        // Both arguments go unused: the layout is always item_follow and the base class gets null,
        // so rows come only from updateList.
        super(R.layout.item_follow, null);
    }

    public void updateList(List<FollowBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void updateList(int position) {
        // The old value is read once and every test compares against it, so a "2" becomes "0" and
        // is not switched back by a later test. Traced: "2" gives "0", "0" and "1" give "2", and
        // "3" or null stays unchanged. In convert, the new "0" then draws as followed, and "2"
        // draws as not followed.
        String fansStatus = mData.get(position).fansStatus;
        if ("2".equals(fansStatus)) {
            mData.get(position).fansStatus = "0";
        }
        if ("0".equals(fansStatus)) {
            mData.get(position).fansStatus = "2";
        }
        if ("1".equals(fansStatus)) {
            mData.get(position).fansStatus = "2";
        }
        notifyDataSetChanged();
    }

    public String getFansStatus(int position) {
        return mData.get(position).fansStatus;
    }

    public String getFansId(int position) {
        return mData.get(position).id;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean.DataBean item) {

        final CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);
        String headUrl = item.headPortraitUrl;
        Glide.with(mContext).load(headUrl).into(circleImageView);

        String nickName = item.nickname;
        TextView textView = (TextView) helper.getView(R.id.tv_nickname);
        // Emoji names are shown whole; otherwise a name over 8 characters becomes its first 8 plus
        // "...".
        if (EmojiFilter.containsEmoji(nickName)) {
            textView.setText(nickName);
        } else {
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
                nickName = nickName.substring(0, 8) + "...";
            }
            textView.setText(nickName);
        }

        String fansStatus = item.fansStatus;//1互相关注,2未关注,3已关注


        LinearLayout linearLayoutNot = (LinearLayout) helper.getView(R.id.ll_not_follow);
        LinearLayout linearLayoutAlready = (LinearLayout) helper.getView(R.id.ll_already_follow);

        TextView textViewAlready = helper.getView(R.id.tv_follow);
        ImageView imageViewAlready = helper.getView(R.id.iv_follow);

        // equals is called on the constant, so a null status is allowed and falls through to the
        // last branch.
        if ("1".equals(fansStatus)) {//1互相关注,2未关注,3已关注
            linearLayoutNot.setVisibility(View.GONE);
            linearLayoutAlready.setVisibility(View.VISIBLE);
            imageViewAlready.setImageResource(R.drawable.huxiangguanzhu);
            textViewAlready.setText(R.string.each_follow);
        } else if ("3".equals(fansStatus)) {
            //1互相关注,2未关注,3已关注
            linearLayoutNot.setVisibility(View.GONE);
            linearLayoutAlready.setVisibility(View.VISIBLE);
            imageViewAlready.setImageResource(R.drawable.yiguanzhu);
            textViewAlready.setText(R.string.already_follow);
        } else if ("2".equals(fansStatus)) {
            //1互相关注,2未关注,3已关注
            linearLayoutNot.setVisibility(View.VISIBLE);
            linearLayoutAlready.setVisibility(View.GONE);
        } else {
            // Any status besides 1, 2 and 3, such as the "0" that updateList(int) writes, gets the
            // already-followed icon and text.
            imageViewAlready.setImageResource(R.drawable.yiguanzhu);
            textViewAlready.setText(R.string.already_follow);
            linearLayoutNot.setVisibility(View.GONE);
            linearLayoutAlready.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_sign, item.signature);

        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_follow_state);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFollowStateListener.handState(helper.getLayoutPosition());
            }
        });

        // Sends the same layout position as the follow area, so the listener cannot tell which of
        // the two views was tapped.
        linearLayoutNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFollowStateListener.handState(helper.getLayoutPosition());
            }
        });

        String sex = item.sex;

        ImageView sexImageView = (ImageView) helper.getView(R.id.iv_sex);
        // A null sex leaves whatever icon the recycled row showed before.
        if (sex != null) {
            if ("1".equals(sex)) {
                sexImageView.setImageResource(R.drawable.icon_man);
            } else {
                sexImageView.setImageResource(R.drawable.icon_woman);
            }
        }
    }

    public interface IChangeFollowStateListener {
        void handState(int position);
    }

    public void setChangeStateListener(IChangeFollowStateListener listener) {
        changeFollowStateListener = listener;
    }
}
