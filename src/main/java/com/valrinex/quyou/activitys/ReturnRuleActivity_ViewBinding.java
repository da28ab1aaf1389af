/*
 * Connects ReturnRuleActivity's back button to its finishActivity method and removes that listener
 * on unbind. The activity has no view fields to fill.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Only the back button is bound. No fields are assigned on the target.
 */
public class ReturnRuleActivity_ViewBinding implements Unbinder {
  private ReturnRuleActivity target;

  private View viewIvBack;

  @UiThread
  public ReturnRuleActivity_ViewBinding(ReturnRuleActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnRuleActivity_ViewBinding(final ReturnRuleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewIvBack = view;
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
    ReturnRuleActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops the view from holding the activity through the click callback.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
