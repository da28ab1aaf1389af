/*
 * Binds MyOrderActivity's four tab labels, their underline views and the ViewPager to its fields.
 * It also sends debounced clicks on the back control and on the four tab containers to
 * finishActivity and to the matching selectTab method. The constructor does every lookup and
 * listener setup in one pass over the source view. unbind, which is allowed once, nulls the same
 * fields and removes all five listeners.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener. The four after this one are the
   * tab containers, in the order wait-pay, has-pay, finish, cancel.
   */
  private View view7f0901ad;

  private View view7f090263;

  private View view7f09023c;

  private View view7f090238;

  private View view7f09022c;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // With no source view given, the activity's decor view is searched, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvHasPay = Utils.findRequiredViewAsType(source, R.id.tv_has_pay, "field 'tvHasPay'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The underlines are plain Views, so they are looked up without a type check.
    target.lineWaitPay = Utils.findRequiredView(source, R.id.line_wait_pay, "field 'lineWaitPay'");
    target.lineHasPay = Utils.findRequiredView(source, R.id.line_has_pay, "field 'lineHasPay'");
    target.lineFinish = Utils.findRequiredView(source, R.id.line_finish, "field 'lineFinish'");
    target.lineCancel = Utils.findRequiredView(source, R.id.line_cancel, "field 'lineCancel'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // A missing ID throws, and the error names the method the view was meant to trigger.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The tab handlers only set the pager item. The restyling comes from the activity's own page
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "method 'selectTabWaitPay'");
    view7f090263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabWaitPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_has_pay, "method 'selectTabHasPay'");
    view7f09023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabHasPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'selectTabFinish'");
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'selectTabCancel'");
    view7f09022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // Clearing target first makes a second call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaitPay = null;
    target.tvHasPay = null;
    target.tvFinish = null;
    target.tvCancel = null;
    target.lineWaitPay = null;
    target.lineHasPay = null;
    target.lineFinish = null;
    target.lineCancel = null;
    target.viewPager = null;

    // The listeners come off before the fields are cleared, so the views no longer hold anonymous
    // listeners that point at the activity.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090263.setOnClickListener(null);
    view7f090263 = null;
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f09022c.setOnClickListener(null);
    view7f09022c = null;
  }
}
