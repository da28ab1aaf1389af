/*
 * Serves a fixed list of fragments as pager pages: page i is list element i, and a null list gives
 * zero pages.
 */
package com.valrinex.quyou.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面列表即传入的 fragment 列表
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
