/*
 * Adapter for a list of blocked members. Each row loads the avatar with Glide and shows the member
 * name and a remove button. Taps on the avatar or the remove button are passed to a
 * RemoveBlackListener as the row's layout position, and the host can turn that position back into
 * a member id through getUserId.
 */
package com.valrinex.quyou.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.BlackBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter<BlackBean.DataBean,BaseViewHolder> {

    public BlackAdapter(int layoutResId, List<BlackBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<BlackBean.DataBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    /**
     * The position must be a valid index into the current list, or get throws.
     */
    public String getUserId(int position){
        return mData.get(position).id;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BlackBean.DataBean item) {
        CircleImageView iv_head = (CircleImageView) helper.getView(R.id.iv_head);
        // Shows the goods_default drawable when the avatar URL fails to load.
        RequestBuilder<Drawable> error = Glide.with(mContext).load(item.headPortraitUrl).error(R.drawable.goods_default);
        error.into(iv_head);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // stays correct after rows shift. The listener must be set before the first tap.
                removeBlackListener.showUserInfo(helper.getLayoutPosition());
            }
        });
        helper.setText(R.id.tv_name,item.blackMemberName);
        TextView tvRemove = (TextView) helper.getView(R.id.tv_remove);
        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBlackListener.removeBlack(helper.getLayoutPosition());
            }
        });
    }

    /**
     * One listener is shared by every row's avatar and remove handlers, and the host sets it.
     */
    private RemoveBlackListener removeBlackListener;
    public void setRemoveBlackListener(RemoveBlackListener removeBlackListener){
        this.removeBlackListener=removeBlackListener;
    }
    public interface RemoveBlackListener{
        void removeBlack(int position);
        void showUserInfo(int position);
    }
}
