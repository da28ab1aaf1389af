/*
 * Connects UserInfoDetailActivity to its layout. It resolves twenty-six views into the activity's
 * fields and attaches click handlers to eight views. Four of those views, the head portrait and
 * the follow, bottom and video rows, are both stored fields and click targets, so each is found
 * once and then cast. The other four are click-only. unbind reverses both steps, nulling every
 * field and removing every listener, and it may run only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.VpSwipeRefreshLayout;
import com.valrinex.quyou.widgets.WarpLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private UserInfoDetailActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener.
   */
  private View view2131296716;

  private View view2131296825;

  private View view2131296811;

  private View view2131296866;

  private View view2131296685;

  private View view2131297372;

  private View view2131296831;

  private View view2131296845;

  public UserInfoDetailActivity_ViewBinding(UserInfoDetailActivity target) {
    // Searches from the window's decor view, which holds the activity's whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoDetailActivity_ViewBinding(final UserInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the class does not match, naming the field in the
    // message. A layout change therefore fails here when binding, not later.
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The description names both the field and the method, so the error for a missing view reports
    // both uses. castView then checks the view against CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHead' and method 'showUserHead'");
    target.ivHead = Utils.castView(view, R.id.iv_head_portrait, "field 'ivHead'", CircleImageView.class);
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserHead();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.llAuthStatus = Utils.findRequiredViewAsType(source, R.id.ll_auth_status, "field 'llAuthStatus'", LinearLayout.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
    // Uses the same find-then-cast pattern: llFollow is stored, and its taps call addFollow.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'addFollow'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFollow();
      }
    });
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tvXingzuo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.warpLinearLayout = Utils.findRequiredViewAsType(source, R.id.wl_person_detail_label, "field 'warpLinearLayout'", WarpLinearLayout.class);
    target.ivJiangpai = Utils.findRequiredViewAsType(source, R.id.iv_jiangpai, "field 'ivJiangpai'", ImageView.class);
    // llBottom is both a field and the trigger for uploadImageOrVideo.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'uploadImageOrVideo'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadImageOrVideo();
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // llVideo is stored and its taps call selectVideo. It is the last view that is both a field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'selectVideo'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVideo();
      }
    });
    // From here the views are click-only. They are kept in the view fields for cleanup but not set
    // on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // Taps on the tv_edit view call shareData.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'shareData'");
    view2131297372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareData();
      }
    });
    // ll_index and ll_photo call selectIndex and selectPhoto.
    view = Utils.findRequiredView(source, R.id.ll_index, "method 'selectIndex'");
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIndex();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'selectPhoto'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets target be cleared before the fields are nulled, so a repeated call fails
    // the null check.
    UserInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-six fields. Any code that reads them after unbinding sees null.
    target.ivTopBg = null;
    target.viewPager = null;
    target.tvIndex = null;
    target.tvPhoto = null;
    target.tvVideo = null;
    target.llHead = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.llAuthStatus = null;
    target.tvAuthStatus = null;
    target.ivAuthStatus = null;
    target.llFollow = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.tvAge = null;
    target.tvXingzuo = null;
    target.tvAddress = null;
    target.warpLinearLayout = null;
    target.ivJiangpai = null;
    target.llBottom = null;
    target.tvSex = null;
    target.llVideo = null;

    // Detaches all eight listeners, each of which captured target, then drops the views.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
  }
}
