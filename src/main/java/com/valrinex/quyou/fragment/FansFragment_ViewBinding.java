/*
 * Looks up FansFragment's two bound views by id in the inflated layout, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  /**
   * findRequiredViewAsType throws if a view is missing or has another type, so both ids must exist
   * in fragment_fans.
   */
  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rvFans'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FansFragment target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFans = null;
    target.swipeRefreshLayout = null;
  }
}
