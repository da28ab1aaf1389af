/*
 * Binds rows for a list of likes: each row shows the liker's avatar, nickname, an album thumbnail
 * and a relative time built from the item's creation date. Taps on the avatar or the thumbnail are
 * not handled here. They are passed by row position to a ShowUserListener, which the host must
 * register through setShowUserListener before any row is tapped. The host can swap the whole list
 * with updateList and turn a position back into a user id with getUserId.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LikeBean;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<LikeBean.DataBean, BaseViewHolder> {

    public LikeAdapter(int layoutResId, List<LikeBean.DataBean> data) {
        super(layoutResId, data);


    }

    /**
     * Uses the caller's list as the backing data by reference, then redraws every row, so later
     * edits to that list appear after the next refresh.
     */
    public void updateList(List<LikeBean.DataBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Reads from the current backing list, so the position must come from the list on screen, such
     * as one passed to the listener callbacks.
     */
    public String getUserId(int position) {
        LikeBean.DataBean item = mData.get(position);
        return item.mid;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LikeBean.DataBean item) {

        CircleImageView headView = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.userHeadUrl).error(R.drawable.goods_default).into(headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read with getLayoutPosition when the tap happens, not at bind
                // time, so the callback gets the row's current place even after rows shift.
                showUserListener.showUserInfo(helper.getLayoutPosition());
            }
        });
        helper.setText(R.id.tv_name, item.nickname);
        XCRoundRectImageView videoView = helper.getView(R.id.iv_video);
        // Rows are recycled, so both branches set an image. An empty album URL loads the default
        // drawable instead of leaving the previous row's thumbnail.
        if (!TextUtils.isEmpty(item.albumUrl)) {
            Glide.with(mContext).load(item.albumUrl).into(videoView);
        } else {
            Glide.with(mContext).load(R.drawable.goods_default).into(videoView);
        }
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserListener.showVideo(helper.getLayoutPosition());
            }
        });


        TextView timeView = helper.getView(R.id.tv_time);

        String timeStr = item.create_date;
        if (!TextUtils.isEmpty(timeStr)) {
            // The text must match the pattern exactly, as year-month-day then
            // hours:minutes:seconds. The parsed millisecond value is then turned into display
            // text.
            long timeLong = DateUtils.convertToLong(timeStr, "yyyy-MM-dd HH:mm:ss");
            String timeText = DateTimeUtil.getTimeFormatText(new Date(timeLong));
            timeView.setText(timeText);
        } else {
            // Cleared so that a recycled row does not keep another item's time.
            timeView.setText("");
        }
    }

    private ShowUserListener showUserListener;

    public interface ShowUserListener {
        void showUserInfo(int postion);

        void showVideo(int postion);

    }

    public void setShowUserListener(ShowUserListener listener) {
        showUserListener = listener;
    }

}
