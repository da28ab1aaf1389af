/*
 * Looks up the invite screen's views in a given root, stores them in the activity's fields, and
 * wires four views' clicks to the activity's methods. All binding happens in the constructor.
 * unbind reverses it by nulling the fields and removing the click listeners, and it may run only
 * once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valrinex.quyou.R;

public class InviteFriendNewActivity_ViewBinding implements Unbinder {
  private InviteFriendNewActivity target;

  private View view7f0901ad;

  private View view7f090476;

  private View view7f090240;

  private View view7f090248;

  /**
   * Binds against the window's decor view, so this works only after the activity's content view
   * has been set; before that the required lookups fail.
   */
  public InviteFriendNewActivity_ViewBinding(InviteFriendNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendNewActivity_ViewBinding(final InviteFriendNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view is not of the
    // requested class, and the message names the field or method given here.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap on back calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'inviteFriend'");
    view7f090476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'showInviteList'");
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInviteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'showNote'");
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNote();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendNewActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.line1 = null;
    target.tv2 = null;
    target.line2 = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.swipeRefreshLayout = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep the activity reachable.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f090476.setOnClickListener(null);
    view7f090476 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
  }
}
