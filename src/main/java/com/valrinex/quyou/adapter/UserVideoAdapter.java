/*
 * Shows video items in a BaseQuickAdapter grid, loading each item's url into the cover view with
 * Glide.
 */
package com.valrinex.quyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UserVideoBean;

import java.util.List;

/**
 * 视频格子，封面取视频地址。type 1 自己的视频，2 别人的视频：格子一样，长按删除由 fragment 处理
 */
public class UserVideoAdapter extends BaseQuickAdapter<UserVideoBean.DataBean, BaseViewHolder> {

    public UserVideoAdapter(int layoutResId, List<UserVideoBean.DataBean> data, int type) {
        // Only the layout and the data go to the base adapter.
        super(layoutResId, data);
    }

    /**
     * 直接用传入的列表，不复制：remove 之后调用方还要看自己列表的大小
     */
    public void updateList(List<UserVideoBean.DataBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoBean.DataBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // A failed load shows goods_default in place of a cover.
        Glide.with(mContext).load(item.url).error(R.drawable.goods_default).into(ivCover);
    }
}
