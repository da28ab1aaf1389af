/*
 * Binds SelectRoleActivity's fields to views in its layout and wires the clicks to its methods.
 * The two option rows are both a field and a click target, so each is found once, cast to
 * LinearLayout and given a listener; the back and look buttons only get listeners. Every listener
 * is debounced and calls straight into the activity. unbind clears all eight fields and the four
 * listeners and refuses a second call.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  private SelectRoleActivity target;

  /**
   * The four view fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131296865;

  private View view2131296835;

  private View view2131296685;

  private View view2131297409;

  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    // Without a source view, lookups run on the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    View view;
    target.ivGou1 = Utils.findRequiredViewAsType(source, R.id.iv_gou1, "field 'ivGou1'", ImageView.class);
    target.ivGou2 = Utils.findRequiredViewAsType(source, R.id.iv_gou2, "field 'ivGou2'", ImageView.class);
    // findRequiredView fails if the view is absent and castView fails if it is not a LinearLayout;
    // the message names the field and method bound to it.
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'selectUser'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUser();
      }
    });
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_manager, "field 'llManager' and method 'selectManager'");
    target.llManager = Utils.castView(view, R.id.ll_manager, "field 'llManager'", LinearLayout.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectManager();
      }
    });
    target.ivManager = Utils.findRequiredViewAsType(source, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look, "method 'lookOrder'");
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SelectRoleActivity target = this.target;
    // Clearing target first makes a repeat call throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGou1 = null;
    target.ivGou2 = null;
    target.llUser = null;
    target.ivUser = null;
    target.tvUser = null;
    target.llManager = null;
    target.ivManager = null;
    target.tvManager = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297409.setOnClickListener(null);
    view2131297409 = null;
  }
}
