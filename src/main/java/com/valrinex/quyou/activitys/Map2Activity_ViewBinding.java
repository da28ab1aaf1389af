/*
 * Connects Map2Activity to its layout: it looks up the map, list and search views by id and routes
 * the OK and Cancel views to clickOk and clickCancel through debouncing click listeners. unbind
 * undoes both steps and may be called only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class Map2Activity_ViewBinding implements Unbinder {
  private Map2Activity target;

  private View tvOkView;
  private View tvCancelView;

  /**
   * Looks up the views starting from the window's decor view.
   */
  public Map2Activity_ViewBinding(Map2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Map2Activity_ViewBinding(final Map2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or its view has another
    // type.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapview'", MapView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    Map2Activity target = this.target;
    // A second call to unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapview = null;
    target.lvSearch = null;
    target.etSearch = null;

    // Clearing the click listeners stops these views from calling back into the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
