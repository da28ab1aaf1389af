/*
 * Connects UserXushi2Activity to its layout. It looks up the price TextView and attaches debounced
 * click listeners that call finishActivity for the back view and commitData for the commit view.
 * unbind, reached through the Unbinder the activity keeps, clears the field and both listeners and
 * refuses a second call.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class UserXushi2Activity_ViewBinding implements Unbinder {
    private UserXushi2Activity target;

    private View ivBackView;
    private View tvCommitView;

    public UserXushi2Activity_ViewBinding(UserXushi2Activity target) {
        // With no source view given, lookups search the whole window's decor view, so
        // setContentView must run before binding, as it does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public UserXushi2Activity_ViewBinding(final UserXushi2Activity target, View source) {
        this.target = target;

        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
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
    }

    @Override
    public void unbind() {
        UserXushi2Activity target = this.target;
        // The target is nulled first so that a repeated unbind fails at once instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
