/*
 * Connects PlayVideoActivity to its layout: the constructor looks up the refresh layout, the video
 * list and the more button into the activity's fields, and attaches click listeners to the more
 * button and the back button. Each clicked view is kept in a field so that unbind can detach its
 * listener, and unbind may run only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  private View view7f0901da;

  private View view7f090184;

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // content of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    // One lookup serves both the field and the click handler, and castView then checks that this
    // same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showFuncBottom'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFuncBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'finishActivity'");
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    // Clearing target first makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvVideo = null;
    target.ivMore = null;

    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
  }
}
