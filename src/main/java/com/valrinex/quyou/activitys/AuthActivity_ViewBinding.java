/*
 * Connects an AuthActivity to its views. The constructor looks up each required view under a root
 * view and stores fourteen of them in the activity's fields. It also attaches debounced click
 * listeners that call the activity's handler methods. The seventeen views that get a listener are
 * also kept in this object's own view fields, so unbind can detach them later. unbind undoes both
 * steps once; a second call throws IllegalStateException.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AuthActivity target;

  /**
   * Each view field here holds one clicked view, kept only so unbind can remove that view's
   * listener and drop the reference.
   */
  private View view2131296756;

  private View view2131296708;

  private View view2131296752;

  private View view2131296751;

  private View view2131296717;

  private View view2131296718;

  private View view2131296685;

  private View view2131297497;

  private View view2131297066;

  private View view2131297134;

  private View view2131297067;

  private View view2131297410;

  private View view2131297411;

  private View view2131297412;

  private View view2131297413;

  private View view2131297414;

  private View view2131297415;

  /**
   * Uses the activity window's decor view as the search root, so setContentView must already have
   * run or the required lookups throw.
   */
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired or cast call throws if the id is absent under source or the view has the
   * wrong type. The quoted strings only name the field or method in that error message.
   */
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // One lookup serves a view that is both a field and a click target. The found view is cast
    // into the activity field, remembered here, then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_zm, "field 'ivZm' and method 'selectZm'");
    target.ivZm = Utils.castView(view, R.id.iv_zm, "field 'ivZm'", ImageView.class);
    view2131296756 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectZm();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm, "field 'ivFm' and method 'selectFm'");
    target.ivFm = Utils.castView(view, R.id.iv_fm, "field 'ivFm'", ImageView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFm();
      }
    });
    // iv_txz_z fills ivTxz but its click goes to selectSc. The handler name does not follow the
    // view name here.
    view = Utils.findRequiredView(source, R.id.iv_txz_z, "field 'ivTxz' and method 'selectSc'");
    target.ivTxz = Utils.castView(view, R.id.iv_txz_z, "field 'ivTxz'", ImageView.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSc();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_txz_f, "field 'ivTxz_f' and method 'selectTxzF'");
    target.ivTxz_f = Utils.castView(view, R.id.iv_txz_f, "field 'ivTxz_f'", ImageView.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTxzF();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz, "field 'ivHz' and method 'selectHz'");
    target.ivHz = Utils.castView(view, R.id.iv_hz, "field 'ivHz'", ImageView.class);
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHz();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_sc, "field 'ivHzSc' and method 'selectHzSc'");
    target.ivHzSc = Utils.castView(view, R.id.iv_hz_sc, "field 'ivHzSc'", ImageView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHzSc();
      }
    });
    // These four are plain field bindings with no listener, so they get no view field and unbind
    // only nulls them on the activity.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llSfz = Utils.findRequiredViewAsType(source, R.id.ll_sfz, "field 'llSfz'", LinearLayout.class);
    target.llTxz = Utils.findRequiredViewAsType(source, R.id.ll_txz, "field 'llTxz'", LinearLayout.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_tjr, "field 'etInvite'", EditText.class);
    // From here on the views are click-only: the activity keeps no field for them, and only this
    // object holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submitData'");
    view2131297497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'selectArea'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'selectSex'");
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'selectBirthday'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthday();
      }
    });
    // The six look views map in order to showImage1 through showImage6, one handler each.
    view = Utils.findRequiredView(source, R.id.tv_look1, "method 'showImage1'");
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look2, "method 'showImage2'");
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look3, "method 'showImage3'");
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look4, "method 'showImage4'");
    view2131297413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage4();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look5, "method 'showImage5'");
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage5();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look6, "method 'showImage6'");
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage6();
      }
    });
  }

  /**
   * Checks and nulls target before touching anything else, so a second call fails at the check
   * instead of working on cleared state. It then nulls the activity fields and detaches every
   * listener.
   */
  @Override
  public void unbind() {
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCard = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.ivZm = null;
    target.ivFm = null;
    target.ivTxz = null;
    target.ivTxz_f = null;
    target.ivHz = null;
    target.ivHzSc = null;
    target.tvArea = null;
    target.llSfz = null;
    target.llTxz = null;
    target.etInvite = null;

    // Removing the listener matters beyond nulling the field. Otherwise the view would keep the
    // anonymous listener, which captures the activity.
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297497.setOnClickListener(null);
    view2131297497 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297413.setOnClickListener(null);
    view2131297413 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
  }
}
