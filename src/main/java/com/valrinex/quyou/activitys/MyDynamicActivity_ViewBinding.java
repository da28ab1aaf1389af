/*
 * Connects MyDynamicActivity's profile header views and its dynamic-feed RecyclerView to the
 * activity's fields, and sends clicks on the back, edit and publish controls to finishActivity,
 * editInfo and publishDynamic. The constructor does all of this once, looking each view up by ID
 * in the source view. unbind reverses it by nulling the same fields and removing the three
 * listeners. unbind must come after binding and may run only once per instance, since it throws
 * when target is already null.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners. This one holds the back
   * control, and the next two hold the edit and publish controls.
   */
  private View view7f0901ad;

  private View view7f09045c;

  private View view7f0904b5;

  @UiThread
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    // With no source view given, the window's decor view is searched, so this form works only
    // after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    // Butterknife's debouncing listener ignores repeat clicks until the main thread has run its
    // next posted task, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'editInfo'");
    view7f09045c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'publishDynamic'");
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishDynamic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.ivAuthStatus = null;
    target.tvAuthStatus = null;
    target.tvNumber = null;
    target.tvZanNum = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.tvSign = null;
    target.rvDynamic = null;

    // The listeners are removed before the fields are dropped, so the detached views no longer
    // reach the activity through the anonymous listeners.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f09045c.setOnClickListener(null);
    view7f09045c = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
  }
}
