/*
 * Star-rating row backed by EvaluateStarBean items. selectStar marks every star up to the chosen
 * index as selected and redraws, and convert turns each item's select flag into the ImageView's
 * selected state so the drawable can switch its look.
 */
package com.valrinex.quyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.EvaluateStarBean;

import java.util.List;

public class EvaluateStarAdapter extends BaseQuickAdapter<EvaluateStarBean,BaseViewHolder> {

    public EvaluateStarAdapter(int layoutResId, List<EvaluateStarBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<EvaluateStarBean> list){
        this.mData=list;
        notifyDataSetChanged();
    }

    /**
     * Clears all stars first, then selects indices 0 through position. Tapping index 2 of five
     * stars lights three of them. The position must be below the list size.
     */
    public void selectStar(int position){
        for (int i=0;i<mData.size();i++){
            mData.get(i).select=false;
        }
        for (int i=0;i<position+1;i++){
            mData.get(i).select=true;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateStarBean item) {
        ImageView ivStar = (ImageView) helper.getView(R.id.iv_star);
        // setSelected drives the selected state of the star's drawable, so the image resource
        // decides how a chosen star looks.
        if (item.select==true){
            ivStar.setSelected(true);
        }else {
            ivStar.setSelected(false);
        }
    }
}
