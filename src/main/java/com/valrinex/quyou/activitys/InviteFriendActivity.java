/*
 * Shows an invite screen with two tabs, an invite list inside a scroll view and an explanation
 * panel, and switches between them through showOnePart. onCreate sets the layout, binds the views
 * and opens the first tab, and onDestroy releases the binding.
 */
package com.valrinex.quyou.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class InviteFriendActivity extends BaseActivity{


    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.line2)
    public View line2;
    @BindView(R.id.tv_invite_num)
    public TextView tvInviteNum;
    @BindView(R.id.rv_invite)
    public RecyclerView rvInvite;
    @BindView(R.id.sv_invite)
    public NestedScrollView svInvite;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.ll_shuoming)
    public LinearLayout llShuoming;

    /**
     * Holds the binding made in onCreate; onDestroy needs it to clear the view fields and
     * listeners.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // Binding must follow setContentView, because the lookups search the inflated layout, and
        // must come before showOnePart, which dereferences the bound views.
        unbinder = ButterKnife.bind(this);

        showOnePart(0);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_invite)
    public void inviteFriend() {

    }

    @OnClick(R.id.ll_invite)
    public void showInviteList() {
        showOnePart(0);
    }
    @OnClick(R.id.ll_note)
    public void showNote() {
        showOnePart(1);
    }

    /**
     * 0 highlights the first tab in purple and shows the scroll view, and 1 does the mirror image;
     * any other value changes nothing. GONE removes the hidden underline and panel from the layout
     * rather than only hiding them.
     */
    public void showOnePart(int number) {
        if (number == 0) {
            tv1.setTextColor(Color.parseColor("#B145BC"));
            line1.setVisibility(View.VISIBLE);
            tv2.setTextColor(Color.parseColor("#999999"));
            line2.setVisibility(View.GONE);

            svInvite.setVisibility(View.VISIBLE);
            llShuoming.setVisibility(View.GONE);
        }

        if (number == 1) {
            tv1.setTextColor(Color.parseColor("#999999"));
            line1.setVisibility(View.GONE);
            tv2.setTextColor(Color.parseColor("#B145BC"));
            line2.setVisibility(View.VISIBLE);

            svInvite.setVisibility(View.GONE);
            llShuoming.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Valid only once per binding; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
