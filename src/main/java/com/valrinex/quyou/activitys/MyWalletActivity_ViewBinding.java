/*
 * Binds MyWalletActivity's views for ButterKnife. The constructor looks up tvMoney and wires four
 * clickable views to the activity's handler methods, keeping each view so unbind can detach its
 * listener later. unbind clears the activity's field and every stored view, and it may run only
 * once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null to detect a second call.
   */
  private MyWalletActivity target;

  private View ivBackView;

  private View tvChargeView;

  private View tvWithdView;

  private View tvOrderView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The one-argument form searches the whole window, so it must run after setContentView has
    // inflated the layout; a missing required id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so a
    // quick double tap calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'charge'");
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withd, "method 'withd'");
    tvWithdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'showAccountDetail'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAccountDetail();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws instead of passing silently, since the views below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity through the anonymous listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvWithdView.setOnClickListener(null);
    tvWithdView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
  }
}
