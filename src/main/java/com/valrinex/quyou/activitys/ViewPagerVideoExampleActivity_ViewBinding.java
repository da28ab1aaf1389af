/*
 * Connects ViewPagerVideoExampleActivity to its layout. The two-argument constructor looks up four
 * views by id in the given root and stores them in the activity's fields. It also attaches click
 * handlers on three views that call finishActivity, showLike and showComment. The views that carry
 * a listener are also kept here, so unbind can detach those listeners and drop the activity's view
 * references. unbind may run once per binding; a second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class ViewPagerVideoExampleActivity_ViewBinding implements Unbinder {
  private ViewPagerVideoExampleActivity target;

  private View tvBackView;

  private View llLikeView;

  private View llCommentView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups throw.
   */
  public ViewPagerVideoExampleActivity_ViewBinding(ViewPagerVideoExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPagerVideoExampleActivity_ViewBinding(final ViewPagerVideoExampleActivity target,
      View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'llRoot'", RelativeLayout.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    // tv_back is both a bound field and a click target, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'finishActivity'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not call finishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'showLike'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'showComment'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showComment();
      }
    });
  }

  @Override
  public void unbind() {
    ViewPagerVideoExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvCurrent = null;
    target.tvBack = null;
    target.rvVideo = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
