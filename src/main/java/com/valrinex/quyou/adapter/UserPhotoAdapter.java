/*
 * Shows album photos in a BaseQuickAdapter grid, one image per DataBean, with convert called for
 * each visible item.
 */
package com.valrinex.quyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UserPhotoBean;

import java.util.List;

/**
 * 相册格子，每格一张图片
 */
public class UserPhotoAdapter extends BaseQuickAdapter<UserPhotoBean.DataBean, BaseViewHolder> {

    public UserPhotoAdapter(int layoutResId, List<UserPhotoBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<UserPhotoBean.DataBean> list) {
        // Replaces the backing list by reference rather than copying it, so the caller's list is
        // the one the grid reads.
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPhotoBean.DataBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // goods_default is shown when the url fails to load.
        Glide.with(mContext).load(item.url).error(R.drawable.goods_default).into(ivPhoto);
    }
}
