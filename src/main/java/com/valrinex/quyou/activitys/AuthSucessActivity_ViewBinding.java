/*
 * Binds AuthSucessActivity. It finds ivCb and attaches debounced click listeners that send
 * iv_back, tv_start_order, tv_pro and ll_cb to finishActivity, commitData, showUserPro and
 * agreePro. The four clicked views are held here so unbind can detach their listeners after
 * nulling ivCb. Calling unbind a second time throws IllegalStateException.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AuthSucessActivity_ViewBinding implements Unbinder {
  private AuthSucessActivity target;

  /**
   * Each view field holds one clicked view, kept only for unbind.
   */
  private View view2131296685;

  private View view2131297493;

  private View view2131297458;

  private View view2131296813;

  /**
   * Uses the decor view as the search root, so call it after setContentView.
   */
  public AuthSucessActivity_ViewBinding(AuthSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthSucessActivity_ViewBinding(final AuthSucessActivity target, View source) {
    this.target = target;

    View view;
    target.ivCb = Utils.findRequiredViewAsType(source, R.id.iv_cb, "field 'ivCb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // tv_start_order goes to commitData, which checks ivCb before starting HomeActivity.
    view = Utils.findRequiredView(source, R.id.tv_start_order, "method 'commitData'");
    view2131297493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitData();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "method 'showUserPro'");
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserPro();
      }
    });
    // The whole ll_cb row, not ivCb itself, toggles the checkbox.
    view = Utils.findRequiredView(source, R.id.ll_cb, "method 'agreePro'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreePro();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated call is caught by the null check before any field is
    // touched.
    AuthSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCb = null;

    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
