/*
 * Shows the invite feature page from fragment_invite_function and turns on nested scrolling for
 * its bound ScrollView.
 */
package com.valrinex.quyou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

/**
 * 邀请好友的功能介绍页
 */
public class InviteFuctionFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the XML root are not applied at
        // inflation.
        View view = inflater.inflate(R.layout.
                fragment_invite_function, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Lets the ScrollView pass unconsumed scroll on to a nested-scrolling parent.
        scrollView.setNestedScrollingEnabled(true);
        return view;
    }


}
