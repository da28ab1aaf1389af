/*
 * Attaches debounced click handlers from WithdSucessActivity's back icon and confirm button to
 * finishActivity and sureWithd. No fields of the activity are bound, so unbind only detaches those
 * two listeners and forgets the views. A second call to unbind throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class WithdSucessActivity_ViewBinding implements Unbinder {
  private WithdSucessActivity target;

  private View ivBackView;

  private View tvOkView;

  public WithdSucessActivity_ViewBinding(WithdSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdSucessActivity_ViewBinding(final WithdSucessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout the activity set, so both ids
    // must exist there.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'sureWithd'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureWithd();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
