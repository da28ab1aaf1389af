/*
 * Binds SelectAddressActivity's location list and search box to its fields and sends back-icon
 * clicks to finishActivity; unbind nulls both fields and detaches that listener.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  private View view7f0901ad;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks views up under source and throws if an id is missing, so the activity's layout must
   * contain all three views.
   */
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    target.lvLocation = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'lvLocation'", ListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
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
    SelectAddressActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLocation = null;
    target.etSearch = null;

    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
