/*
 * Fills AboutWeActivity's tvVersion field and attaches debouncing click listeners that call the
 * activity's back, privacy and service handlers. unbind reverses both steps: it nulls the field on
 * the activity, clears each listener, drops the stored views and refuses to run twice.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  private View ivBackView;
  private View tvPrivateView;
  private View tvServiceView;

  public AboutWeActivity_ViewBinding(AboutWeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutWeActivity_ViewBinding(final AboutWeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_version is missing or is not a TextView; the quoted text names the field in
    // that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privite, "method 'showPrivatePro'");
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivatePro();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'showServicePro'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showServicePro();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing tvVersion after this.target is set
    // to null, which marks the binding as cleared.
    AboutWeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
