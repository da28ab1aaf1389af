/*
 * Binds the report screen's refresh layout, text field, image grid and two text views into the
 * activity's fields, and connects three clicks to the type picker, back and submit handlers. All
 * binding happens in the constructor. unbind nulls the fields and removes the listeners, and may
 * run only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JubaoActivity_ViewBinding implements Unbinder {
  private JubaoActivity target;

  private View view7f090374;

  private View view7f0901ad;

  private View view7f0904d9;

  public JubaoActivity_ViewBinding(JubaoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JubaoActivity_ViewBinding(final JubaoActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // A required lookup throws when the id is missing or the view has another class, so the layout
    // must contain each of these ids.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_feedback, "field 'gvAlbum'", NoScrollGridView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_tousu_type, "field 'tvType'", TextView.class);
    target.mRemainWords = Utils.findRequiredViewAsType(source, R.id.tv_remain_words, "field 'mRemainWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tousu, "method 'selectTousuType'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTousuType();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submitFeedback'");
    view7f0904d9 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap on submit calls submitFeedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    JubaoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.etContent = null;
    target.gvAlbum = null;
    target.tvType = null;
    target.mRemainWords = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0904d9.setOnClickListener(null);
    view7f0904d9 = null;
  }
}
