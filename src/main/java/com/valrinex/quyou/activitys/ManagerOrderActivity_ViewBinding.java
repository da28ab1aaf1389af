/*
 * Wires ManagerOrderActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's public field, and attaches click listeners that call the activity's back and tab
 * methods. The views that get listeners are also kept in this object's own fields, so unbind can
 * detach them later. ButterKnife.bind in the activity creates this object, and onDestroy calls
 * unbind, which clears the references and can succeed only once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class ManagerOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private ManagerOrderActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View view7f0901ad;
    private View view7f090263;
    private View view7f09023c;
    private View view7f090238;
    private View view7f09022c;

    public ManagerOrderActivity_ViewBinding(ManagerOrderActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public ManagerOrderActivity_ViewBinding(final ManagerOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so a layout mismatch shows up at bind time rather than as a null later.
        target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
        target.tvHasPay = Utils.findRequiredViewAsType(source, R.id.tv_has_pay, "field 'tvHasPay'", TextView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.lineWaitPay = Utils.findRequiredView(source, R.id.line_wait_pay, "field 'lineWaitPay'");
        target.lineHasPay = Utils.findRequiredView(source, R.id.line_has_pay, "field 'lineHasPay'");
        target.lineFinish = Utils.findRequiredView(source, R.id.line_finish, "field 'lineFinish'");
        target.lineCancel = Utils.findRequiredView(source, R.id.line_cancel, "field 'lineCancel'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'tvTotal'", TextView.class);
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today_order, "field 'tvToday'", TextView.class);
        target.tvWaitOrder = Utils.findRequiredViewAsType(source, R.id.tv_wait_order, "field 'tvWaitOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        view7f0901ad = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // double tap on back runs finishActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        // The four tab rows map in order to pages 0 to 3 through the activity's selectTab methods.
        view = Utils.findRequiredView(source, R.id.ll_wait_pay, "method 'selectTabWaitPay'");
        view7f090263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTabWaitPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_has_pay, "method 'selectTabHasPay'");
        view7f09023c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTabHasPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_finish, "method 'selectTabFinish'");
        view7f090238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTabFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'selectTabCancel'");
        view7f09022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTabCancel();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and nulled first, so a repeated call throws instead of clearing
        // twice.
        ManagerOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After the fields are nulled, code that reads them sees null, which is why onResponse
        // checks isDestroyed first.
        target.tvWaitPay = null;
        target.tvHasPay = null;
        target.tvFinish = null;
        target.tvCancel = null;
        target.lineWaitPay = null;
        target.lineHasPay = null;
        target.lineFinish = null;
        target.lineCancel = null;
        target.viewPager = null;
        target.tvTotal = null;
        target.tvToday = null;
        target.tvWaitOrder = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        view7f0901ad.setOnClickListener(null);
        view7f0901ad = null;
        view7f090263.setOnClickListener(null);
        view7f090263 = null;
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
        view7f090238.setOnClickListener(null);
        view7f090238 = null;
        view7f09022c.setOnClickListener(null);
        view7f09022c = null;
    }
}
