/*
 * Connects CommentDetailActivity to its layout. Each annotated field is looked up by id in the
 * given root view and cast to its declared type, and three views get click listeners that call the
 * activity's handler methods. The tv_comment view is both a field and a click target. unbind
 * undoes all of this once by nulling the fields and removing the listeners; a second call throws
 * IllegalStateException.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means unbinding has already happened.
     */
    private CommentDetailActivity target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View view2131297342;

    private View view2131296833;

    private View view2131296685;

    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
        // text names the field in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'etComment' and method 'showCommentInput'");
        target.etComment = Utils.castView(view, R.id.tv_comment, "field 'etComment'", TextView.class);
        view2131297342 = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap opens the editor
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCommentInput();
            }
        });
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'likeComment'");
        view2131296833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.likeComment();
            }
        });
    }

    @Override
    public void unbind() {
        CommentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvLikeNum = null;
        target.ivLike = null;
        target.etComment = null;
        target.rvComment = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners stops these views from calling into the destroyed activity.
        view2131297342.setOnClickListener(null);
        view2131297342 = null;
        view2131296833.setOnClickListener(null);
        view2131296833 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
    }
}
