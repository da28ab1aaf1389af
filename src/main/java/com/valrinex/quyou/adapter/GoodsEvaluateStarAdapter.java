/*
 * Holds a row of star beans and shows each bean's select flag as the ImageView's selected state.
 * selectStar turns a tapped position into a rating filled up to that star.
 */
package com.valrinex.quyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.EvaluateStarBean;

import java.util.List;

public class GoodsEvaluateStarAdapter extends BaseQuickAdapter<EvaluateStarBean, BaseViewHolder> {

    public GoodsEvaluateStarAdapter(int layoutResId, List<EvaluateStarBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<EvaluateStarBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void selectStar(int position) {
        // Clears every star first, then selects indices 0 through position, so position 2 leaves
        // three stars on. The position must be below the list size.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).select = false;
        }
        for (int i = 0; i < position + 1; i++) {
            mData.get(i).select = true;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateStarBean item) {

        ImageView imageView = (ImageView) helper.getView(R.id.iv_star);
        boolean select = item.select;
        if (select) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }
}
