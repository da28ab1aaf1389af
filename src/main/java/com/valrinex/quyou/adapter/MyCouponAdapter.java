/*
 * Binds coupon cards showing a discount figure, a minimum order amount and a validity range. The
 * couponType fixed at construction decides, for every row, whether both halves of the card are in
 * the selected state. One adapter instance therefore styles all its rows the same way.
 */
package com.valrinex.quyou.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyCouponBean;
import com.valrinex.quyou.util.DateUtils;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<MyCouponBean.DataBean, BaseViewHolder> {

    private String couponType;


    public MyCouponAdapter(int layoutResId, List<MyCouponBean.DataBean> data, String type) {
        super(layoutResId, data);
        this.couponType = type;


    }

    public void updateList(List<MyCouponBean.DataBean> mData) {

        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponBean.DataBean item) {

        // The discount is multiplied by ten and shown as text, so 0.8 becomes "8.0".
        helper.setText(R.id.tv_cut, item.discount * 10.0 + "");
        helper.setText(R.id.tv_theme, "");
        // Builds the minimum-spend line around orderAmount, so an amount of 100 reads as usable
        // from 100.
        helper.setText(R.id.tv_coupon_name, "滿" + item.orderAmount + "元使用");

        RelativeLayout leftLayout = helper.getView(R.id.rl_left);
        RelativeLayout rightLayout = helper.getView(R.id.rl_right);

        // Only the exact string "0" selects the card; null or any other type clears the selection.
        // Both branches set the state because rows are recycled.
        if ("0".equals(couponType)) {
            leftLayout.setSelected(true);
            rightLayout.setSelected(true);
        } else {
            leftLayout.setSelected(false);
            rightLayout.setSelected(false);
        }

        String beginTime = item.beginTime;
        String endTime = item.endTime;
        // The begin and end values are each reformatted and joined with a hyphen.
        helper.setText(R.id.tv_time, DateUtils.dealDateFormat2(beginTime)
                + "-" + DateUtils.dealDateFormat2(endTime));
    }

}
