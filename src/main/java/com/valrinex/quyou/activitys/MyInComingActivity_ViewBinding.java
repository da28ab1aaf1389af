/*
 * Binds MyInComingActivity's rv_account RecyclerView to its rvAccount field and sends debounced
 * clicks on the back control to finishActivity. The constructor does the lookup and the listener
 * setup. unbind, which is allowed once, nulls the field and removes the listener.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class MyInComingActivity_ViewBinding implements Unbinder {
  private MyInComingActivity target;

  private View view7f0901ad;

  @UiThread
  public MyInComingActivity_ViewBinding(MyInComingActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInComingActivity_ViewBinding(final MyInComingActivity target, View source) {
    this.target = target;

    // This throws if rv_account is missing or is not a RecyclerView.
    target.rvAccount = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'rvAccount'", RecyclerView.class);
    View view;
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
    MyInComingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccount = null;

    // The listener is removed so the view stops referring to the activity.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
