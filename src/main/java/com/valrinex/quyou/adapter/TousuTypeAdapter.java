/*
 * Shows a single-choice list of report types, where each row is a label and a checkbox bound to
 * the item's slect flag. Selection lives in the model objects and not in the checkboxes, so a tap
 * has to go through selectOne and then redraw.
 */
package com.valrinex.quyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.TousuTypeVo;

import java.util.List;

/**
 * 举报类型列表，单选
 */
public class TousuTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TousuTypeVo> list;

    public TousuTypeAdapter(Context mContext, List<TousuTypeVo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 只选中 position 这一项
     */
    public void selectOne(int position) {
        // Every item is rewritten, so the previous choice is cleared without tracking it; a
        // position outside 0..size-1 leaves nothing selected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSlect(i == position);
        }
        notifyDataSetChanged();
    }

    public void updateList(List<TousuTypeVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beans_tousu_type, parent, false);
        }
        TousuTypeVo item = list.get(position);
        TextView tvLabel = convertView.findViewById(R.id.tv_tousu_label);
        CheckBox cbSelect = convertView.findViewById(R.id.cb_tousu_select);
        tvLabel.setText(item.getLabel());
        // Set on every bind, because a recycled row still carries the checked state of the item it
        // showed before.
        cbSelect.setChecked(item.isSlect());
        return convertView;
    }
}
