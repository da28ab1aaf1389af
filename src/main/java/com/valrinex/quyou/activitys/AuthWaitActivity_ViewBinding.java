/*
 * Binds AuthWaitActivity through click listeners only. iv_back, tv_refresh and tv_ok call
 * finishActivity, commitData and sureAuth through debounced listeners. No activity fields are set,
 * so unbind just nulls target and detaches the three listeners. Calling unbind twice throws
 * IllegalStateException.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AuthWaitActivity_ViewBinding implements Unbinder {
  private AuthWaitActivity target;

  private View view2131296685;

  private View view2131297468;

  private View view2131297438;

  /**
   * The root is the decor view, so setContentView must come first.
   */
  public AuthWaitActivity_ViewBinding(AuthWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthWaitActivity_ViewBinding(final AuthWaitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // tv_refresh goes to commitData, which shows the loading dialog and sends the status request.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'commitData'");
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitData();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'sureAuth'");
    view2131297438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureAuth();
      }
    });
  }

  /**
   * Nulling target first makes a second call fail at the check. Detaching the listeners drops the
   * activity reference they capture.
   */
  @Override
  public void unbind() {
    AuthWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297468.setOnClickListener(null);
    view2131297468 = null;
    view2131297438.setOnClickListener(null);
    view2131297438 = null;
  }
}
