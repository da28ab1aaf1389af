/*
 * Binds order rows for the serving side of an order: buyer name, order number, avatar, price,
 * booked hours and last update, plus a status label and up to six action buttons. convert first
 * hides every action. A switch over the status code then turns on only the actions that code
 * allows, using the buyer's start time and the booked hours to decide whether the end and extend
 * actions are due. Each button passes its row position to a HandleOrderListener set through
 * setHandleOrderListener, and getOrderId and getUserId turn that position back into ids from the
 * same backing list.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.ManagerOrderBean;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.widgets.XCRoundRectImageView;

import java.util.List;

public class ManagerOrderAdapter extends BaseQuickAdapter<ManagerOrderBean.DataBean.ListBean, BaseViewHolder> {

    public ManagerOrderAdapter(int layoutResId, List<ManagerOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);


    }

    /**
     * Uses the caller's list by reference as the backing data and redraws all rows.
     */
    public void updateList(List<ManagerOrderBean.DataBean.ListBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the buyer's id for the row, taken from buyMid.
     */
    public String getUserId(int position) {
        ManagerOrderBean.DataBean.ListBean item = mData.get(position);
        return item.buyMid;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ManagerOrderBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_order_num, "單號 : " + "  " + item.orderNo);
        XCRoundRectImageView headView = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.orderUserPhoto).error(R.drawable.goods_default).into(headView);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.showUserInfo(helper.getLayoutPosition());
            }
        });
        TextView priceView = helper.getView(R.id.tv_price);
        priceView.setText(CommonUtils.changTVsize("￥" + item.totalPrice + ""));
        helper.setText(R.id.tv_days, "共" + item.companionTime + "小時");
        helper.setText(R.id.tv_time, item.updateDate);
        // All six actions are hidden before the switch because rows are recycled. Without this
        // reset, a row could keep buttons from a previous order's status.
        TextView cancelView = helper.getView(R.id.tv_cancel_order);
        cancelView.setVisibility(View.GONE);
        TextView contactView = helper.getView(R.id.tv_contact_user);
        contactView.setVisibility(View.GONE);
        TextView lookView = helper.getView(R.id.tv_look);
        lookView.setVisibility(View.GONE);
        TextView goOnView = helper.getView(R.id.tv_go_on);
        goOnView.setVisibility(View.GONE);
        TextView startView = helper.getView(R.id.tv_start_server);
        startView.setVisibility(View.GONE);
        TextView endView = helper.getView(R.id.tv_end_server);
        endView.setVisibility(View.GONE);

        TextView statusView = helper.getView(R.id.tv_status);
        String orderStatus = item.orderStatus;
        // orderStatus must be non-null, because a switch on a null string throws. A code not
        // listed below leaves every action hidden and the status text unchanged.
        switch (orderStatus) {
            // Waiting for the customer to pay: the only action offered is contact.
            case "10":
                statusView.setText("等待客戶付款");
                cancelView.setVisibility(View.GONE);
                contactView.setVisibility(View.VISIBLE);
                break;
            // The customer has paid. The start button appears only while the seller start time is
            // empty, that is, before the service has been started.
            case "20":
                if (TextUtils.isEmpty(item.sellStartTime)) {
                    startView.setVisibility(View.VISIBLE);
                }
                // companionTime must hold a whole number of hours, because a non-numeric value
                // throws NumberFormatException here.
                int totalTime = Integer.valueOf(item.companionTime);
                if (!TextUtils.isEmpty(item.buyStartTime)) {
                    long startTime = DateUtils.convertToLong(item.buyStartTime, "yyyy-MM-dd HH:mm:ss");
                    // Converts hours to milliseconds. Example: a buyStartTime of 10:00:00 with
                    // companionTime "3" ends at 13:00:00, so the end button shows from 13:00 on.
                    long endTime = startTime + totalTime * 60 * 60 * 1000;
                    if (endTime < System.currentTimeMillis()) {
                        endView.setVisibility(View.VISIBLE);
                    }
                    // The extend button appears half an hour before the end, which is 12:30 in the
                    // example above. The cast is needed because subtracting 0.5 makes the product
                    // a double.
                    long goOnTime = (long) (startTime + (totalTime - 0.5) * 60 * 60 * 1000);
                    if (goOnTime < System.currentTimeMillis()) {
                        goOnView.setVisibility(View.VISIBLE);
                    }
                }
                statusView.setText("客戶已付款");
                cancelView.setVisibility(View.GONE);
                contactView.setVisibility(View.VISIBLE);
                break;
            // In service. Unlike status 20, buyStartTime is parsed here without an empty check, so
            // this code expects the start time to be set. The end and extend buttons follow the
            // same timing as above.
            case "30":
                long startTime = DateUtils.convertToLong(item.buyStartTime, "yyyy-MM-dd HH:mm:ss");
                int totalTime1 = Integer.valueOf(item.companionTime);
                long endTime0 = startTime + totalTime1 * 60 * 60 * 1000;
                if (endTime0 < System.currentTimeMillis()) {
                    endView.setVisibility(View.VISIBLE);
                }
                long goOnTime0 = (long) (startTime + (totalTime1 - 0.5) * 60 * 60 * 1000);
                if (goOnTime0 < System.currentTimeMillis()) {
                    goOnView.setVisibility(View.VISIBLE);
                }
                statusView.setText("服務中");
                cancelView.setVisibility(View.GONE);
                contactView.setVisibility(View.VISIBLE);
                break;
            // Also labelled as in service, but only the end button is timed, and the extend button
            // stays hidden for this code.
            case "31":
                long startTime1 = DateUtils.convertToLong(item.buyStartTime, "yyyy-MM-dd HH:mm:ss");
                int totalTime2 = Integer.valueOf(item.companionTime);
                long endTime1 = startTime1 + totalTime2 * 60 * 60 * 1000;
                if (endTime1 < System.currentTimeMillis()) {
                    endView.setVisibility(View.VISIBLE);
                }
                statusView.setText("服務中");
                cancelView.setVisibility(View.GONE);
                contactView.setVisibility(View.VISIBLE);
                break;
            // The completed codes share the "served" label and offer only viewing the order.
            case "40":
            case "50":
            case "60":
                statusView.setText("已服務");
                lookView.setVisibility(View.VISIBLE);
                break;
            // These codes are all labelled as cancelled and, like completed orders, offer only
            // viewing.
            case "0":
            case "21":
            case "25":
            case "26":
            case "27":
                statusView.setText("已取消");
                lookView.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached to every action, even hidden ones. A view that is GONE receives
        // no taps, so only the visible actions fire. Each listener reads the layout position when
        // the tap happens.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.cancelOrder(helper.getLayoutPosition());
            }
        });
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.contactUser(helper.getLayoutPosition());
            }
        });
        lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.lookOrder(helper.getLayoutPosition());
            }
        });
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.startServer(helper.getLayoutPosition());
            }
        });
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.endServer(helper.getLayoutPosition());
            }
        });
        goOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.goOnOrder(helper.getLayoutPosition());
            }
        });
    }

    /**
     * Looks up the order id in the current backing list; use it with the positions passed to the
     * listener callbacks.
     */
    public String getOrderId(int position) {
        return mData.get(position).id;
    }

    public interface HandleOrderListener {
        void showUserInfo(int postion);

        void cancelOrder(int position);

        void contactUser(int position);

        void lookOrder(int position);

        void startServer(int position);

        void endServer(int position);

        void goOnOrder(int position);

    }

    /**
     * Must be set before rows are tapped, because every click handler calls it directly.
     */
    private HandleOrderListener handleOrderListener;

    public void setHandleOrderListener(HandleOrderListener listener) {
        handleOrderListener = listener;
    }
}
