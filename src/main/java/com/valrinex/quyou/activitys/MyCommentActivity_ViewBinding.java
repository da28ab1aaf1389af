/*
 * Looks up MyCommentActivity's two labels, two underline views and pager and stores them on the
 * target, then wires the back view and both tab containers to finishActivity(), selectTabAboutMe()
 * and selectTabMyComment(). The fields are set before ButterKnife.bind() returns, which lets the
 * activity fill its tab arrays right after binding.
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
 * Binds the two comment tab labels, underlines and pager of MyCommentActivity, and its three click
 * handlers. unbind() may run only once.
 */
public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  private View viewIvBack;

  private View viewLlAboutMe;

  private View viewLlMyComment;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.tvAboutMe = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tvAboutMe'", TextView.class);
    target.tvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field 'tvMyComment'", TextView.class);
    // Underlines are looked up as plain Views with no type check, so any view type with these ids
    // works.
    target.lineAboutMe = Utils.findRequiredView(source, R.id.line_about_me, "field 'lineAboutMe'");
    target.lineMyComment = Utils.findRequiredView(source, R.id.line_my_comment, "field 'lineMyComment'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The tab containers, not the labels, take the clicks, so a tap on a tab's container switches
    // pages.
    view = Utils.findRequiredView(source, R.id.ll_about_me, "method 'selectTabAboutMe'");
    viewLlAboutMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabAboutMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'selectTabMyComment'");
    viewLlMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTabMyComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw at the check above rather than run
    // twice.
    this.target = null;

    target.tvAboutMe = null;
    target.tvMyComment = null;
    target.lineAboutMe = null;
    target.lineMyComment = null;
    target.viewPager = null;

    // Once the fields are nulled and the listeners removed, neither the views nor their listeners
    // keep the activity reachable through this binding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAboutMe.setOnClickListener(null);
    viewLlAboutMe = null;
    viewLlMyComment.setOnClickListener(null);
    viewLlMyComment = null;
  }
}
