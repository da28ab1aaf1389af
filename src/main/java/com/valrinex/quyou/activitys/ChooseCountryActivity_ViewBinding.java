/*
 * Wires ChooseCountryActivity's back button to finishActivity and detaches it again on unbind. No
 * fields are bound, since that activity looks up its views itself with findViewById.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
    private ChooseCountryActivity target;

    private View view2131296685;

    public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCountryActivity_ViewBinding(final ChooseCountryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        view2131296685 = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so one double tap doesn't call finishActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseCountryActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        view2131296685.setOnClickListener(null);
        view2131296685 = null;
    }
}
