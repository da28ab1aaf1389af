/*
 * Attaches PrivateActivity's two click handlers, the back button to finishActivity and rl_black to
 * modifyPhone. Each view is kept in a field so that unbind can later remove its listener and
 * forget the view.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  private View view7f0901ad;

  private View view7f09032c;

  public PrivateActivity_ViewBinding(PrivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches the
    // activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black, "method 'modifyPhone'");
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the views are released, a repeated unbind throws on the
    // check above.
    this.target = null;

    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
  }
}
