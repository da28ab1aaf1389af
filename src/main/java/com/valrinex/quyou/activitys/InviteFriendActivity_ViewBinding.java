/*
 * Binds InviteFriendActivity to its layout. The constructor looks up nine views and assigns them
 * to the activity's public fields. It then wires four clickable views, the back button, the invite
 * button and two tab containers, to the matching activity methods. unbind runs the reverse: it
 * nulls the fields, detaches each listener and drops the binding's own references. The layout must
 * be inflated before construction, and a second unbind throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, which treats an already-null value as a repeated call.
     */
    private InviteFriendActivity target;

    private View ivBackView;
    private View tvInviteView;
    private View llInviteView;
    private View llNoteView;

    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        // Uses the window decor view as root, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        super();
        this.target = target;

        // Each required lookup throws with this description in its message when the id is absent
        // or the view is not a TextView, so a layout change that drops or retypes a view fails at
        // bind time, not later.
        target.tv1 = Utils.findRequiredViewAsType(source,
                R.id.tv_1,
                "field 'tv1'",
                TextView.class);
        // line1 and line2 are plain View fields, so only their presence is checked, not their
        // type.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tv2 = Utils.findRequiredViewAsType(source,
                R.id.tv_2,
                "field 'tv2'",
                TextView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.tvInviteNum = Utils.findRequiredViewAsType(source,
                R.id.tv_invite_num,
                "field 'tvInviteNum'",
                TextView.class);
        target.rvInvite = Utils.findRequiredViewAsType(source,
                R.id.rv_invite,
                "field 'rvInvite'",
                RecyclerView.class);
        target.svInvite = Utils.findRequiredViewAsType(source,
                R.id.sv_invite,
                "field 'svInvite'",
                NestedScrollView.class);
        target.tvNote = Utils.findRequiredViewAsType(source,
                R.id.tv_note,
                "field 'tvNote'",
                TextView.class);
        target.llShuoming = Utils.findRequiredViewAsType(source,
                R.id.ll_shuoming,
                "field 'llShuoming'",
                LinearLayout.class);

        // The four clickable views have no activity field; the binding holds each one only so
        // unbind can remove its listener.
        View backView = Utils.findRequiredView(source,
                R.id.iv_back,
                "method 'finishActivity'");
        this.ivBackView = backView;
        // The debouncing listener suppresses rapid repeated taps, so a double tap does not finish
        // the activity twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });

        View inviteView = Utils.findRequiredView(source,
                R.id.tv_invite,
                "method 'inviteFriend'");
        this.tvInviteView = inviteView;
        inviteView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.inviteFriend();
            }
        });

        View llInviteView = Utils.findRequiredView(source,
                R.id.ll_invite,
                "method 'showInviteList'");
        this.llInviteView = llInviteView;
        llInviteView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.showInviteList();
            }
        });

        View noteView = Utils.findRequiredView(source,
                R.id.ll_note,
                "method 'showNote'");
        this.llNoteView = noteView;
        noteView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.showNote();
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendActivity target = this.target;
        // Fails fast on a second unbind instead of dereferencing the view references nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.line1 = null;
        target.tv2 = null;
        target.line2 = null;
        target.tvInviteNum = null;
        target.rvInvite = null;
        target.svInvite = null;
        target.tvNote = null;
        target.llShuoming = null;

        // Listeners go before the references, since each captures the activity and would keep it
        // alive through the view.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;

        this.tvInviteView.setOnClickListener(null);
        this.tvInviteView = null;

        this.llInviteView.setOnClickListener(null);
        this.llInviteView = null;

        this.llNoteView.setOnClickListener(null);
        this.llNoteView = null;
    }
}
