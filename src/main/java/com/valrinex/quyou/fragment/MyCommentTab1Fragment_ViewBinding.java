/*
 * Generated view binding that fills the fragment's rvComment and swipeRefreshLayout from the
 * inflated view in its constructor and sets them back to null in unbind. The fragment has to keep
 * this Unbinder and call unbind once its view is gone.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the comment list and refresh layout by id. A missing or wrongly typed view throws when
 * binding.
 */
public class MyCommentTab1Fragment_ViewBinding implements Unbinder {
  private MyCommentTab1Fragment target;

  @UiThread
  public MyCommentTab1Fragment_ViewBinding(MyCommentTab1Fragment target, View source) {
    this.target = target;

    target.rvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'rvComment'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentTab1Fragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.swipeRefreshLayout = null;
  }
}
