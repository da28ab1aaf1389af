/*
 * Connects UserXushiActivity to its layout. It finds the required hour TextView and gives the
 * back, commit and time-row views debounced listeners that call finishActivity, commitData and
 * selectTiem. unbind, reached through the activity's Unbinder in onDestroy, nulls the field,
 * removes all three listeners and throws if it is called twice.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class UserXushiActivity_ViewBinding implements Unbinder {
    private UserXushiActivity target;

    private View ivBackView;
    private View tvCommitView;
    private View rlSelectTimeView;

    public UserXushiActivity_ViewBinding(UserXushiActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set;
        // ButterKnife.bind runs after setContentView in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public UserXushiActivity_ViewBinding(final UserXushiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the given field description, if the id is absent or
        // is not a TextView, rather than leaving tvTimeLength null.
        target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commitData'");
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'selectTiem'");
        rlSelectTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTiem();
            }
        });
    }

    @Override
    public void unbind() {
        UserXushiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTimeLength = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the
        // destroyed activity can no longer be reached through its views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        rlSelectTimeView.setOnClickListener(null);
        rlSelectTimeView = null;
    }
}
