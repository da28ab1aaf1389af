/*
 * Wires AccountDetailActivity's public view fields and its five click targets. The constructor
 * looks up the three tab titles, the three underline views and the pager by id. It handles
 * et_search twice, once as the etSearch field and once as a click target, and attaches debouncing
 * listeners that call the activity's back, tab and time-picker methods. unbind first clears the
 * activity's fields through a local copy of target, then removes each listener and drops the
 * stored views. A null target marks the binding as used, so a second unbind throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.NoScrollViewPager;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners, since the activity holds no field for the tab
   * containers or the back button.
   */
  private View etSearchView;
  private View ivBackView;
  private View llAllView;
  private View llSeveceView;
  private View llEvaluateView;

  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // The search root is the whole window, so setContentView must come first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvSeverce = Utils.findRequiredViewAsType(source, R.id.tv_severce, "field 'tvSeverce'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    // Underlines are bound as a plain View, so any view type with these ids is accepted.
    target.lineAll = Utils.findRequiredView(source, R.id.line_all, "field 'lineAll'");
    target.lineSeverce = Utils.findRequiredView(source, R.id.line_severce, "field 'lineSeverce'");
    target.lineEvaluate = Utils.findRequiredView(source, R.id.line_evaluate, "field 'lineEvaluate'");
    // Fails if view_pager is not a NoScrollViewPager or a subclass of it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'selectTime'");
    // One lookup serves both the field and the listener: the view found above is cast to TextView
    // for etSearch and is also kept in etSearchView.
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'selectTabWaitPay'");
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabWaitPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_severce, "method 'selectTabHasPay'");
    llSeveceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabHasPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluate, "method 'selectTabFinish'");
    llEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabFinish();
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailActivity target = this.target;
    // Throws on a second call; without this check the listener fields, already null, would fail
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any code that runs in the activity after
    // onDestroy must not use them.
    target.tvAll = null;
    target.tvSeverce = null;
    target.tvEvaluate = null;
    target.lineAll = null;
    target.lineSeverce = null;
    target.lineEvaluate = null;
    target.viewPager = null;
    target.etSearch = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
    llSeveceView.setOnClickListener(null);
    llSeveceView = null;
    llEvaluateView.setOnClickListener(null);
    llEvaluateView = null;
  }
}
