/*
 * Shows system notices with their relative creation time and message text. The position getters
 * expose a row's noticeType and businessId, so the caller can read the type and linked business id
 * of a tapped notice.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.SystemNoticeBean;
import com.valrinex.quyou.util.DateUtils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends BaseQuickAdapter<SystemNoticeBean.DataBean, BaseViewHolder> {
    public SystemNoticeAdapter(int layoutResId, List<SystemNoticeBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void updateList(List<SystemNoticeBean.DataBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the notice's raw noticeType string as stored in the data item.
     */
    public String getMsgType(int position) {
        return mData.get(position).noticeType;
    }

    public String getBusinessId(int position) {
        return mData.get(position).businessId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemNoticeBean.DataBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        String time = item.createDate;
        // createDate must match "yyyy-MM-dd HH:mm:ss". When it is empty, tvTime is cleared.
        if (!TextUtils.isEmpty(time)) {
            long timeLong = DateUtils.convertToLong(time, "yyyy-MM-dd HH:mm:ss");
            // The parsed value is epoch milliseconds, wrapped in a Date so DateTimeUtil can format
            // it as relative time.
            tvTime.setText(DateTimeUtil.getTimeFormatText(new Date(timeLong)));
        } else {
            tvTime.setText("");
        }

        TextView tvContent = helper.getView(R.id.tv_message);
        // The message text is set on every bind, so a recycled row always shows the current
        // notice.
        tvContent.setText(item.content);
    }
}
