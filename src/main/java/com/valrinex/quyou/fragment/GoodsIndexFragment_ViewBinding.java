/*
 * Connects the profile fragment's public view fields to the inflated layout and later detaches
 * them. The constructor looks up each view by id and assigns it to the matching field, failing if
 * a view is missing or of the wrong type. It also routes the follow row's clicks to cliclFollowBtn
 * through a debouncing listener. unbind reverses all of this and can succeed only once per
 * instance.
 */
package com.valrinex.quyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;
import com.valrinex.quyou.widgets.WarpLinearLayout;

public class GoodsIndexFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private GoodsIndexFragment target;

    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View llFollowView;

    /**
     * ButterKnife.bind creates this during the fragment's onCreateView. Every lookup is required,
     * so a layout lacking any of these ids fails here rather than later through a null field.
     */
    public GoodsIndexFragment_ViewBinding(final GoodsIndexFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
        target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
        target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);

        // Looked up once as a plain View so the same instance serves both as the field and as the
        // click source; the description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'cliclFollowBtn'");
        target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        llFollowView = view;
        // The debouncing listener ignores repeat clicks in quick succession, before the fragment's
        // own 1800 ms check is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cliclFollowBtn();
            }
        });
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvSanwei = Utils.findRequiredViewAsType(source, R.id.tv_sanwei, "field 'tvSanwei'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvMinzu = Utils.findRequiredViewAsType(source, R.id.tv_minzu, "field 'tvMinzu'", TextView.class);
        target.ivSexNew = Utils.findRequiredViewAsType(source, R.id.iv_sex_new, "field 'ivSexNew'", ImageView.class);
        target.tvAgeNew = Utils.findRequiredViewAsType(source, R.id.tv_age_new, "field 'tvAgeNew'", TextView.class);
        target.llSexBg = Utils.findRequiredViewAsType(source, R.id.ll_sex_bg, "field 'llSexBg'", LinearLayout.class);
        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
        target.warpLinearLayoutLanguage = Utils.findRequiredViewAsType(source, R.id.wl_language_lab, "field 'warpLinearLayoutLanguage'", WarpLinearLayout.class);
        target.mPersonInfoLabel2 = Utils.findRequiredViewAsType(source, R.id.wl_person_detail_label2, "field 'mPersonInfoLabel2'", WarpLinearLayout.class);
        target.llStyleLab = Utils.findRequiredViewAsType(source, R.id.ll_style_lab, "field 'llStyleLab'", LinearLayout.class);
        target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodsIndexFragment target = this.target;
        // target is read and cleared first, so a second call finds null and throws instead of
        // running the clean-up twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's hold on the old view tree; any later read of
        // these fields gets null until the next bind.
        target.tvName = null;
        target.llAuth = null;
        target.ivAuthStatus = null;
        target.tvAuthStatus = null;
        target.llFollow = null;
        target.ivFollow = null;
        target.tvFollow = null;
        target.tvAddress = null;
        target.tvZanNum = null;
        target.tvFollowNum = null;
        target.tvFansNum = null;
        target.tvNumber = null;
        target.tvSign = null;
        target.tvHeight = null;
        target.tvWeight = null;
        target.tvSanwei = null;
        target.tvCountry = null;
        target.tvMinzu = null;
        target.ivSexNew = null;
        target.tvAgeNew = null;
        target.llSexBg = null;
        target.rvEvaluate = null;
        target.warpLinearLayoutLanguage = null;
        target.mPersonInfoLabel2 = null;
        target.llStyleLab = null;
        target.llSign = null;

        // Removing the listener stops the view from calling back into the fragment after
        // unbinding.
        llFollowView.setOnClickListener(null);
        llFollowView = null;
    }
}
