/*
 * Fills a grid with one image per string in the list, each loaded by Glide into a recycled cell.
 */
package com.valrinex.quyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrinex.quyou.R;

import java.util.List;

/**
 * 动态的图片九宫格
 */
public class DynamicImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public DynamicImageAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.list = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beans_dynamic_image, parent, false);
        }
        ImageView ivImage = convertView.findViewById(R.id.iv_dynamic_image);
        // Loading into a reused ImageView replaces whatever request that view held before, so a
        // recycled cell does not keep showing the old image.
        Glide.with(mContext).load(list.get(position)).into(ivImage);
        return convertView;
    }
}
