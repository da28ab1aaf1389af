/*
 * Shows the user's coupons as a list in which selectOne leaves exactly one marked as chosen. The
 * choice lives in each item's select flag, and convert turns that flag into the check icon's
 * selected state, so it survives row recycling. The position getters return a row's discount and
 * id for whichever coupon the caller reads.
 */
package com.valrinex.quyou.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyCouponBean;
import com.valrinex.quyou.util.DateUtils;

import java.util.List;

public class SelectCouponAdapter extends BaseQuickAdapter<MyCouponBean.DataBean, BaseViewHolder> {

    public SelectCouponAdapter(int layoutResId, List<MyCouponBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<MyCouponBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    // 单向选择
    public void selectOne(int position) {
        // Every flag is cleared first, so only the given position ends up selected; position must
        // be within mData.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).select = false;
        }
        mData.get(position).select = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the raw discount value, not the times-ten figure shown in the row.
     */
    public double getCouponDiscount(int position) {
        return mData.get(position).discount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponBean.DataBean item) {

        // The discount is multiplied by 10 for display, so a stored 0.5 shows as "5.0".
        helper.setText(R.id.tv_cut, item.discount * 10 + "");// 折扣
        helper.setText(R.id.tv_theme, "");
        helper.setText(R.id.tv_coupon_name, "滿" + item.orderAmount + "元使用");

        RelativeLayout rlLeft = (RelativeLayout) helper.getView(R.id.rl_left);
        RelativeLayout rlRight = (RelativeLayout) helper.getView(R.id.rl_right);
        // Both halves are always selected, so the layout's selected-state styling applies to every
        // coupon in this list.
        rlLeft.setSelected(true);
        rlRight.setSelected(true);

        String beginTime = item.beginTime;
        String endTime = item.endTime;
        // Both dates are formatted by DateUtils.dealDateFormat2 and joined with a hyphen into one
        // range text.
        helper.setText(R.id.tv_time, DateUtils.dealDateFormat2(beginTime)
                + "-" + DateUtils.dealDateFormat2(endTime));// 有效期

        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_cb);
        // The check icon only mirrors the flag; selection itself changes only through selectOne.
        if (item.select) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }
    }

    public String getCouponId(int position) {
        return mData.get(position).id;
    }
}
