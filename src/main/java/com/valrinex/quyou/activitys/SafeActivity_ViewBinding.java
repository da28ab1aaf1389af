/*
 * Binds SafeActivity's phone and password labels to its fields, and sends clicks on the back icon,
 * the phone row and the password row to finishActivity, modifyPhone and modifyPwd. The constructor
 * does every lookup and sets every listener in one pass, and unbind undoes that work. The three
 * clicked views are kept in fields only so that unbind can detach their listeners later.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  private View view7f0901ad;

  private View view7f090355;

  private View view7f09035d;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding or the required lookups fail.
   */
  public SafeActivity_ViewBinding(SafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'tvPwdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not close the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'modifyPhone'");
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'modifyPwd'");
    view7f09035d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    // Target is cleared first, so a second unbind call fails here instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvPwdTitle = null;

    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f09035d.setOnClickListener(null);
    view7f09035d = null;
  }
}
