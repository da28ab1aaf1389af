package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the video list and its refresh layout by id. A missing or wrongly typed view throws
 * when binding.
 */
public class DiscoverTab2Fragment_ViewBinding implements Unbinder {
  private DiscoverTab2Fragment target;

  @UiThread
  public DiscoverTab2Fragment_ViewBinding(DiscoverTab2Fragment target, View source) {
    this.target = target;

    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTab2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideo = null;
    target.swipeRefreshLayout = null;
  }
}
