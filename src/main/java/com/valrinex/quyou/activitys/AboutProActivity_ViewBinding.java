/*
 * Connects AboutProActivity's seven clickable views to its handler methods, and later undoes that
 * connection. The constructor finds each view by id, stores it in a field and installs a
 * debouncing click listener that calls the matching public method on target. unbind clears all
 * seven listeners and fields. The view fields exist only so unbind can reach the same views again,
 * and a null target marks that unbinding has already happened.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AboutProActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the check at the top of unbind relies on this.
   */
  private AboutProActivity target;

  private View ivBackView;
  private View rlUserProView;
  private View rlPrivateView;
  private View rlFeeView;
  private View rlPreOrderView;
  private View rlReturnRuleView;
  private View rlHetongView;

  public AboutProActivity_ViewBinding(AboutProActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutProActivity_ViewBinding(final AboutProActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout, and the quoted text names the method in that
    // error message; the same holds for every lookup below.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    // A debouncing listener, so rapid repeat taps do not run the handler twice, for example by
    // opening the same screen twice from one row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_pro, "method 'showUserPro'");
    rlUserProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private, "method 'showPrivate'");
    rlPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fee, "method 'showFee'");
    rlFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pre_order, "method 'showPre'");
    rlPreOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPre();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_return_rule, "method 'showReturnRule'");
    rlReturnRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReturnRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hetong, "method 'showService'");
    rlHetongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showService();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here with a clear message; otherwise it would reach the already-nulled
    // view fields and throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the activity, so these views can no longer
    // call back into it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlUserProView.setOnClickListener(null);
    rlUserProView = null;
    rlPrivateView.setOnClickListener(null);
    rlPrivateView = null;
    rlFeeView.setOnClickListener(null);
    rlFeeView = null;
    rlPreOrderView.setOnClickListener(null);
    rlPreOrderView = null;
    rlReturnRuleView.setOnClickListener(null);
    rlReturnRuleView = null;
    rlHetongView.setOnClickListener(null);
    rlHetongView = null;
  }
}
