/*
 * Binds PreRuleExplainActivity's back button: a debounced click listener calls finishActivity, and
 * unbind removes that listener and drops the reference to the activity.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PreRuleExplainActivity_ViewBinding implements Unbinder {
  private PreRuleExplainActivity target;

  private View view7f0901ad;

  public PreRuleExplainActivity_ViewBinding(PreRuleExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreRuleExplainActivity_ViewBinding(final PreRuleExplainActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the layout has no iv_back view, so a missing id fails when the binding is
    // made rather than on a click.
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
    PreRuleExplainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
