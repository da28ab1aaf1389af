/*
 * Fills ModifyPhoneActivity's phone, code, get-code, country-code and eye-icon fields from the
 * layout and attaches debounced click handlers for closing, submitting, requesting a code and
 * choosing a country code. Every lookup is required, so a missing id or wrong view type throws
 * while the constructor runs. unbind() nulls the five fields and detaches the four listeners.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the phone, code and country-code views of ModifyPhoneActivity and its four click handlers.
 * unbind() may run only once.
 */
public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View viewIvClose;

  private View viewTvSubmit;

  private View viewTvGetCode;

  private View viewLlForCountryCode;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_get_code is both a field and a click source, so one lookup feeds castView and the
    // listener; the quoted text names both uses in any exception.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getVerCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerCode();
      }
    });
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    // ivEyes is bound as a field only; no click on it is wired here.
    target.ivEyes = Utils.findRequiredViewAsType(source, R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'finishActivity'");
    viewIvClose = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submitData'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitData();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_for_country_code, "method 'selectCountryCode'");
    viewLlForCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountryCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a repeated call throws at the check above instead of
    // touching nulled views.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvCountryCode = null;
    target.ivEyes = null;

    // The four listener views are kept in this class because only tv_get_code among them also
    // feeds a target field.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewLlForCountryCode.setOnClickListener(null);
    viewLlForCountryCode = null;
  }
}
