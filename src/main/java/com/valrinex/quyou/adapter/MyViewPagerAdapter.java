/*
 * Serves a fixed list of Fragment pages to a ViewPager, with optional tab titles taken from a
 * parallel array by index. destroyItem does not call the superclass, so this adapter neither
 * removes pages that leave the window nor saves their state.
 */
package com.valrinex.quyou.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private String[] mTitles;

	public MyViewPagerAdapter(FragmentManager fm ,List<Fragment> mFragmentList) {
		super(fm);
		this.mFragmentList = mFragmentList;
	}

	public MyViewPagerAdapter(FragmentManager fm ,List<Fragment> mFragmentList, String[] mTitles) {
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
		// Titles are used only when the array is non-null and non-empty; its length must then
		// cover every page position.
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
