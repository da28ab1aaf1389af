/*
 * Binds each order entry to a list row with the seller nickname, order number, photo, price, hours
 * and creation date. It then sets a status label and a group of action buttons chosen by the
 * order's status code. The photo and every button forward taps to one HandleOrderListener, passing
 * the row's current layout position. The host can turn that position back into an order through
 * getOrderId or getSelaerId. updateList swaps the whole backing list and redraws.
 * setHandleOrderListener must be called before any tap, since the click handlers call the listener
 * directly.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyOrderBean;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.widgets.XCRoundRectImageView;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.ListBean, BaseViewHolder> {
    private String orderType;

    /**
     * Callbacks for the row actions; each method receives the position of the tapped row, read at
     * the moment of the tap.
     */
    public interface HandleOrderListener {
        void payOrder(int position);

        void returnMoney(int position);

        void contactManager(int position);

        void contactKefu(int position);

        void shouhouOrder(int position);

        void evaluateOrder(int position);

        void lookOrder(int position);

        void payOderAgain(int position);

        void showUserInfo(int position);

        void cancelOrder(int position);

        void xushiOrder(int position);

        void startOrder(int position);
    }

    /**
     * Shared by every bound row and read at click time, so replacing it later also redirects taps
     * on rows already on screen.
     */
    private HandleOrderListener handleOrderListener;


    public MyOrderAdapter(int layoutResId, List<MyOrderBean.DataBean.ListBean> data, String orderType) {
        super(layoutResId, data);
        this.orderType = orderType;
    }

    /**
     * 更新数据源
     *
     * @param mData
     */
    public void updateList(List<MyOrderBean.DataBean.ListBean> mData) {
        // Assigns the caller's list reference to the base adapter's field instead of copying it,
        // then rebinds every visible row.
        this.mData = mData;
        notifyDataSetChanged();
    }


    public String getOrderId(int position) {
        // Positions come from the listener callbacks; an index outside the current list throws
        // IndexOutOfBoundsException.
        return mData.get(position).id;
    }


    public String getSelaerId(int position) {
        return mData.get(position).sellMid;
    }

    /**
     * 设置监听
     *
     * @param handleOrderListener
     */
    public void setHandleOrderListener(HandleOrderListener handleOrderListener) {
        this.handleOrderListener = handleOrderListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.ListBean bean) {


        //用户昵称
        helper.setText(R.id.tv_name, bean.sellNickname);
        //订单编号
        helper.setText(R.id.tv_order_num, "單號 :   " + bean.orderNo);
        XCRoundRectImageView isHead = helper.getView(R.id.iv_head);
        //加载头像
        Glide.with(mContext).load(bean.orderPhoto).error(R.drawable.goods_default).into(isHead);
        isHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the tap happens rather than captured during
                // binding, so the index stays correct after rows above it move.
                handleOrderListener.showUserInfo(helper.getLayoutPosition());
            }
        });

        //价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        // The text is the ￥ sign plus the raw orderMoney string, passed through
        // CommonUtils.changTVsize before display; for example, orderMoney 88 becomes ￥88 before
        // that call.
        tvPrice.setText(CommonUtils.changTVsize("￥" + bean.orderMoney));
        // For example, companionTime 3 displays as 共3小時.
        helper.setText(R.id.tv_days, "共" + bean.companionTime+"小時");
        helper.setText(R.id.tv_time, bean.createDate);
        //各种订单栏
        TextView tvCancel = helper.getView(R.id.tv_cancel_order);
        // Rows are recycled, so every action button is hidden first and the switch below re-shows
        // only the ones the current status needs; without this reset, buttons from an earlier
        // order would linger on the row.
        tvCancel.setVisibility(View.GONE);
        TextView tvPay = helper.getView(R.id.tv_pay);
        tvPay.setVisibility(View.GONE);
        TextView tvReturnMoney = helper.getView(R.id.tv_return_money);
        tvReturnMoney.setVisibility(View.GONE);
        TextView tvContactMag = helper.getView(R.id.tv_contact_manager);
        tvContactMag.setVisibility(View.GONE);
        TextView tvContactKefu = helper.getView(R.id.tv_contact_kefu);
        tvContactKefu.setVisibility(View.GONE);
        TextView tvShouhou = helper.getView(R.id.tv_shouhou);
        tvShouhou.setVisibility(View.GONE);
        TextView tvEvalate = helper.getView(R.id.tv_evaluate);
        tvEvalate.setVisibility(View.GONE);
        TextView tvLook = helper.getView(R.id.tv_look);
        tvLook.setVisibility(View.GONE);
        // tvStatus is not reset here, so a status code that matches no case below keeps the text
        // from this row's previous binding.
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvStartServer = helper.getView(R.id.tv_start_server);
        tvStartServer.setVisibility(View.GONE);
        TextView tvAgainPay = helper.getView(R.id.tv_pay_again);
        tvAgainPay.setVisibility(View.GONE);
        TextView tvXushi = helper.getView(R.id.tv_xushi);
        tvXushi.setVisibility(View.GONE);
        // Status codes are compared as strings. Codes 0, 21 and 27 share the cancelled label, and
        // 50 and 60 share the evaluated label. Any other value leaves every button hidden.
        switch (bean.orderStatus) {
            case "10":
                //未付款
                tvStatus.setText(R.string.my_adapter_wait_pay);
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                break;
            case "20":
                tvStatus.setText(R.string.my_adapter_manager_sure);
                tvReturnMoney.setVisibility(View.VISIBLE);
                // Only the manager contact is offered for this status; tv_contact_kefu stays
                // hidden, as it does in every case of this switch.
                tvContactKefu.setVisibility(View.GONE);
                tvContactMag.setVisibility(View.VISIBLE);
                // Start-server appears only while buyStartTime is empty and sellStartTime is set.
                // For example, an empty buyStartTime with a filled sellStartTime shows it, while
                // both filled hides it.
                if (TextUtils.isEmpty(bean.buyStartTime) && !TextUtils.isEmpty(bean.sellStartTime)) {
                    tvStartServer.setVisibility(View.VISIBLE);
                }
                break;
            case "26":
                //待支付完成
                tvAgainPay.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.my_adapter_re_buy);
                tvReturnMoney.setVisibility(View.VISIBLE);
                tvContactKefu.setVisibility(View.GONE);
                tvContactMag.setVisibility(View.VISIBLE);
                break;
            case "30":
                //服务中
                tvStatus.setText(R.string.my_adapter_sering);
                tvContactKefu.setVisibility(View.GONE);
                tvContactMag.setVisibility(View.VISIBLE);
                break;
            case "31":
                tvStatus.setText(R.string.my_adapter_xushi);
                tvContactKefu.setVisibility(View.GONE);
                tvContactMag.setVisibility(View.VISIBLE);
                // Only status 31 shows tv_xushi, whose tap goes to xushiOrder.
                tvXushi.setVisibility(View.VISIBLE);
                break;
            case "40":
                tvLook.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.my_adapter_evaluate);
                tvShouhou.setVisibility(View.GONE);
                tvEvalate.setVisibility(View.VISIBLE);
                break;
            case "50":
            case "60":
                tvLook.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.my_adapter_has_evaluate);
                tvShouhou.setVisibility(View.GONE);
                tvEvalate.setVisibility(View.GONE);
                break;
            case "0":
            case "27":
            case "21":
                tvStatus.setText(R.string.my_adapter_cancel);
                tvLook.setVisibility(View.VISIBLE);
                break;
            case "25":
                //退款完成
                tvStatus.setText(R.string.my_adapter_return_sucess);
                tvLook.setVisibility(View.VISIBLE);
                break;

        }

        // Listeners are attached to every button on every bind, hidden or not; a GONE view gets no
        // touches, so only the buttons made visible above can fire.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.cancelOrder(helper.getLayoutPosition());
            }
        });


        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.payOrder(helper.getLayoutPosition());
            }
        });
        tvReturnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.returnMoney(helper.getLayoutPosition());
            }
        });
        tvContactMag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.contactManager(helper.getLayoutPosition());
            }
        });
        tvContactKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.contactKefu(helper.getLayoutPosition());
            }
        });
        tvShouhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.shouhouOrder(helper.getLayoutPosition());
            }
        });
        tvEvalate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.evaluateOrder(helper.getLayoutPosition());
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.lookOrder(helper.getLayoutPosition());
            }
        });
        tvAgainPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.payOderAgain(helper.getLayoutPosition());
            }
        });
        tvXushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderListener.xushiOrder(helper.getLayoutPosition());
            }
        });
        tvStartServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only when status 20's start-time condition made this button visible.
                handleOrderListener.startOrder(helper.getLayoutPosition());
            }
        });
    }
}
