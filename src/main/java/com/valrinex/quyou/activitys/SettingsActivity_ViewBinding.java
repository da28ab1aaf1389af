/*
 * Wires SettingsActivity's views to its fields and click handlers. The two-argument constructor
 * finds each view under source and stores two text views and two row layouts in the activity's
 * fields. It also attaches a debouncing click listener to nine views, and each listener forwards
 * to a handler method on the activity. The one-argument constructor uses the window's decor view
 * as source. Each clickable view is also kept in its own field so that unbind can detach its
 * listener later, and unbind clears both the activity fields and those listeners.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and unbind uses this to detect a second call.
   */
  private SettingsActivity target;

  /**
   * Each of these View fields keeps a clicked view so unbind can remove its listener, which
   * captures target. They are set only in the two-argument constructor.
   */
  private View rlProView;

  private View rlShouceView;

  private View rlPrivate2View;

  private View rlSafeView;

  private View ivBackView;

  private View rlCacheView;

  private View rlUpdateView;

  private View rlLogoutView;

  private View rlAboutView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searching from the decor view reaches every view in the activity's content. This needs
    // setContentView to have run first, otherwise the required lookups below find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception quoting the given description if the id is absent
    // or the view is not a TextView, so a layout change shows up here rather than as a later null.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    View view;
    // rl_pro is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_pro, "field 'rlPro' and method 'showAboutPro'");
    target.rlPro = Utils.castView(view, R.id.rl_pro, "field 'rlPro'", RelativeLayout.class);
    rlProView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // fast double tap calls showAboutPro once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAboutPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shouce, "field 'rlShouce' and method 'aboutShouce'");
    target.rlShouce = Utils.castView(view, R.id.rl_shouce, "field 'rlShouce'", RelativeLayout.class);
    rlShouceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutShouce();
      }
    });
    // From here on the views are click targets only, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rl_private_2, "method 'showBlackList'");
    rlPrivate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBlackList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safe, "method 'showSafeItem'");
    rlSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSafeItem();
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
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'clearCache'");
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'updateApp'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'logoutApp'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'showAboutMe'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAboutMe();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed next because each anonymous listener holds a reference to target.
    target.tvVersion = null;
    target.tvCache = null;
    target.rlPro = null;
    target.rlShouce = null;

    rlProView.setOnClickListener(null);
    rlProView = null;
    rlShouceView.setOnClickListener(null);
    rlShouceView = null;
    rlPrivate2View.setOnClickListener(null);
    rlPrivate2View = null;
    rlSafeView.setOnClickListener(null);
    rlSafeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
