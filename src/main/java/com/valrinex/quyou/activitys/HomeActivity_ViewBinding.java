/*
 * Connects HomeActivity to its inflated layout. The constructor finds the bottom bar, the unread
 * badge and four tab containers in the root view. It stores the bar, the badge and two of the
 * containers on the activity's fields, and routes each container's click to one of the activity's
 * select methods. unbind detaches every listener, then nulls both the binding's references and the
 * activity's fields, and it may run only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

public class HomeActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private HomeActivity target;

    /**
     * Held only so unbind can remove the listeners; the index and mine tabs have no activity
     * field, so these references are the only hold on them.
     */
    private View rlMessageView;
    private View rlDiscoverView;
    private View rlIndexView;
    private View rlMineView;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // The window decor view is the search root, so setContentView must already have run or
        // every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        super();
        this.target = target;

        target.llBottom = Utils.findRequiredViewAsType(source,
                R.id.main_bottom,
                "field 'llBottom'",
                LinearLayout.class);
        target.tvUnread = Utils.findRequiredViewAsType(source,
                R.id.tv_unread_msg_number,
                "field 'tvUnread'",
                UnreadCountTextView.class);
        View messageView = Utils.findRequiredView(source,
                R.id.rl_message,
                "field 'rlMessage' and method 'selectMessage'");
        target.rlMessage = Utils.castView(messageView,
                R.id.rl_message,
                "field 'rlMessage'",
                RelativeLayout.class);
        this.rlMessageView = messageView;
        // The debouncing listener suppresses rapid repeated taps, so a double tap does not run
        // selectMessage twice.
        messageView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.selectMessage();
            }
        });

        View discoverView = Utils.findRequiredView(source,
                R.id.rl_discover,
                "field 'rlDiscover' and method 'selectDiscover'");
        target.rlDiscover = Utils.castView(discoverView,
                R.id.rl_discover,
                "field 'rlDiscover'",
                RelativeLayout.class);
        this.rlDiscoverView = discoverView;
        discoverView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.selectDiscover();
            }
        });
        this.rlIndexView = Utils.findRequiredView(source, R.id.rl_index, "method 'selectIndex'");
        this.rlIndexView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.selectIndex();
            }
        });

        this.rlMineView = Utils.findRequiredView(source, R.id.rl_mine, "method 'selectMine'");
        this.rlMineView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.selectMine();
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind fails fast here instead of dereferencing the view references nulled
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBottom = null;
        target.tvUnread = null;
        target.rlMessage = null;
        target.rlDiscover = null;

        // Each listener is cleared before its reference is dropped, because the anonymous listener
        // captures the activity and the view would otherwise keep it reachable.
        this.rlMessageView.setOnClickListener(null);
        this.rlMessageView = null;

        this.rlDiscoverView.setOnClickListener(null);
        this.rlDiscoverView = null;

        this.rlIndexView.setOnClickListener(null);
        this.rlIndexView = null;

        this.rlMineView.setOnClickListener(null);
        this.rlMineView = null;
    }
}
