/*
 * Binds WithdActivity's two selection icons, amount field and balance label from the given root
 * view. It wires four clickable views to finishActivity, wxPay, aliPay and sureWithd through
 * debounced listeners. The clickable views are held in fields only so unbind can remove their
 * listeners. unbind also nulls the activity's bound fields, so activity code run after that sees
 * null views.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class WithdActivity_ViewBinding implements Unbinder {
  private WithdActivity target;

  private View ivBackView;

  private View rlWxView;

  private View rlAlipayView;

  private View tvWithdView;

  public WithdActivity_ViewBinding(WithdActivity target) {
    // Roots the lookups at the decor view; any required id missing from the layout makes the
    // constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  public WithdActivity_ViewBinding(final WithdActivity target, View source) {
    this.target = target;

    View view;
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", ImageView.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", ImageView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvAvable = Utils.findRequiredViewAsType(source, R.id.tv_avable, "field 'tvAvable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'wxPay'");
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'aliPay'");
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withd, "method 'sureWithd'");
    tvWithdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureWithd();
      }
    });
  }

  @Override
  public void unbind() {
    WithdActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of calling setOnClickListener on
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbWx = null;
    target.cbAlipay = null;
    target.etMoney = null;
    target.tvAvable = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    tvWithdView.setOnClickListener(null);
    tvWithdView = null;
  }
}
