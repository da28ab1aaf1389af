/*
 * Connects UserBaseInfoActivity to its layout. It finds six views by id and stores them in the
 * activity's fields, then wires five clickable views to the back, height, weight, measurement and
 * save handlers. The activity keeps this object as its Unbinder and calls unbind in onDestroy,
 * which nulls those fields and removes the listeners.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class UserBaseInfoActivity_ViewBinding implements Unbinder {
  private UserBaseInfoActivity target;

  /**
   * Each of these fields keeps one clicked view so unbind can later remove its listener.
   */
  private View view2131296685;

  private View view2131297088;

  private View view2131297146;

  private View view2131297129;

  private View view2131297477;

  public UserBaseInfoActivity_ViewBinding(UserBaseInfoActivity target) {
    // Uses the window's decor view as the search root, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserBaseInfoActivity_ViewBinding(final UserBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvSanwei = Utils.findRequiredViewAsType(source, R.id.tv_sanwei, "field 'tvSanwei'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'selectHeight'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'selectWeight'");
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sanwei, "method 'selectSanwei'");
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSanwei();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveData'");
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override
  public void unbind() {
    UserBaseInfoActivity target = this.target;
    // A second unbind call throws here. This holds because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNation = null;
    target.tvOrg = null;
    target.tvSanwei = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.etName = null;

    // Removing the listeners drops their captured references to the activity.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
