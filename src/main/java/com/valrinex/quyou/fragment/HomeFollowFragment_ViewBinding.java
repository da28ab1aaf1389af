package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

/**
 * Binds the manager grid by id. A missing or wrongly typed view throws when binding.
 */
public class HomeFollowFragment_ViewBinding implements Unbinder {
  private HomeFollowFragment target;

  @UiThread
  public HomeFollowFragment_ViewBinding(HomeFollowFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
