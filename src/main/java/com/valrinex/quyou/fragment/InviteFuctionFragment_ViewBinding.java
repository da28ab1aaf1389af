/*
 * Binds InviteFuctionFragment's scrollView field to the ScrollView found by id, and clears that
 * field again on unbind.
 */
package com.valrinex.quyou.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class InviteFuctionFragment_ViewBinding implements Unbinder {
  private InviteFuctionFragment target;

  public InviteFuctionFragment_ViewBinding(InviteFuctionFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks this id or the view there is not a
    // ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    InviteFuctionFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
  }
}
