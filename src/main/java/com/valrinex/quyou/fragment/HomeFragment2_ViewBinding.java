/*
 * Wires HomeFragment2's views to its fields and click handlers. The constructor looks up each view
 * by id in the inflated layout, stores typed references on the fragment, and attaches debounced
 * click listeners that call the fragment's methods. It keeps its own references to the four
 * clickable views so that unbind can detach their listeners. After the single allowed unbind, the
 * fragment's view fields are null.
 */
package com.valrinex.quyou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valrinex.quyou.R;
import com.youth.banner.Banner;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  private View tvCommandView;
  private View tvFollowView;
  private View ivSearchView;
  private View llSelectView;

  /**
   * Every lookup is required. A missing id throws IllegalStateException with the quoted
   * description naming the field or method that needed it, so a layout without any of these ids
   * fails here instead of later.
   */
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_command, "field 'tvCommand' and method 'selectCommand'");
    target.tvCommand = Utils.castView(view, R.id.tv_command, "field 'tvCommand'", TextView.class);
    tvCommandView = view;
    // The debouncing listener drops any click that arrives before the main thread runs the reset
    // it posts after the first click, so a fast double tap calls selectCommand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCommand();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'selectFollow'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFollow();
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // iv_search and ll_select are only click targets. No fragment field holds them, so only this
    // binding keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'searchWord'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'selectManager'");
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectManager();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment2 target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommand = null;
    target.tvFollow = null;
    target.tvCity = null;
    target.banner = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;

    // The anonymous listeners capture target, so removing them breaks the link from each view back
    // to the fragment.
    tvCommandView.setOnClickListener(null);
    tvCommandView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;
  }
}
