/*
 * Backs a month grid in which each DateEntity is one cell showing its day of month, and an empty
 * date gives a blank padding cell. The host supplies the days with setData, the earliest allowed
 * date with setDateString and the chosen cell with setSelectedPosition, and each setter redraws
 * the grid. Days before dateString are drawn grey, and the selected cell gets the primary color
 * with white text.
 */
package com.valrinex.quyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.DateEntity;

import java.util.List;

/**
 * 月份日历格子：显示几号，选中的一格高亮，空日期的格子留白
 */
public class DateMonthAdapter extends BaseAdapter {
    private Context mContext;
    private List<DateEntity> list;
    // 最早可选的日期 (yyyy-MM-dd)，之前的日期显示灰色
    private String dateString;
    /**
     * -1 means no cell is highlighted; this is a position in the current list, so after setData
     * loads another month it points at whatever day now sits there.
     */
    private int selectedPosition = -1;

    public DateMonthAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<DateEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDateString(String date) {
        this.dateString = date;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beans_date_day, parent, false);
        }
        TextView tvDay = convertView.findViewById(R.id.tv_date_day);
        String date = list.get(position).date;
        // Padding cells return before the day is parsed, because an empty string has no number to
        // parse; the background is reset since the view may be recycled from a highlighted cell.
        if (TextUtils.isEmpty(date)) {
            tvDay.setText("");
            tvDay.setBackgroundColor(Color.TRANSPARENT);
            return convertView;
        }
        // yyyy-MM-dd 取 dd，去掉前面的 0
        tvDay.setText(String.valueOf(Integer.parseInt(date.substring(date.lastIndexOf('-') + 1))));
        if (position == selectedPosition) {
            tvDay.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvDay.setTextColor(Color.WHITE);
        } else {
            tvDay.setBackgroundColor(Color.TRANSPARENT);
            // Zero-padded yyyy-MM-dd strings sort the same way as the dates, so a lexically
            // smaller date is earlier; with dateString null nothing is greyed.
            boolean before = dateString != null && date.compareTo(dateString) < 0;
            tvDay.setTextColor(before ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
        }
        return convertView;
    }
}
