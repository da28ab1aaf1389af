/*
 * Connects SelectStyleLabActivity to its layout: it finds the wrapping tag container and attaches
 * debounced click listeners that call finishActivity and saveLanguage. The single-argument
 * constructor looks up views from the window's decor view. The two clicked views are kept in
 * fields so unbind can detach their listeners. unbind also clears the container field and throws
 * if called twice.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.WarpLinearLayout;

public class SelectStyleLabActivity_ViewBinding implements Unbinder {
  private SelectStyleLabActivity target;

  private View view2131296685;

  private View view2131297477;

  public SelectStyleLabActivity_ViewBinding(SelectStyleLabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStyleLabActivity_ViewBinding(final SelectStyleLabActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks the container or it is not a WarpLinearLayout.
    target.warpLinearLayout = Utils.findRequiredViewAsType(source, R.id.wl_person_detail_label, "field 'warpLinearLayout'", WarpLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveLanguage'");
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    SelectStyleLabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warpLinearLayout = null;

    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
