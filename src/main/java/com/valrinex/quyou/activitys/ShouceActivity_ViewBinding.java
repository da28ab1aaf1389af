/*
 * Connects four clickable views of ShouceActivity to its handler methods. The constructor finds
 * each view under source and attaches a debouncing listener that calls the matching method on
 * target. It also keeps the view so unbind can remove that listener later. No activity fields are
 * set, and unbind throws if it is called a second time.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class ShouceActivity_ViewBinding implements Unbinder {
  private ShouceActivity target;

  private View ivBackView;

  private View rlRegisterView;

  private View rlMarketView;

  private View rlGuifanView;

  public ShouceActivity_ViewBinding(ShouceActivity target) {
    // The decor view is used as the search root, which assumes setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  public ShouceActivity_ViewBinding(final ShouceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the method name, if iv_back is absent, so every id here
    // must be present under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register, "method 'showRegister'");
    rlRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_market, "method 'showMarket'");
    rlMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guifan, "method 'showGuifan'");
    rlGuifanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGuifan();
      }
    });
  }

  @Override
  public void unbind() {
    ShouceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Removing each listener drops the reference to the activity that the listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlRegisterView.setOnClickListener(null);
    rlRegisterView = null;
    rlMarketView.setOnClickListener(null);
    rlMarketView = null;
    rlGuifanView.setOnClickListener(null);
    rlGuifanView = null;
  }
}
