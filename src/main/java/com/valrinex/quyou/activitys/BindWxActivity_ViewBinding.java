/*
 * Wires the WeChat binding screen's back and bind views to finishActivity and bindWx through
 * debounced click listeners, keeping the views so unbind can detach them; no activity fields are
 * set.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class BindWxActivity_ViewBinding implements Unbinder {
  private BindWxActivity target;

  private View viewBack;

  private View viewBindWx;

  public BindWxActivity_ViewBinding(BindWxActivity target) {
    // Searches from the window's decor view, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BindWxActivity_ViewBinding(final BindWxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_wx, "method 'bindWx'");
    viewBindWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWx();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBindWx.setOnClickListener(null);
    viewBindWx = null;
  }
}
