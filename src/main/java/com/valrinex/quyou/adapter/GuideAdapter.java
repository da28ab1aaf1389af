/*
 * Pages a fixed list of ImageViews in a ViewPager. Each page adds its view to the container,
 * returns that view as the page key, and removes it again on destroy.
 */
package com.valrinex.quyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<ImageView> mImageViews;

    public GuideAdapter(List<ImageView> imageViews) {
        mImageViews = imageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mImageViews == null) {
            // A null list reports zero pages in getCount, so this branch is not reached by normal
            // paging.
            return null;
        }

        ImageView imageView = mImageViews.get(position);

        container.addView(imageView);

        return imageView;
    }

    @Override
    public int getCount() {
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the ImageView itself as the
        // key.
        return view == object;
    }
}
