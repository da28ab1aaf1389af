/*
 * Looks up the page counter and the image pager in the given root and stores them on
 * ViewPagerUserHeadExampleActivity. unbind clears both fields and refuses to run twice. No click
 * listeners are bound here.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the page counter and the image pager of ViewPagerUserHeadExampleActivity. unbind() may run
 * only once.
 */
public class ViewPagerUserHeadExampleActivity_ViewBinding implements Unbinder {
  private ViewPagerUserHeadExampleActivity target;

  @UiThread
  public ViewPagerUserHeadExampleActivity_ViewBinding(ViewPagerUserHeadExampleActivity target) {
    // Uses the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPagerUserHeadExampleActivity_ViewBinding(ViewPagerUserHeadExampleActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view is not a TextView.
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerUserHeadExampleActivity target = this.target;
    // target doubles as the still-bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrent = null;
    target.viewPager = null;
  }
}
