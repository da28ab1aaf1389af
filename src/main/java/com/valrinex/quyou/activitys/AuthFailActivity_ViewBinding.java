/*
 * Binds AuthFailActivity. It finds tvReason and wires iv_back to finishActivity and tv_commit to
 * commitData through debounced click listeners. Both clicked views are kept so unbind can detach
 * their listeners.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AuthFailActivity_ViewBinding implements Unbinder {
  private AuthFailActivity target;

  private View view2131296685;

  private View view2131297345;

  /**
   * Searches the window decor view, so the content view must be set first.
   */
  public AuthFailActivity_ViewBinding(AuthFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthFailActivity_ViewBinding(final AuthFailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_reason is missing or is not a TextView.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commitData'");
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitData();
      }
    });
  }

  /**
   * A second call throws because target is already null. Clearing the listeners stops the views
   * from holding the activity.
   */
  @Override
  public void unbind() {
    AuthFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;

    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
  }
}
