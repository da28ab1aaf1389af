/*
 * Looks up each annotated view of MyCouponActivity in a root view and stores it on the activity's
 * public fields. It also wires four click areas to the activity's methods. The one-argument
 * constructor uses the window's decor view as that root, so the layout must already be set. The
 * click views are kept here only so unbind can detach their listeners, and the target field
 * doubles as the still-bound flag.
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

/**
 * Binds the three coupon tab labels, underlines and pager of MyCouponActivity, and its four click
 * handlers. unbind() may run only once.
 */
public class MyCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private MyCouponActivity target;

  /**
   * Kept so unbind can remove this view's listener.
   */
  private View viewIvBack;

  private View viewLlUnused;

  private View viewLlUsed;

  private View viewLlExpired;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // The decor view covers the whole window, so binding must come after setContentView, as it
    // does in MyCouponActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the quoted field name, so a layout
    // change shows up at bind time rather than as a later null.
    target.tvUnused = Utils.findRequiredViewAsType(source, R.id.tv_unused, "field 'tvUnused'", TextView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    target.lineUnused = Utils.findRequiredView(source, R.id.line_unused, "field 'lineUnused'");
    target.lineUsed = Utils.findRequiredView(source, R.id.line_used, "field 'lineUsed'");
    target.lineExpired = Utils.findRequiredView(source, R.id.line_expired, "field 'lineExpired'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewIvBack = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap on back does not
    // call finishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unused, "method 'selectTabUnused'");
    viewLlUnused = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabUnused();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_used, "method 'selectTabUsed'");
    viewLlUsed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabUsed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expired, "method 'selectTabExpired'");
    viewLlExpired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabExpired();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Reading and clearing target first makes unbind one-shot. A second call fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it keeps no references to the released layout. Any later
    // use of them sees null.
    target.tvUnused = null;
    target.tvUsed = null;
    target.tvExpired = null;
    target.lineUnused = null;
    target.lineUsed = null;
    target.lineExpired = null;
    target.viewPager = null;

    // Detaching each listener stops the anonymous callbacks, which capture the activity, from
    // keeping it reachable through the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlUnused.setOnClickListener(null);
    viewLlUnused = null;
    viewLlUsed.setOnClickListener(null);
    viewLlUsed = null;
    viewLlExpired.setOnClickListener(null);
    viewLlExpired = null;
  }
}
