/*
 * Connects PlayOneVideoActivity to its layout. The constructor sets the refresh layout, the video
 * list and the more button on the activity from the root view. It also routes debounced clicks:
 * iv_more calls showFuncBottom and ibBack calls finishActivity. unbind nulls those three fields
 * and removes both listeners, and a repeated call throws.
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

public class PlayOneVideoActivity_ViewBinding implements Unbinder {
    private PlayOneVideoActivity target;

    private View ivMoreView;
    private View ibBackView;

    public PlayOneVideoActivity_ViewBinding(PlayOneVideoActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PlayOneVideoActivity_ViewBinding(final PlayOneVideoActivity target, View source) {
        this.target = target;

        // The swiper_layout id fills the swipeRefreshLayout field; if the id is absent or the type
        // differs, the lookup throws with this description.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        View view;
        // iv_more is both a field and a click target: it is found once, cast to ImageView for
        // ivMore, and the same view receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'showFuncBottom'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFuncBottom();
            }
        });
        // ibBack only triggers a method, so no activity field is set; ibBackView keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'finishActivity'");
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        PlayOneVideoActivity target = this.target;
        // target serves as the bound flag; once it is null, the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvVideo = null;
        target.ivMore = null;

        // Detaching each listener drops the captured target, so these views stop holding the
        // activity after unbind.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
