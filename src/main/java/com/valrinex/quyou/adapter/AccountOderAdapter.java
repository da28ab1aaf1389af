/*
 * Fills account-order rows in a BaseQuickAdapter list with the description, the date and an amount
 * prefixed by a full-width yen sign.
 */
package com.valrinex.quyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.AccountOrderBean;

import java.util.List;

public class AccountOderAdapter extends BaseQuickAdapter<AccountOrderBean.DataBean.ListBean,BaseViewHolder> {

    public AccountOderAdapter(int layoutResId, List<AccountOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Takes over the given list reference and redraws all rows.
     */
    public void updateList(List<AccountOrderBean.DataBean.ListBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountOrderBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title,item.desc);
        helper.setText(R.id.tv_time,item.date);
        // No plus or minus sign is added here, so an amount of 30 displays as ￥30.
        helper.setText(R.id.tv_money,"\uffe5"+item.amount);
    }
}
