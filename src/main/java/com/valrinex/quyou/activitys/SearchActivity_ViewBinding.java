/*
 * Binds SearchActivity's result list, search box and header to its fields, and sends clicks on the
 * back icon and the clear-history text to finishActivity and deleteAllHistory. Lookups and
 * listeners are set once in the constructor. unbind nulls the fields and detaches both listeners,
 * and the two clicked views are held only for that purpose.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0901ad;

  private View view7f090454;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception that names the field or method when its id is missing under
   * source, so the layout and this class must agree.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_search, "method 'deleteAllHistory'");
    view7f090454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAllHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Fails on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearch = null;
    target.etSearch = null;
    target.rlHead = null;

    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090454.setOnClickListener(null);
    view7f090454 = null;
  }
}
