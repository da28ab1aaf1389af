/*
 * Fills account-detail rows in a BaseQuickAdapter list. Each row shows the description, the date
 * and the amount after a full-width yen sign, and the status decides whether a plus or a minus
 * comes first.
 */
package com.valrinex.quyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.AccountDetailBean;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<AccountDetailBean.DataBean,BaseViewHolder>{

    public AccountAdapter(int layoutResId, List<AccountDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Swaps in the caller's list reference instead of copying it, then redraws every row.
     */
    public void updateList(List<AccountDetailBean.DataBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailBean.DataBean item) {
        helper.setText(R.id.tv_title,item.desc);
        helper.setText(R.id.tv_time,item.date);
        // Only the exact string ADD gets a plus sign, and any other status shows minus; a null
        // status throws. Example: status ADD with amount 12.5 shows +￥12.5.
        if (item.status.equals("ADD")){
            helper.setText(R.id.tv_money,"+\uffe5"+item.amount);
        }else {
            helper.setText(R.id.tv_money,"-\uffe5"+item.amount);
        }
    }
}
