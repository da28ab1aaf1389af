/*
 * Wires a GuideActivity to its layout by storing six required views into its fields and routing
 * debounced clicks on the experience button to onClicked; unbind clears those fields, detaches
 * that listener, and throws if called twice.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View mGuideExperienceView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mGuideView'", ViewPager.class);
    // One lookup serves both the mGuideExperience field and the click listener. A missing id or
    // wrong type throws an IllegalStateException naming both.
    view = Utils.findRequiredView(source, R.id.tv_guide_experience, "field 'mGuideExperience' and method 'onClicked'");
    target.mGuideExperience = Utils.castView(view, R.id.tv_guide_experience, "field 'mGuideExperience'", TextView.class);
    mGuideExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClicked picks its action by switching on the
        // view's id.
        target.onClicked(p0);
      }
    });
    target.mPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_guide_point1, "field 'mPoint1'", ImageView.class);
    target.mPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_guide_point2, "field 'mPoint2'", ImageView.class);
    target.mPoint3 = Utils.findRequiredViewAsType(source, R.id.iv_guide_point3, "field 'mPoint3'", ImageView.class);
    target.mGuidePointContainer = Utils.findRequiredViewAsType(source, R.id.ll_guide_point_container, "field 'mGuidePointContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled on the first call, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
    target.mGuideExperience = null;
    target.mPoint1 = null;
    target.mPoint2 = null;
    target.mPoint3 = null;
    target.mGuidePointContainer = null;

    // Detaching the listener drops its hidden reference to the activity.
    mGuideExperienceView.setOnClickListener(null);
    mGuideExperienceView = null;
  }
}
