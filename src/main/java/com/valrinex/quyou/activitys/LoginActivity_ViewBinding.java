/*
 * Looks up LoginActivity's six view fields by id under a root view and attaches click listeners
 * that call its seven @OnClick handlers. Each clicked view is kept in a field of its own, so
 * unbind can later detach every listener and clear the target's view fields. The activity calls
 * unbind in onDestroy through the Unbinder it got from ButterKnife.bind.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any second unbind throw.
   */
  private LoginActivity target;

  private View view7f09046b;

  private View view7f09044a;

  private View view7f09047f;

  private View view7f0904bd;

  private View view7f090426;

  private View view7f0904f8;

  private View view7f0904a4;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the tvGetCode field and the getVerCode handler; findRequiredView
    // throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getVerCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f09046b = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // starts one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerCode();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'selectCountryCode'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view7f09044a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountryCode();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // The target has no field for tv_login, so this view is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'actionNext'");
    view7f09047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'registerApp'");
    view7f0904bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'loginByAlipay'");
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'loginByWx'");
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'loginByOther'");
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByOther();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Fails fast on a repeated call instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields releases its references to the views once the activity is
    // destroyed.
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.tvCountryCode = null;
    target.ivLogo = null;

    // Removing each listener drops the listener's reference to the target held by that view.
    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
    view7f09044a.setOnClickListener(null);
    view7f09044a = null;
    view7f09047f.setOnClickListener(null);
    view7f09047f = null;
    view7f0904bd.setOnClickListener(null);
    view7f0904bd = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
  }
}
