/*
 * Connects BindAlipayActivity's fields and click handlers to its views. The constructor looks up
 * both EditTexts and the back and confirm views by id, failing if any is missing, and routes
 * clicks through debouncing listeners to finishActivity and bindWx. unbind reverses this exactly
 * once, nulling the fields and detaching the listeners.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {

    private BindAlipayActivity target;

    private View ivBackView;
    private View tvWithdView;

    public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
        // Binds against the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
        this.target = target;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);

        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finishActivity();
            }
        });
        tvWithdView = Utils.findRequiredView(source, R.id.tv_withd, "method 'bindWx'");
        tvWithdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bindWx();
            }
        });
    }

    @Override
    public void unbind() {
        BindAlipayActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
        target.etNumber = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvWithdView.setOnClickListener(null);
        tvWithdView = null;

    }
}
