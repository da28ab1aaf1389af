/*
 * Connects PayMethodActivity to its layout. The constructor fills seven view fields from the root
 * view and attaches debounced listeners: rl_wx calls wxPay, iv_back calls finishActivity,
 * rl_alipay calls aliPay and tv_pay calls surePay. Each clickable view is also kept in a private
 * field so unbind can detach its listener. unbind nulls the activity's fields and listeners; once
 * target has been cleared, a second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class PayMethodActivity_ViewBinding implements Unbinder {
    private PayMethodActivity target;

    private View rlWxView;
    private View ivBackView;
    private View rlAlipayView;
    private View tvPayView;

    public PayMethodActivity_ViewBinding(PayMethodActivity target) {
        // Uses the decor view as the search root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PayMethodActivity_ViewBinding(final PayMethodActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, and the quoted text
        // names the field that failed.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", ImageView.class);
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", ImageView.class);
        View view;
        // rl_wx is both a field and a click target, so it is found once as a View, cast for rlWx,
        // and given the listener; field and listener share one reference.
        view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'wxPay'");
        target.rlWx = Utils.castView(view, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
        rlWxView = view;
        // The debouncing listener ignores further clicks until the main thread's next pass, so a
        // fast double tap on tv_pay does not run surePay twice in that window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        // rl_alipay only needs a click handler, so no activity field is assigned; rlAlipayView
        // exists just for unbind.
        view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'aliPay'");
        rlAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aliPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'surePay'");
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.surePay();
            }
        });
    }

    @Override
    public void unbind() {
        PayMethodActivity target = this.target;
        // target also marks whether the binding is still live; once it is cleared, a repeated
        // unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvNumber = null;
        target.tvName = null;
        target.tvTime = null;
        target.cbWx = null;
        target.cbAlipay = null;
        target.rlWx = null;

        // Removing each listener drops the anonymous classes that captured the final target, so
        // the views stop holding the activity.
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
