/*
 * Finds the six refund text views in the given root and stores them on ReturnMoneyActivity's
 * public fields. It also routes back and submit clicks to finishActivity and submitData. The two
 * click views are kept only so unbind can remove their listeners. unbind clears target first, then
 * the fields and listeners, and throws if called again.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the refund detail views of ReturnMoneyActivity and its back and submit buttons. unbind()
 * may run only once.
 */
public class ReturnMoneyActivity_ViewBinding implements Unbinder {
  private ReturnMoneyActivity target;

  private View viewIvBack;

  /**
   * Held so unbind can detach the submit listener.
   */
  private View viewTvCommit;

  @UiThread
  public ReturnMoneyActivity_ViewBinding(ReturnMoneyActivity target) {
    // Uses the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnMoneyActivity_ViewBinding(final ReturnMoneyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with the quoted field name.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    target.tvPlatformMoney = Utils.findRequiredViewAsType(source, R.id.tv_platform_money, "field 'tvPlatformMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'submitData'");
    viewTvCommit = view;
    // The debouncing listener filters rapid repeat taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnMoneyActivity target = this.target;
    // Once target is cleared, any further unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so callbacks arriving later must not touch
    // them.
    target.tvOrderNo = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPayMoney = null;
    target.tvReturnMoney = null;
    target.tvPlatformMoney = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
