/*
 * Looks up FollowFragment's two bound views by id in the inflated layout, assigns them to its
 * fields, and clears them on unbind.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, so fragment_follow
    // must contain both ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call throws.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
