/*
 * Connects KefuListActivity to its layout. It looks up the swipe layout and the recycler view by
 * id and stores them in the activity's public fields. It also makes the back view call
 * finishActivity through a debounced listener. unbind releases all of these exactly once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class KefuListActivity_ViewBinding implements Unbinder {
  private KefuListActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view7f0901ad;

  public KefuListActivity_ViewBinding(KefuListActivity target) {
    // Takes views from the window's decor view, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public KefuListActivity_ViewBinding(final KefuListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvKefu = Utils.findRequiredViewAsType(source, R.id.rv_kefu, "field 'rvKefu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    KefuListActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvKefu = null;

    // Detaching the listener stops a late click from calling into the finished activity.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
