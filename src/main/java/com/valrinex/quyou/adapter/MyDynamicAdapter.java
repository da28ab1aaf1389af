/*
 * Binds a user's posts, each with a title, a non-scrolling image grid and an avatar. Each bind
 * gives the grid a new DynamicImageAdapter over the item's images, so a recycled row shows only
 * this post's pictures. No click handling or listener is set up here.
 */
package com.valrinex.quyou.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyDynamicBean;
import com.valrinex.quyou.widgets.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyDynamicAdapter extends BaseQuickAdapter<MyDynamicBean, BaseViewHolder> {

    public MyDynamicAdapter(int layoutResId, List<MyDynamicBean> data) {
        super(layoutResId, data);


    }

    /**
     * Uses the caller's list by reference as the backing data and redraws all rows.
     */
    public void updateList(List<MyDynamicBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyDynamicBean item) {
        helper.setText(R.id.tv_title, item.title);
        NoScrollGridView genderGrid = helper.getView(R.id.gv_image);
        genderGrid.setAdapter(new DynamicImageAdapter(mContext,item.images));

        CircleImageView head = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.head).into(head);




    }
}
