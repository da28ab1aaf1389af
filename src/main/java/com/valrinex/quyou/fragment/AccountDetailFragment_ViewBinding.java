/*
 * Connects AccountDetailFragment's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up each required view by id, assigns it to the fragment's fields,
 * and routes clicks on ll_select to selectData through a debouncing listener. unbind reverses all
 * of this.
 */
package com.valrinex.quyou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class AccountDetailFragment_ViewBinding implements Unbinder {
    private AccountDetailFragment target;

    private View llSelectView;

    public AccountDetailFragment_ViewBinding(final AccountDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the quoted field or method.
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvOrder'", RecyclerView.class);
        target.tvInMoney = Utils.findRequiredViewAsType(source, R.id.tv_in_money, "field 'tvInMoney'", TextView.class);
        target.tvOutMoney = Utils.findRequiredViewAsType(source, R.id.tv_out_money, "field 'tvOutMoney'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_select, "method 'selectData'");
        llSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectData();
            }
        });
    }

    @Override
    public void unbind() {
        AccountDetailFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOrder = null;
        target.tvInMoney = null;
        target.tvOutMoney = null;
        target.tvMonth = null;
        target.swipeRefreshLayout = null;

        // Removing the listener lets the view drop its reference to the fragment.
        llSelectView.setOnClickListener(null);
        llSelectView = null;
    }
}
