/*
 * Binds LikeListActivity's views. The constructor finds the refresh layout and the list by id,
 * with Utils failing if either is absent or of the wrong type, and sends iv_back clicks through a
 * debouncing listener to finishActivity. unbind clears those fields and the click listener.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class LikeListActivity_ViewBinding implements Unbinder {
  private LikeListActivity target;

  private View ivBackView;

  public LikeListActivity_ViewBinding(LikeListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LikeListActivity_ViewBinding(final LikeListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvBlack = Utils.findRequiredViewAsType(source, R.id.rv_black, "field 'rvBlack'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    LikeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvBlack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
