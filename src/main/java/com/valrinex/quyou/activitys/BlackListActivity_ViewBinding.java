/*
 * Binds BlackListActivity's swipe layout and list fields and wires its back button to
 * finishActivity. unbind undoes all of this.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class BlackListActivity_ViewBinding implements Unbinder {
    private BlackListActivity target;

    /**
     * Kept so that unbind can remove the back button's click listener.
     */
    private View view2131296685;

    public BlackListActivity_ViewBinding(BlackListActivity target) {
        // Views are looked up under the window's decor view, which holds the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or has another type, so the layout must
        // contain both views.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvBlack = Utils.findRequiredViewAsType(source, R.id.rv_black, "field 'rvBlack'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        BlackListActivity target = this.target;
        // A second unbind throws; clearing target first marks this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields makes the activity's delayed refresh check skip once the activity
        // is destroyed.
        target.swipeRefreshLayout = null;
        target.rvBlack = null;

        view2131296685.setOnClickListener(null);
        view2131296685 = null;
    }
}
