/*
 * Shows a list of service contacts with avatar, name and an ask button per row. A tap on tv_ask
 * passes the row's current layout position to the AskKefuListener set through setAskKefuListener.
 * The screen can then turn that position into an id with getUserId.
 */
package com.valrinex.quyou.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.KefuBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class KefuAdapter extends BaseQuickAdapter<KefuBean.DataBean, BaseViewHolder> {
    /**
     * Called from every ask tap, so it has to be set before the first tap; the click handler calls
     * it without a check.
     */
    private AskKefuListener askKefuListener;

    public KefuAdapter(int layoutResId, List<KefuBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<KefuBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public String getUserId(int position) {
        return mData.get(position).id;
    }

    @Override
    protected void convert(BaseViewHolder helper, KefuBean.DataBean item) {

        final CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);

        String headUrl = item.imageUrl;
        // goods_default is shown when the image fails to load.
        Glide.with(mContext).load(headUrl).error(R.drawable.goods_default).into(circleImageView);

        helper.setText(R.id.tv_name, item.name);

        TextView textView = (TextView) helper.getView(R.id.tv_ask);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so it matches the row's current place in the
                // list.
                askKefuListener.ask(helper.getLayoutPosition());
            }
        });
    }

    public interface AskKefuListener {
        void ask(int position);
    }

    public void setAskKefuListener(AskKefuListener listener) {
        askKefuListener = listener;
    }
}
