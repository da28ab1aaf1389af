/*
 * Connects FillUserInfoActivity to its layout: the name field and both sex labels go into the
 * activity's fields, and the man, woman and commit views call selectMan(), selectWoman() and
 * submitData() through debouncing listeners. unbind() reverses each step and throws on a second
 * call.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the nickname field and the sex and submit buttons of FillUserInfoActivity. unbind() may
 * run only once.
 */
public class FillUserInfoActivity_ViewBinding implements Unbinder {
  private FillUserInfoActivity target;

  private View viewTvMan;

  private View viewTvWoman;

  private View viewTvCommit;

  @UiThread
  public FillUserInfoActivity_ViewBinding(FillUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillUserInfoActivity_ViewBinding(final FillUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // One lookup serves as both field and click source; castView then checks the type and throws
    // with the field name if the view isn't a TextView.
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'selectMan'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    viewTvMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'selectWoman'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    viewTvWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWoman();
      }
    });
    // The commit view is bound only for its click, so no field on the target is set.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'submitData'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvMan = null;
    target.tvWoman = null;

    // Each clicked view keeps its own reference here because the target's fields are nulled above
    // and tv_commit has no field at all.
    viewTvMan.setOnClickListener(null);
    viewTvMan = null;
    viewTvWoman.setOnClickListener(null);
    viewTvWoman = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
