/*
 * Binds the views of a user photo fragment's layout into that fragment's fields, and makes three
 * rounded image views open images when tapped. The constructor finds each required view in the
 * inflated source, casts it and stores it on the target. For the three images it also attaches a
 * debouncing listener that calls the matching show method on the target. unbind must run exactly
 * once after the view is gone: it clears every field, removes the listeners and drops the target,
 * so a second call throws.
 */
package com.valrinex.quyou.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.XCRoundRectImageView;

public class UserPhotoFragment_ViewBinding implements Unbinder {
  private UserPhotoFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the target's own fields for these
   * views are nulled before the listeners are removed.
   */
  private View ivLeftClickTarget;

  private View ivRight1ClickTarget;

  private View ivRight2ClickTarget;

  public UserPhotoFragment_ViewBinding(final UserPhotoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no such id, so a renamed
    // layout id breaks at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'showImages'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", XCRoundRectImageView.class);
    ivLeftClickTarget = view;
    // The debouncing listener ignores rapid repeated taps, so a burst of taps calls showImages
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImages();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right1, "field 'ivRight1' and method 'showImages1'");
    target.ivRight1 = Utils.castView(view, R.id.iv_right1, "field 'ivRight1'", XCRoundRectImageView.class);
    ivRight1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImages1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight2' and method 'showImages2'");
    target.ivRight2 = Utils.castView(view, R.id.iv_right2, "field 'ivRight2'", XCRoundRectImageView.class);
    ivRight2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImages2();
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.scrollViewEmpty = Utils.findRequiredViewAsType(source, R.id.scrollView_empty, "field 'scrollViewEmpty'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    UserPhotoFragment target = this.target;
    // The target is nulled before any other step, so this check catches any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivRight1 = null;
    target.ivRight2 = null;
    target.llRight = null;
    target.rvPhoto = null;
    target.llHead = null;
    target.tvEmpty = null;
    target.scrollView = null;
    target.scrollViewEmpty = null;

    // Removing the listeners stops these views from calling back into the unbound fragment.
    ivLeftClickTarget.setOnClickListener(null);
    ivLeftClickTarget = null;
    ivRight1ClickTarget.setOnClickListener(null);
    ivRight1ClickTarget = null;
    ivRight2ClickTarget.setOnClickListener(null);
    ivRight2ClickTarget = null;
  }
}
