/*
 * Binds the gallery activity's views for ButterKnife. The constructor looks up four fields by id,
 * where each view is required, and attaches debounced click listeners that call `finishActivity`,
 * `showMoreBottom`, `showLike` and `showComment`. The clicked views are kept so `unbind` can
 * detach their listeners. `unbind` nulls the activity's fields and may run only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.ExtendedViewPager;

public class ViewPagerExampleActivity_ViewBinding implements Unbinder {
  private ViewPagerExampleActivity target;

  private View view2131297326;

  private View view2131296730;

  private View view2131296833;

  private View view2131296815;

  public ViewPagerExampleActivity_ViewBinding(ViewPagerExampleActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, as
    // `onCreate` does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ViewPagerExampleActivity_ViewBinding(final ViewPagerExampleActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'llRoot'", RelativeLayout.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ExtendedViewPager.class);
    // `tv_back` is both a bound field and a click target, so it is looked up once, then cast and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'finishActivity'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'showMoreBottom'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'showLike'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'showComment'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showComment();
      }
    });
  }

  @Override
  public void unbind() {
    ViewPagerExampleActivity target = this.target;
    // A second call throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvCurrent = null;
    target.mViewPager = null;
    target.tvBack = null;

    // Each listener is removed before its view reference is dropped, so no callback reaches the
    // unbound activity.
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}
