/*
 * Connects PaySucessActivity to its layout. The constructor finds tv_pay_method and tv_money under
 * the root view and stores them in the activity. It also sends debounced clicks on iv_back to
 * finishActivity. unbind, which the activity calls from onDestroy, nulls both fields and removes
 * the listener; calling it a second time throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PaySucessActivity_ViewBinding implements Unbinder {
    private PaySucessActivity target;

    private View ivBackView;

    public PaySucessActivity_ViewBinding(PaySucessActivity target) {
        // The one-argument form searches from the window's decor view, which already holds the
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public PaySucessActivity_ViewBinding(final PaySucessActivity target, View source) {
        this.target = target;

        // Throws with the quoted description if the layout lacks this id or the view is not a
        // TextView.
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        // Kept only so unbind can remove the listener.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        PaySucessActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayMethod = null;
        target.tvMoney = null;

        // Clearing the listener releases the captured target, so the back view no longer refers to
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
