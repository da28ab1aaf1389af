/*
 * Backs a multi-choice list of language labels with a plain BaseAdapter. A tap routed to selectOne
 * toggles that item's select flag, and getView mirrors the flag in the check icon. getLabIds and
 * hasSelectOne read the flags back to collect the chosen ids or test for any choice. The
 * constructor keeps the caller's list by reference, so the flags are written into the caller's own
 * items.
 */
package com.valrinex.quyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LanguageBean;

import java.util.ArrayList;
import java.util.List;

public class SelectLabAdapter extends BaseAdapter {

    private Context mContext;
    private List<LanguageBean.DataBean> list;

    public SelectLabAdapter(Context context, List<LanguageBean.DataBean> dataList) {
        this.mContext = context;
        this.list = dataList;
    }

    // 手动选择
    public void selectOne(int position) {
        // Toggles rather than sets, so tapping a chosen label clears it; position must be within
        // list.
        if (list.get(position).select) {
            list.get(position).select = false;
        } else {
            list.get(position).select = true;
        }
        notifyDataSetChanged();
    }

    // 获取已选择的ID
    public List<String> getLabIds(){
        // Ids are returned in list order; an empty result means nothing is selected.
        List<String> selectIdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).select){
                selectIdList.add(list.get(i).id);
            }
        }
        return selectIdList;
    }

    // 判断是否选择了一项内容
    public boolean hasSelectOne() {
        // Stops at the first selected item; an empty list returns false.
        boolean select=false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).select) {
                select=true;
                break;
            }
        }
        return select;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; the other methods expect a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated once and then reused. Its ViewHolder is stored in the view's tag,
        // so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_language_lab, null, false);
            holder = new ViewHolder();
            holder.ivCb = convertView.findViewById(R.id.iv_cb);
            holder.tvLab = convertView.findViewById(R.id.tv_lab);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvLab.setText(list.get(position).label);

        // Both branches set the state because a reused row may still show the previous item's
        // check.
        if (list.get(position).select) {
            holder.ivCb.setSelected(true);
        } else {
            holder.ivCb.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView ivCb;
        private TextView tvLab;
    }

}
