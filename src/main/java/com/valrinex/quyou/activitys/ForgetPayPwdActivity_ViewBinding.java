/*
 * Wires ForgetPayPwdActivity's annotated fields and click methods to views in its layout, and
 * undoes the wiring on unbind. The constructor looks up each id under the source view and fails if
 * a view is missing or of the wrong type. It routes each click through a debouncing listener to
 * the matching activity method, and keeps every clicked view in a field so unbind can detach its
 * listener. unbind works once: it nulls the target and all view fields, and a second call throws
 * IllegalStateException.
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

public class ForgetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here is how a repeated unbind is detected.
   */
  private ForgetPayPwdActivity target;

  /**
   * Each view7f0904c9-style field holds one clicked view for unbind. These cover the back, root
   * and reset views too, which have no target field.
   */
  private View view7f0904c9;

  private View view7f0901b7;

  private View view7f0901b5;

  private View view7f0901b6;

  private View view7f0901ad;

  private View view7f090252;

  private View view7f0904c1;

  public ForgetPayPwdActivity_ViewBinding(ForgetPayPwdActivity target) {
    // Searches from the window's decor view, so the content must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPayPwdActivity_ViewBinding(final ForgetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etVerfication = Utils.findRequiredViewAsType(source, R.id.et_verfication, "field 'etVerfication'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.tv_send_verfication, "field 'tvSendVerification' and method 'sendVerification'");
    target.tvSendVerification = Utils.castView(view, R.id.tv_send_verfication, "field 'tvSendVerification'", TextView.class);
    view7f0904c9 = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled on
    // the main thread, so a quick double tap requests the code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerification();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_verfication, "field 'ivClearCode' and method 'clearVerfication'");
    target.ivClearCode = Utils.castView(view, R.id.iv_clear_verfication, "field 'ivClearCode'", ImageView.class);
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearVerfication();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'clearPwd'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwd();
      }
    });
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd_again, "field 'ivClearAgain' and method 'clearPwdAgain'");
    target.ivClearAgain = Utils.castView(view, R.id.iv_clear_pwd_again, "field 'ivClearAgain'", ImageView.class);
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwdAgain();
      }
    });
    // The back, root and reset views are bound only for their click methods, so no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'hideKeyBroad'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyBroad();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'resetPwd'");
    view7f0904c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPayPwdActivity target = this.target;
    // Rejects a second unbind, whose listener fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etVerfication = null;
    target.tvSendVerification = null;
    target.etPwd = null;
    target.ivClearCode = null;
    target.ivClearPwd = null;
    target.etPwdAgain = null;
    target.ivClearAgain = null;

    // Removing listeners drops the views' references to this binding and, through the listeners,
    // to the activity.
    view7f0904c9.setOnClickListener(null);
    view7f0904c9 = null;
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f0904c1.setOnClickListener(null);
    view7f0904c1 = null;
  }
}
