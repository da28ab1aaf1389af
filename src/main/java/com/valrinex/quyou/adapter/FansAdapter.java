/*
 * Binds a list of fan entries into item_follow rows: avatar, nickname, signature, sex icon, and
 * one of two follow-state panels chosen from fansStatus. The hosting screen supplies rows through
 * updateList and registers a listener with setChangeStateListener. When the follow area is tapped,
 * the listener receives the row position. The screen can read getFansId and getFansStatus for that
 * position, then reflect the result locally with cancelFollowOne or addFollowOne. Both of those
 * edit the backing list in place and redraw every row.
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
import com.valrinex.quyou.bean.FansBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
 * fans adapter
 * */
public class FansAdapter extends BaseQuickAdapter<FansBean.DataBean, BaseViewHolder> {

    /**
     * Receives taps on the follow area. It has to be registered before any row is clicked, because
     * the click handler calls it directly.
     */
    private IChangeFollowStateListener changeFollowStateListener;

    public FansAdapter(int layoutResId, List<FansBean.DataBean> data) {
        // Both arguments go unused: the layout is always item_follow and the base class gets null,
        // so rows appear only once updateList supplies a list.
        super(R.layout.item_follow, null);
    }

    public void updateList(List<FansBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public String getFansId(int position) {
        return mData.get(position).id;
    }

    public String getFansStatus(int position) {
        return mData.get(position).fansStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.DataBean item) {

        final CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);

        String headUrl = item.headPortraitUrl;
        Glide.with(mContext).load(headUrl).error(R.drawable.goods_default).into(circleImageView);

        String nickName = item.nickname;
        TextView textView = (TextView) helper.getView(R.id.tv_nickname);
        // Nicknames with emoji are shown whole. Others longer than 8 characters are cut, so a
        // 10-character name becomes its first 8 characters plus "...".
        if (EmojiFilter.containsEmoji(nickName)) {
            textView.setText(nickName);
        } else {
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
                nickName = nickName.substring(0, 8) + "...";
            }
            textView.setText(nickName);
        }

        String isFans = item.fansStatus;

        LinearLayout linearLayout1 = (LinearLayout) helper.getView(R.id.ll_not_follow);
        LinearLayout linearLayout2 = (LinearLayout) helper.getView(R.id.ll_already_follow);

        // fansStatus must be non-null here, since equals is called on it. Any value other than "1"
        // shows the not-followed panel.
        if (isFans.equals("1")) {//1表示已关注
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_sign, item.signature);


        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_follow_state);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it matches the holder's current place
                // even after earlier rows change.
                changeFollowStateListener.handState(helper.getLayoutPosition());
            }
        });

        ImageView sexImageView = (ImageView) helper.getView(R.id.iv_sex);
        String sex = item.sex;
        // A null sex leaves the icon that the recycled view last showed.
        if (sex != null) {
            if (sex.equals("1")) {
                sexImageView.setImageResource(R.drawable.icon_man);
            } else {
                sexImageView.setImageResource(R.drawable.icon_woman);
            }
        }
    }

    public void cancelFollowOne(int position) {
        // Writes "0" so the next bind shows the not-followed panel.
        mData.get(position).fansStatus = "0";
        notifyDataSetChanged();
    }

    /**
     * 相互关注时添加
     */
    public void addFollowOne(int position) {
        // Only "0" is raised to "1"; any other value stays as it is, but the list is redrawn
        // either way.
        if (mData.get(position).fansStatus.equals("0")) {//原来为0时设置为1
            mData.get(position).fansStatus = "1";
        }
        notifyDataSetChanged();
    }

    public interface IChangeFollowStateListener {
        void handState(int position);
    }

    public void setChangeStateListener(IChangeFollowStateListener listener) {
        changeFollowStateListener = listener;
    }
}
