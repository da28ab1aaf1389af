/*
 * Binds the order-confirmation screen's views to SureOrderActivity fields and wires six clickable
 * views to its handler methods, then undoes all of it in unbind. The one-argument constructor
 * looks views up from the window's decor view, so setContentView must have run first. Each click
 * view is kept in its own field only so unbind can detach its listener. unbind may run once; a
 * second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.XCRoundRectImageView;

public class SureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private SureOrderActivity target;

  private View view7f0901ad;

  private View view7f0901ba;

  private View view7f0901bb;

  private View view7f090334;

  private View view7f0904b2;

  private View view7f0904a7;

  @UiThread
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    // Delegates with the window's decor view as the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type, so the layout and the field types must stay in step.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", XCRoundRectImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tVFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tVFinalPrice'", TextView.class);
    // The description string appears only in the failure message when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    // The listener is debounced, so a second tap that arrives before the first click is handled is
    // dropped; this keeps surePay and the other handlers from running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_name, "method 'delName'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_phone, "method 'delPhone'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'useCoupon'");
    view7f090334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "method 'showUserPro'");
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'surePay'");
    view7f0904a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.surePay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SureOrderActivity target = this.target;
    // Guards against a second unbind, since target and the view fields are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be collected, and any later use of them in the
    // activity fails with a NullPointerException.
    target.etName = null;
    target.etPhone = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTimeLength = null;
    target.tvAddress = null;
    target.tvCouponName = null;
    target.tVFinalPrice = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // anonymous listeners, which capture target.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f090334.setOnClickListener(null);
    view7f090334 = null;
    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
  }
}
