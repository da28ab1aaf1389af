/*
 * ButterKnife view binding for UserIndexFragment. The constructor looks up each bound id in the
 * inflated view, checks its type, and stores it in the fragment's field. unbind clears those
 * fields.
 */
package com.valrinex.quyou.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.WarpLinearLayout;

public class UserIndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null.
   */
  private UserIndexFragment target;

  public UserIndexFragment_ViewBinding(UserIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails for a missing id or a wrong view type; the quoted field name is
    // only used in that error text.
    target.mPersonInfoLabel2 = Utils.findRequiredViewAsType(source, R.id.wl_person_detail_label2, "field 'mPersonInfoLabel2'", WarpLinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvSanwei = Utils.findRequiredViewAsType(source, R.id.tv_sanwei, "field 'tvSanwei'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_minzu, "field 'tvNation'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIndexFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonInfoLabel2 = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvSanwei = null;
    target.tvCountry = null;
    target.tvNation = null;
  }
}
