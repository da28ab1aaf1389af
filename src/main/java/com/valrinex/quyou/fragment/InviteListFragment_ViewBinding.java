/*
 * Binds InviteListFragment's rvVideo field for ButterKnife: the constructor finds rv_video in the
 * source view and assigns it, and unbind sets it back to null.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class InviteListFragment_ViewBinding implements Unbinder {
  private InviteListFragment target;

  public InviteListFragment_ViewBinding(InviteListFragment target, View source) {
    this.target = target;

    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteListFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideo = null;
  }
}
