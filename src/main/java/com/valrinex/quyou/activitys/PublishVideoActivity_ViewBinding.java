/*
 * Binds the publish-video screen's views to fields of a PublishVideoActivity and routes clicks on
 * four views to its methods. The one-argument constructor looks views up in the activity window's
 * decor view. The two-argument constructor does the lookups and keeps each clicked view so that
 * unbind can later remove its listener. unbind clears target first, so calling it a second time
 * throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.XCRoundRectImageView;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PublishVideoActivity target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View view2131297557;

  private View view2131297248;

  private View view2131297448;

  private View view2131297336;

  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, so layout changes show up here.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mRemainWords = Utils.findRequiredViewAsType(source, R.id.tv_remain_words, "field 'mRemainWords'", TextView.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both in any failure message.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'uploadVideo'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", XCRoundRectImageView.class);
    view2131297557 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not call
    // uploadVideo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadVideo();
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'publishVideo'");
    view2131297448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'showNearAddress'");
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNearAddress();
      }
    });
  }

  @Override
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.mRemainWords = null;
    target.ivVideo = null;
    target.tvLocation = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the released activity.
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
  }
}
