/*
 * Connects JubaoTypeListActivity to its layout. It looks up the refresh layout and the type list
 * by id and stores them in the activity's public fields. It also makes the back view call
 * finishActivity through a debounced listener. unbind releases all of these exactly once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JubaoTypeListActivity_ViewBinding implements Unbinder {
  private JubaoTypeListActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view7f0901ad;

  public JubaoTypeListActivity_ViewBinding(JubaoTypeListActivity target) {
    // Uses the window's decor view as the root, so it only finds views once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public JubaoTypeListActivity_ViewBinding(final JubaoTypeListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    JubaoTypeListActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lvType = null;

    // Detaching the listener stops a late click from calling into the finished activity.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
