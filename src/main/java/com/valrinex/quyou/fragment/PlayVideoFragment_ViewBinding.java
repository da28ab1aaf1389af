/*
 * Binds the fragment's two annotated view fields to views found by id in the inflated layout,
 * failing if either view is missing or has the wrong type. unbind sets both fields back to null
 * and refuses to run a second time.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PlayVideoFragment_ViewBinding implements Unbinder {
  private PlayVideoFragment target;

  public PlayVideoFragment_ViewBinding(PlayVideoFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayVideoFragment target = this.target;
    // target is nulled on the first unbind, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvVideo = null;
  }
}
