/*
 * ButterKnife view binding for XushiNoticeActivity. The constructor finds the back view and the
 * commit view in the activity's view tree and gives each a debounced click listener that calls
 * finishActivity or commitData on the activity. unbind removes those listeners and drops every
 * reference the binding holds, and it may run only once per binding.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class XushiNoticeActivity_ViewBinding implements Unbinder {
  private XushiNoticeActivity target;

  private View ivBackView;

  private View tvCommitView;

  public XushiNoticeActivity_ViewBinding(XushiNoticeActivity target) {
    // The decor view is the search root, so the activity must already have set its content view
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public XushiNoticeActivity_ViewBinding(final XushiNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree; the quoted text names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commitData'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitData();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
