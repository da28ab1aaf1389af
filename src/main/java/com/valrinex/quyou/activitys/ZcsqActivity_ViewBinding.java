/*
 * ButterKnife view binding for ZcsqActivity. The constructor looks up iv_back and rl_register and
 * attaches debounced click listeners that call finishActivity and showRegister on the activity.
 * unbind detaches both listeners and nulls every held reference, and it is allowed only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class ZcsqActivity_ViewBinding implements Unbinder {
  private ZcsqActivity target;

  private View ivBackView;

  private View rlRegisterView;

  public ZcsqActivity_ViewBinding(ZcsqActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ZcsqActivity_ViewBinding(final ZcsqActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // Throws if rl_register is absent; the quoted method name appears in that error.
    view = Utils.findRequiredView(source, R.id.rl_register, "method 'showRegister'");
    rlRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegister();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlRegisterView.setOnClickListener(null);
    rlRegisterView = null;
  }
}
