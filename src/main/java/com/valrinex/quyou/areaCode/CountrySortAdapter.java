/*
 * Lists countries for the area-code picker and implements SectionIndexer, so a letter index can
 * jump to the first row of a letter. Each row is built in code as a letter header above a name and
 * a "+code" line. A header appears only on the first row whose letter matches, so the list should
 * already be sorted, for example with CountryComparator, to keep each letter together.
 * updateListView swaps in a new list.
 */
package com.valrinex.quyou.areaCode;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * 国家列表，每组第一行显示字母标题
 */
public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private List<CountrySortModel> mList;

    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void updateListView(List<CountrySortModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are built once and their three TextViews are cached in a ViewHolder tag, so a
        // recycled row skips the lookup.
        ViewHolder holder;
        if (convertView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // 12dp converted to pixels; the header uses a third of this vertically, so on a
            // density-3 screen pad is 36px and the header gets 12px.
            int pad = (int) (12 * density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.letter = new TextView(mContext);
            holder.letter.setBackgroundColor(Color.parseColor("#F2F2F2"));
            holder.letter.setPadding(pad, pad / 3, pad, pad / 3);
            root.addView(holder.letter);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            holder.name = new TextView(mContext);
            holder.name.setTextColor(Color.BLACK);
            // Weight 1 with zero width lets the name take all the space the number does not use,
            // which pushes the number to the right edge.
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.number = new TextView(mContext);
            row.addView(holder.number);
            root.addView(row);
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountrySortModel model = mList.get(position);
        int section = getSectionForPosition(position);
        // For the rows A, A, B, row 2 has section 'B' (66), and the first row with 'B' is 2, so it
        // shows a "B" header, while row 1 does not.
        if (position == getPositionForSection(section)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(model.sortLetters);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.countryName);
        // A null code becomes "", so the row shows just "+"; "86" becomes "+86", and "+86" is left
        // as it is.
        String number = model.countryNumber == null ? "" : model.countryNumber;
        holder.number.setText(number.startsWith("+") ? number : "+" + number);
        return convertView;
    }

    /**
     * 首字母的 char 值
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = mList.get(position).sortLetters;
        // A null or empty letter maps to '#'; that matches only rows whose letters start with '#',
        // so such a row never gets its own header.
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }

    /**
     * 首字母为 section 的第一行，没有返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so the result is the earliest matching row; -1 tells the
        // caller there is no row for that letter.
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).sortLetters;
            // The stored letter is upper-cased before comparing, so the section passed in is
            // expected to be an upper-case char code.
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
        TextView number;
    }
}
