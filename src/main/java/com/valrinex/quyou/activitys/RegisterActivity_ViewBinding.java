/*
 * Binds the registration screen: it looks up the phone, code and get-code views into
 * RegisterActivity's fields and attaches click listeners that call six of its methods. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * does the work and keeps each clicked view so unbind can detach it. unbind nulls target first, so
 * any second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private RegisterActivity target;

  /**
   * These view references exist only so unbind can remove their click listeners.
   */
  private View view2131297387;

  private View view2131297354;

  private View view2131297431;

  private View view2131297318;

  private View view2131297528;

  private View view2131297444;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here at bind time, and the message names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_get_code is both a field and a click target, so a single lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getVerCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131297387 = view;
    // Debouncing drops rapid repeated taps, so getVerCode does not restart the countdown or send
    // duplicate requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerCode();
      }
    });
    // The remaining views are click targets only and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "method 'selectCountryCode'");
    view2131297354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountryCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'actionNext'");
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'loginByAlipay'");
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'loginByWx'");
    view2131297528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'loginByOther'");
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByOther();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297528.setOnClickListener(null);
    view2131297528 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}
