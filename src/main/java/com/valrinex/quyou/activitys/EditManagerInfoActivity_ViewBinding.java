/*
 * Connects the activity's annotated fields and click methods to views in its layout. Each required
 * view is looked up by id, assigned to the matching field where there is one, and given a
 * debouncing click listener that calls the named method. The one-argument constructor uses the
 * window's decor view as the search root. unbind clears the fields and listeners and may run only
 * once.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditManagerInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EditManagerInfoActivity target;

    /**
     * Each clickable view is kept so that unbind can remove its listener.
     */
    private View ivHeadView;
    private View cbLineView;
    private View ivBackView;
    private View llChangeView;
    private View tvSaveView;
    private View rlLanagerView;
    private View llBaseInfoView;
    private View rlUseLabView;

    public EditManagerInfoActivity_ViewBinding(EditManagerInfoActivity target) {
        // Binding from the decor view means the content view must already be set, as onCreate does
        // before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public EditManagerInfoActivity_ViewBinding(final EditManagerInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing. Its description string names the field
        // and method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'showImage'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        ivHeadView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap triggers one
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showImage();
            }
        });
        // etSign gets no listener, so it is cast to EditText in one step.
        target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_line, "field 'cbLine' and method 'selectOnlineState'");
        target.cbLine = Utils.castView(view, R.id.cb_line, "field 'cbLine'", ImageView.class);
        cbLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOnlineState();
            }
        });
        // Views that are only click targets have no field in the activity; only the local
        // reference is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change, "method 'selectHead'");
        llChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveData'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_lanager, "method 'selectLanguageLab'");
        rlLanagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLanguageLab();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_base_info, "method 'showBaseInfo'");
        llBaseInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBaseInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_use_lab, "method 'showUserLab'");
        rlUseLabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUserLab();
            }
        });
    }

    @Override
    public void unbind() {
        EditManagerInfoActivity target = this.target;
        // A second call throws IllegalStateException because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivHead = null;
        target.etSign = null;
        target.cbLine = null;
        // Removing each listener drops the anonymous listener's reference to the activity.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        cbLineView.setOnClickListener(null);
        cbLineView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llChangeView.setOnClickListener(null);
        llChangeView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        rlLanagerView.setOnClickListener(null);
        rlLanagerView = null;
        llBaseInfoView.setOnClickListener(null);
        llBaseInfoView = null;
        rlUseLabView.setOnClickListener(null);
        rlUseLabView = null;
    }
}
