/*
 * Fills the fragment's list and refresh-layout fields from the inflated view and sets them back to
 * null on unbind.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class ManagerOrderFragment_ViewBinding implements Unbinder {
  private ManagerOrderFragment target;

  public ManagerOrderFragment_ViewBinding(ManagerOrderFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with the given type.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ManagerOrderFragment target = this.target;
    // Unbind can run once; the target is cleared next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.swipeRefreshLayout = null;
  }
}
