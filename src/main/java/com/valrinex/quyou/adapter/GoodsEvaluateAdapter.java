/*
 * Renders product reviews: text, reviewer name, two five-star rows and a satisfaction label, with
 * a divider under every row but the last. Each star row gets a new GoodsEvaluateStarAdapter,
 * filled by initStar from a numeric score string, along with a horizontal layout manager on every
 * bind.
 */
package com.valrinex.quyou.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.EvaluateStarBean;
import com.valrinex.quyou.bean.GoodsEvaluatetBean;
import com.valrinex.quyou.widgets.NoRecyleView;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateAdapter extends BaseQuickAdapter<GoodsEvaluatetBean.DataBean.CommentsListBean, BaseViewHolder> {

    private String orderType;

    public GoodsEvaluateAdapter(int layoutResId, List<GoodsEvaluatetBean.DataBean.CommentsListBean> data) {
        super(layoutResId, data);
        orderType = orderType;
    }

    public void updateList(List<GoodsEvaluatetBean.DataBean.CommentsListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEvaluatetBean.DataBean.CommentsListBean item) {
        helper.setText(R.id.tv_content, item.content);

        String star1 = item.imagePoints;

        NoRecyleView myRecycleView1 = (NoRecyleView) helper.getView(R.id.rv_star_1);
        // imagePoints must be a decimal integer string, because Integer.valueOf throws on null or
        // other text.
        GoodsEvaluateStarAdapter evaluateStarAdapter1 = new GoodsEvaluateStarAdapter(R.layout.item_goods_star, initStar(Integer.valueOf(star1)));
        myRecycleView1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        myRecycleView1.setAdapter(evaluateStarAdapter1);

        NoRecyleView myRecycleView2 = (NoRecyleView) helper.getView(R.id.rv_star_2);
        String star2 = item.servcePoints;
        // servcePoints has the same numeric requirement as imagePoints.
        GoodsEvaluateStarAdapter evaluateStarAdapter2 = new GoodsEvaluateStarAdapter(R.layout.item_goods_star, initStar(Integer.valueOf(star2)));
        myRecycleView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        myRecycleView2.setAdapter(evaluateStarAdapter2);

        String satisfied = item.satisfied;

        // satisfied must be non-null. Only "1", "5" and "10" set a label; any other value keeps
        // the text the recycled row had.
        switch (satisfied) {
            case "1":
                helper.setText(R.id.tv_evaluate, "不滿意");
                break;
            case "5":
                helper.setText(R.id.tv_evaluate, "滿意");
                break;
            case "10":
                helper.setText(R.id.tv_evaluate, "非常滿意");
                break;
        }
        helper.setText(R.id.tv_name, item.enickname);

        View line = helper.getView(R.id.line);
        int position = helper.getLayoutPosition();

        // Only the row at index size - 1 hides its divider; every other row shows it.
        if (position == mData.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化星级
     */
    private List<EvaluateStarBean> initStar(int n) {
        // Always builds five beans and selects the first n. With n = 3 the stars are on, on, on,
        // off, off; n of 0 or less selects none, and n of 5 or more selects all.
        List<EvaluateStarBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {

            if (i < n) {
                EvaluateStarBean evaluateStarBean = new EvaluateStarBean();
                evaluateStarBean.select = true;
                list.add(evaluateStarBean);
            } else {
                EvaluateStarBean evaluateStarBean = new EvaluateStarBean();
                evaluateStarBean.select = false;
                list.add(evaluateStarBean);
            }

        }
        return list;

    }

}
