/*
 * Assigns MyCard2Activity's avatar and four text views from the layout and makes the back view
 * call finishActivity(). The single-argument constructor searches the activity's decor view, so
 * the content layout must already be set.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the card views of MyCard2Activity and its back button. unbind() may run only once.
 */
public class MyCard2Activity_ViewBinding implements Unbinder {
  private MyCard2Activity target;

  private View viewIvBack;

  @UiThread
  public MyCard2Activity_ViewBinding(MyCard2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCard2Activity_ViewBinding(final MyCard2Activity target, View source) {
    this.target = target;

    View view;
    // A missing id, or an iv_head that isn't a CircleImageView, throws IllegalStateException here
    // with the quoted field name.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCard2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a second unbind() throws at the check above instead of running
    // again.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNumber = null;
    target.tvLink = null;

    // Detaching the listener releases its hold on the activity through the captured target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
