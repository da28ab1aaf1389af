/*
 * Binds NormalUserInfoActivity's views for ButterKnife. The constructor finds the avatar, name,
 * sex, birthday and signature views and the more, edit, chat and back controls. It assigns the
 * typed views into the activity's fields and attaches debounced click listeners that call the
 * matching handlers. Views with handlers are also kept here so unbind can remove their listeners.
 * unbind then sets all eight activity fields to null, and it may run only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NormalUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private NormalUserInfoActivity target;

  private View ivHeadView;

  private View ivMoreView;

  private View tvEditView;

  private View tvChatView;

  private View ivBackView;

  public NormalUserInfoActivity_ViewBinding(NormalUserInfoActivity target) {
    // Uses the window's decor view, so the layout must already be set; the activity calls
    // ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NormalUserInfoActivity_ViewBinding(final NormalUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast, so one lookup serves both. The description names both uses for the error raised if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'showImage'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage();
      }
    });
    // Display-only views get no listener, so no reference to them is stored here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showMore'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'editUserInfo'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'chat'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    NormalUserInfoActivity target = this.target;
    // Throws on a second call rather than touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.etSign = null;
    target.ivMore = null;
    target.tvEdit = null;
    target.tvChat = null;

    // Detaching each listener drops the anonymous class that holds the activity; the view
    // reference is released after that.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
