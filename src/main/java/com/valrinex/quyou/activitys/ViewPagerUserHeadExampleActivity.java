/*
 * Shows the image URLs passed in the "urls" extra as a swipeable full-screen gallery, starting at
 * the "position" extra, with a current/total counter. HeadImageAdapter builds one zoomable
 * PhotoView per URL, and tapping any image closes the screen with a fade. The counter is set once
 * before the pager moves, then kept current by the page-change listener.
 */
package com.valrinex.quyou.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.valrinex.quyou.R;

import java.util.ArrayList;

/**
 * 查看头像和证件照：左右滑动浏览 "urls" 里的图片，点击图片关闭
 */
public class ViewPagerUserHeadExampleActivity extends BaseActivity {

    @BindView(R.id.tv_current)
    public TextView tvCurrent;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    private Unbinder unbinder;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_user_head);
        unbinder = ButterKnife.bind(this);

        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            // A missing extra becomes an empty list, so the adapter and counter see size 0 instead
            // of null.
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        // Shows a 1-based index. For example, position 2 with five URLs gives "3/5", and an empty
        // list gives "1/0".
        tvCurrent.setText((position + 1) + "/" + urls.size());
        viewPager.setAdapter(new HeadImageAdapter(this, urls));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tvCurrent.setText((i + 1) + "/" + urls.size());
            }
        });
        // Called after the listener is added, so moving to the start position also updates the
        // counter through onPageSelected.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    class HeadImageAdapter extends PagerAdapter {
        /**
         * Used for Glide loading. The urls list passed in is the activity's own list.
         */
        private Context context;
        private ArrayList<String> urls;

        public HeadImageAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view, and destroyItem removes it from the container when the
            // page goes away.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // overridePendingTransition right after finish makes the close use a fade
                    // instead of the default animation.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            // goods_default is shown when the URL fails to load.
            Glide.with(context).load(urls.get(position)).error(R.drawable.goods_default).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check
            // matches a page to its view.
            return view == object;
        }
    }
}
