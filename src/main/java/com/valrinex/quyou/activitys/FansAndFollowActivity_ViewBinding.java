/*
 * Looks up the views FansAndFollowActivity needs by id, stores them in its fields and routes taps
 * on the back view to finishActivity(). The one-argument constructor searches the activity's decor
 * view. unbind() nulls the fields and detaches the listener, and a second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the fans/follows tab labels, underlines, pager and title of FansAndFollowActivity, and the
 * back button. unbind() may run only once.
 */
public class FansAndFollowActivity_ViewBinding implements Unbinder {
  private FansAndFollowActivity target;

  private View viewIvBack;

  @UiThread
  public FansAndFollowActivity_ViewBinding(FansAndFollowActivity target) {
    // Searching from the decor view only finds the layout's views once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansAndFollowActivity_ViewBinding(final FansAndFollowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field in the quoted text when the id is
    // absent or the view has the wrong type, so a layout change fails here rather than later.
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.lineFans = Utils.findRequiredView(source, R.id.line_fans, "field 'lineFans'");
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.lineFollow = Utils.findRequiredView(source, R.id.line_follow, "field 'lineFollow'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFans = null;
    target.lineFans = null;
    target.tvFollow = null;
    target.lineFollow = null;
    target.viewPager = null;
    target.tvTitle = null;

    // Dropping the listener breaks the reference from the back view to the target, so the view no
    // longer keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
