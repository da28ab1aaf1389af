/*
 * Wires SetPayPwdActivity's views and click handlers in the ButterKnife style. The constructor
 * finds each view under the given root, assigns it to the activity's field, and routes three
 * clicks to the activity's methods; unbind undoes all of this. The one-argument form searches the
 * window's decor view, so it only succeeds after setContentView has inflated the layout.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.PayPwdEditText;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private SetPayPwdActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View ivBackView;
  private View llRootView;
  private View tvSureView;

  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field if the id is missing or the view is of
    // another type.
    target.etAgain = Utils.findRequiredViewAsType(source, R.id.et_again, "field 'etAgain'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.mSetPwdContainer = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'mSetPwdContainer'", LinearLayout.class);
    target.mSetPwdPhone = Utils.findRequiredViewAsType(source, R.id.tv_set_phone, "field 'mSetPwdPhone'", TextView.class);
    target.mSetPwdView = Utils.findRequiredViewAsType(source, R.id.pet_set_pwd, "field 'mSetPwdView'", PayPwdEditText.class);
    target.mSetPwdContainerAgain = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd_again, "field 'mSetPwdContainerAgain'", LinearLayout.class);
    target.mSetPwdViewAgain = Utils.findRequiredViewAsType(source, R.id.pet_set_pwd_again, "field 'mSetPwdViewAgain'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'closeActivity'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a quick double
    // tap calls closeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'hideKeyBroad'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyBroad();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sureSetPayword'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureSetPayword();
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAgain = null;
    target.etPwd = null;
    target.mSetPwdContainer = null;
    target.mSetPwdPhone = null;
    target.mSetPwdView = null;
    target.mSetPwdContainerAgain = null;
    target.mSetPwdViewAgain = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
