/*
 * Connects EditUserInfoActivity to its inflated layout: it looks up five views by id and stores
 * them in the activity's public fields. It also gives six views click listeners that call the
 * matching activity methods. Each clicked view is kept in a field so that unbind can remove its
 * listener and drop the reference. After unbind, the activity's view fields are null again.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    private EditUserInfoActivity target;

    /**
     * One field per view that has a click listener, held only so unbind can clear it.
     */
    private View view7f0901cb;
    private View view7f0901ad;
    private View view7f090438;
    private View view7f0904c5;
    private View view7f09032b;
    private View view7f09036e;

    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run, as it
        // does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method in the error raised when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'showImage'");
        // iv_head is both a bound field and a click target, so it is found once, cast, and given a
        // listener.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        view7f0901cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showImage();
            }
        });
        // Views without click handlers are found and cast in a single call each.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
        // From here on each view is only a click target and is not stored in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
        view7f0901ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'selectHead'");
        view7f090438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveData'");
        view7f0904c5 = view;
        // Debounced clicks mean a rapid double tap on save runs saveData, and so sends a request,
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'selectBirthday'");
        view7f09032b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'selectSex'");
        view7f09036e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSex();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second unbind throws instead of clearing bindings that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated call is caught by the check above.
        this.target = null;

        target.ivHead = null;
        target.etName = null;
        target.tvSex = null;
        target.tvBirthday = null;
        target.etSign = null;

        // Removing each listener stops a view that outlives the activity from calling back into
        // it.
        view7f0901cb.setOnClickListener(null);
        view7f0901cb = null;
        view7f0901ad.setOnClickListener(null);
        view7f0901ad = null;
        view7f090438.setOnClickListener(null);
        view7f090438 = null;
        view7f0904c5.setOnClickListener(null);
        view7f0904c5 = null;
        view7f09032b.setOnClickListener(null);
        view7f09032b = null;
        view7f09036e.setOnClickListener(null);
        view7f09036e = null;
    }
}
