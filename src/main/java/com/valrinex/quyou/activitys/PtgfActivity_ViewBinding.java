/*
 * Wires PtgfActivity's five click targets, the back button and the online, jishu, jy and server
 * rows, to the matching activity methods. The constructor finds each view, stores it in its own
 * field and sets a debounced listener on it. unbind walks the same fields, clearing each listener
 * and reference, after refusing a second call.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PtgfActivity_ViewBinding implements Unbinder {
  private PtgfActivity target;

  private View view7f0901ad;

  private View view7f090352;

  private View view7f090345;

  private View view7f090349;

  private View view7f09036c;

  public PtgfActivity_ViewBinding(PtgfActivity target) {
    // When only the activity is given, lookups run from its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PtgfActivity_ViewBinding(final PtgfActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // rl_online calls showRegister and rl_jy calls showMarket; the quoted text only names the
    // method in the exception raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_online, "method 'showRegister'");
    view7f090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jishu, "method 'showJishu'");
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJishu();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jy, "method 'showMarket'");
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_server, "method 'showGuifan'");
    view7f09036c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGuifan();
      }
    });
  }

  @Override
  public void unbind() {
    PtgfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which capture
    // target.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
    view7f09036c.setOnClickListener(null);
    view7f09036c = null;
  }
}
