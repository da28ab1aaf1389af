/*
 * Lists invited users with avatar, nickname and invite time. DateUtils parses the time string with
 * the pattern "yyyy-MM-dd HH:mm:ss" into a long, then formats it back as "MM-dd HH:mm", so the
 * year and seconds are dropped. createDate has to follow the first pattern.
 */
package com.valrinex.quyou.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.InviteBean;
import com.valrinex.quyou.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteBean.DataBean.ListBean, BaseViewHolder> {

    public InviteAdapter(int layoutResId, List<InviteBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<InviteBean.DataBean.ListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBean.DataBean.ListBean item) {

        final CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);

        String headUrl = item.headUrl;
        // goods_default replaces the avatar when loading fails.
        Glide.with(mContext).load(headUrl).error(R.drawable.goods_default).into(circleImageView);

        helper.setText(R.id.tv_name, item.nickName);

        String createDate = item.createDate;

        helper.setText(R.id.tv_time, DateUtils.convertToString(DateUtils.convertToLong(createDate, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));


    }
}
