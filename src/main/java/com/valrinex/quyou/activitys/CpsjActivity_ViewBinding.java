/*
 * Binds CpsjActivity's four clickable views by id in the given root and sends each click to the
 * matching activity method: back to finishActivity and the three rows to their page openers. It
 * sets no view fields on the activity and keeps only the clicked views, so unbind just removes the
 * four listeners. Once unbind has run, target is null and a second call throws
 * IllegalStateException.
 */
package com.valrinex.quyou.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class CpsjActivity_ViewBinding implements Unbinder {
    private CpsjActivity target;

    private View view2131296685;

    private View view2131297082;

    private View view2131297084;

    private View view2131297086;

    public CpsjActivity_ViewBinding(CpsjActivity target) {
        // The root is the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CpsjActivity_ViewBinding(final CpsjActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        view2131296685 = view;
        // Debouncing listeners ignore a quick second tap, which keeps a double tap from opening
        // two web screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fill, "method 'showRegister'");
        view2131297082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fs, "method 'showMarket'");
        view2131297084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMarket();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gz, "method 'showGuifan'");
        view2131297086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGuifan();
            }
        });
    }

    @Override
    public void unbind() {
        CpsjActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners breaks the views' references back to the activity.
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131297082.setOnClickListener(null);
        view2131297082 = null;
        view2131297084.setOnClickListener(null);
        view2131297084 = null;
        view2131297086.setOnClickListener(null);
        view2131297086 = null;
    }
}
