/*
 * Binds the video fragment's grid RecyclerView into rvVideo and clears that field on unbind;
 * binding throws if the layout has no such id, and a second unbind throws IllegalStateException.
 */
package com.valrinex.quyou.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class UserVideoFragment_ViewBinding implements Unbinder {
  private UserVideoFragment target;

  public UserVideoFragment_ViewBinding(UserVideoFragment target, View source) {
    this.target = target;

    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideo = null;
  }
}
