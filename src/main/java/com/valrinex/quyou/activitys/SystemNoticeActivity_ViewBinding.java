/*
 * Binds SystemNoticeActivity's refresh layout and notice list to its fields, wires the back view
 * to finishActivity, and clears all of it in unbind. Lookups search the window's decor view, so
 * the content view must be set before binding. unbind runs only once, and after it the two fields
 * are null, which is why the activity's delayed refresh task checks swipeRefreshLayout for null.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SystemNoticeActivity_ViewBinding implements Unbinder {
  private SystemNoticeActivity target;

  private View view7f0901ad;

  @UiThread
  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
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
  @CallSuper
  public void unbind() {
    SystemNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvMsg = null;

    // The back listener is removed before its view is dropped, so the view no longer holds a
    // reference to the activity.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
