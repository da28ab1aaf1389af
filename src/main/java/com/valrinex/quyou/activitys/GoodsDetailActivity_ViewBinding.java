/*
 * Connects a GoodsDetailActivity to the views of its layout. The constructor finds each required
 * view by resource id, stores it in the matching activity field, and gives clickable views
 * listeners that forward to the activity's handler methods. Every lookup fails at once with an
 * IllegalStateException naming the field or method when the id is absent or the view has the wrong
 * type, so the activity's content view must already be set. Each view that gets a listener is also
 * kept in a field here so that unbind can detach it later. unbind undoes the whole binding once,
 * and a second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.NoScrollGridView;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private GoodsDetailActivity target;

  /**
   * This field and the sixteen below hold the views that got click listeners, so unbind can remove
   * those listeners without looking the views up again.
   */
  private View rlPreDateView;

  private View rlJsxdView;

  private View ivMoreView;

  private View llVideoView;

  private View ivChachaView;

  private View frontMonthView;

  private View nextMonthView;

  private View ivCloseView;

  private View tvYuyueOkView;

  private View ivFinishView;

  private View tvOkView;

  private View tvSubmitView;

  private View ivBackView;

  private View tvAskView;

  private View tvPreView;

  private View llIndexView;

  private View llPhotoView;

  /**
   * Searches the activity's whole window (the decor view), so every view placed by setContentView
   * can be found.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in a fixed order, and the first missing or wrongly typed view stops binding
   * with an exception. Fields assigned before that point stay set on the activity.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener only.
    View view;
    // Lookups go by resource id, not by field name: for example rl_pre fills rlPreOrder,
    // tv_jsxd_date fills tvJsxdTime, now_month fills currentDateTv and list fills gridView.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlJsxdDialog = Utils.findRequiredViewAsType(source, R.id.rl_jsxd_dialog, "field 'rlJsxdDialog'", RelativeLayout.class);
    target.rlPreOrder = Utils.findRequiredViewAsType(source, R.id.rl_pre, "field 'rlPreOrder'", RelativeLayout.class);
    target.tvNamePre = Utils.findRequiredViewAsType(source, R.id.tv_name_pre, "field 'tvNamePre'", TextView.class);
    target.ivSexPre = Utils.findRequiredViewAsType(source, R.id.iv_sex_pre, "field 'ivSexPre'", ImageView.class);
    target.tvAgePre = Utils.findRequiredViewAsType(source, R.id.tv_age_pre, "field 'tvAgePre'", TextView.class);
    target.ivAuthStatusPre = Utils.findRequiredViewAsType(source, R.id.iv_auth_status_pre, "field 'ivAuthStatusPre'", ImageView.class);
    target.tvAuthStatusPre = Utils.findRequiredViewAsType(source, R.id.tv_auth_status_pre, "field 'tvAuthStatusPre'", TextView.class);
    target.ivJiangpaiPre = Utils.findRequiredViewAsType(source, R.id.iv_jiangpai_pre, "field 'ivJiangpaiPre'", ImageView.class);
    target.tvNumberPre = Utils.findRequiredViewAsType(source, R.id.tv_number_pre, "field 'tvNumberPre'", TextView.class);
    target.tvSignPre = Utils.findRequiredViewAsType(source, R.id.tv_sign_pre, "field 'tvSignPre'", TextView.class);
    target.tvJsxdTime = Utils.findRequiredViewAsType(source, R.id.tv_jsxd_date, "field 'tvJsxdTime'", TextView.class);
    target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tvPreTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.rlYuyueDialog = Utils.findRequiredViewAsType(source, R.id.rl_yuyue_dialog, "field 'rlYuyueDialog'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", XCRoundRectImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvSign3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tvSign3'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvHejiMoney = Utils.findRequiredViewAsType(source, R.id.tv_heji_money, "field 'tvHejiMoney'", TextView.class);
    target.currentDateTv = Utils.findRequiredViewAsType(source, R.id.now_month, "field 'currentDateTv'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.list, "field 'gridView'", NoScrollGridView.class);
    target.llAuthPre = Utils.findRequiredViewAsType(source, R.id.ll_auth_pre, "field 'llAuthPre'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // A view that is both a field and a click target is fetched once as a plain View and then
    // cast. The description string names both the field and the method, so a failure message
    // points at both.
    view = Utils.findRequiredView(source, R.id.rl_pre_date, "field 'rlPreDate' and method 'selectPreDialog'");
    // castView turns a wrong-type view into an IllegalStateException that carries the field
    // description, not a bare ClassCastException.
    target.rlPreDate = Utils.castView(view, R.id.rl_pre_date, "field 'rlPreDate'", LinearLayout.class);
    // Kept so unbind can clear this listener.
    rlPreDateView = view;
    // The debouncing listener drops rapid repeat taps before doClick runs, so selectPreDialog is
    // not started several times by one burst of taps. The clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPreDialog();
      }
    });
    // Same field-plus-click pattern as rl_pre_date; taps go to showJsxdDialog.
    view = Utils.findRequiredView(source, R.id.rl_jsxd, "field 'rlJsxd' and method 'showJsxdDialog'");
    target.rlJsxd = Utils.castView(view, R.id.rl_jsxd, "field 'rlJsxd'", LinearLayout.class);
    rlJsxdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJsxdDialog();
      }
    });
    // The more button is stored in ivMore and also triggers showMore.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showMore'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    // Plain field bindings resume here; they sit between the click bindings only because of
    // binding order.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvShowStatus = Utils.findRequiredViewAsType(source, R.id.tv_show_status, "field 'tvShowStatus'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.ivJiangpai = Utils.findRequiredViewAsType(source, R.id.iv_jiangpai, "field 'ivJiangpai'", ImageView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    // llVideo is both stored and clickable; taps call selectVideo.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'selectVideo'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVideo();
      }
    });
    // From here on, views are click targets only: no activity field is set, and only the local
    // View field keeps the reference.
    view = Utils.findRequiredView(source, R.id.iv_chacha, "method 'hideYuyueDialog'");
    ivChachaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideYuyueDialog();
      }
    });
    // Month navigation: showFrontMonth and showNextMonth below are separate targets with separate
    // listeners.
    view = Utils.findRequiredView(source, R.id.front_month, "method 'showFrontMonth'");
    frontMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFrontMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'showNextMonth'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNextMonth();
      }
    });
    // The handler name hideJsxdDidalog is used exactly as the activity declares it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'hideJsxdDidalog'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideJsxdDidalog();
      }
    });
    // Confirm and close controls for the activity's dialogs each forward to their own handler;
    // none of them passes the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_yuyue_ok, "method 'sureYuyueTime'");
    tvYuyueOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureYuyueTime();
      }
    });
    // ivFinish goes to hidePreDialog.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'hidePreDialog'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePreDialog();
      }
    });
    // tv_ok goes to sureOk, and tv_submit below goes to sureSelectJsxdTime; these are two distinct
    // confirm actions.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'sureOk'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'sureSelectJsxdTime'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureSelectJsxdTime();
      }
    });
    // The back icon forwards to finishActivity, not straight to finish, so any activity-side
    // cleanup in that method runs.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // tvAsk and tvPre start the question and pre-order flows through askQuestion and preOrder.
    view = Utils.findRequiredView(source, R.id.tv_ask, "method 'askQuestion'");
    tvAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre, "method 'preOrder'");
    tvPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preOrder();
      }
    });
    // ll_index and ll_photo, like ll_video above, are tab-like selectors with separate handlers.
    view = Utils.findRequiredView(source, R.id.ll_index, "method 'selectIndex'");
    llIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIndex();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'selectPhoto'");
    llPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  /**
   * Must be called at most once per binding.
   */
  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind call fails the check above.
    this.target = null;

    // Clears every view field this binding set on the activity, so the activity no longer points
    // at views from the finished layout.
    target.banner = null;
    target.rlJsxdDialog = null;
    target.rlPreOrder = null;
    target.tvNamePre = null;
    target.ivSexPre = null;
    target.tvAgePre = null;
    target.ivAuthStatusPre = null;
    target.tvAuthStatusPre = null;
    target.ivJiangpaiPre = null;
    target.tvNumberPre = null;
    target.tvSignPre = null;
    target.tvJsxdTime = null;
    target.tvPreTime = null;
    target.tvTotalMoney = null;
    target.rlYuyueDialog = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvRole = null;
    target.tvSign3 = null;
    target.tvAmount = null;
    target.tvHejiMoney = null;
    target.currentDateTv = null;
    target.gridView = null;
    target.llAuthPre = null;
    target.llBottom = null;
    target.appBarLayout = null;
    target.rlPreDate = null;
    target.rlJsxd = null;
    target.ivMore = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
    target.tvIndex = null;
    target.tvPhoto = null;
    target.tvVideo = null;
    target.tvShowStatus = null;
    target.tvPoint = null;
    target.ivJiangpai = null;
    target.tvLv = null;
    target.llVideo = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener; the local references are then dropped too.
    rlPreDateView.setOnClickListener(null);
    rlPreDateView = null;
    rlJsxdView.setOnClickListener(null);
    rlJsxdView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    ivChachaView.setOnClickListener(null);
    ivChachaView = null;
    frontMonthView.setOnClickListener(null);
    frontMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvYuyueOkView.setOnClickListener(null);
    tvYuyueOkView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAskView.setOnClickListener(null);
    tvAskView = null;
    tvPreView.setOnClickListener(null);
    tvPreView = null;
    llIndexView.setOnClickListener(null);
    llIndexView = null;
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
  }
}
