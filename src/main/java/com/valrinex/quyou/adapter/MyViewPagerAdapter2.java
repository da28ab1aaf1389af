/*
 * Pages a list typed to MyOrderFragment through a ViewPager, with getItem returning each entry as
 * a plain Fragment. Optional titles come from a parallel array by index. The empty destroyItem
 * skips the superclass, so pages leaving the window are neither removed nor have their state saved
 * by this adapter.
 */
package com.valrinex.quyou.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrinex.quyou.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter2 extends FragmentStatePagerAdapter {
	private List<MyOrderFragment> mFragmentList = new ArrayList<MyOrderFragment>();
	private String[] mTitles;

	public MyViewPagerAdapter2(FragmentManager fm ,List<MyOrderFragment> mFragmentList) {
		super(fm);
		this.mFragmentList = mFragmentList;
	}

	public MyViewPagerAdapter2(FragmentManager fm , List<MyOrderFragment> mFragmentList, String[] mTitles) {
		super(fm);
		this.mFragmentList = mFragmentList;
		this.mTitles = mTitles;
	}

	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept instead of being destroyed
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With a non-empty title array, its length must cover every page position.
		if (mTitles != null && mTitles.length != 0) {
			return mTitles[position];
		}
		// Falls back to the PagerAdapter default, which returns null.
		return super.getPageTitle(position);
	}

	@Override
	public Fragment getItem(int arg0) {
		return mFragmentList.get(arg0);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

}
