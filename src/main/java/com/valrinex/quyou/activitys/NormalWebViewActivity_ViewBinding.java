/*
 * Connects NormalWebViewActivity to its layout in the ButterKnife way. The constructor looks up
 * each required view by id under the given root and stores it in the activity's public fields. It
 * also attaches a debounced click listener on iv_back that calls closeActivity. unbind reverses
 * this by nulling the fields and removing the listener.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class NormalWebViewActivity_ViewBinding implements Unbinder {
    private NormalWebViewActivity target;

    private View ivBackView;

    public NormalWebViewActivity_ViewBinding(NormalWebViewActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public NormalWebViewActivity_ViewBinding(final NormalWebViewActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has the wrong type, the lookup throws, and the quoted
        // description names the field in the message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'closeActivity'");
        // The back view is kept only so unbind can detach its listener later.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeActivity();
            }
        });
    }

    @Override
    public void unbind() {
        NormalWebViewActivity target = this.target;
        // target doubles as the bound flag: it is cleared here, so a second unbind call is
        // detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.pg1 = null;
        target.tvTitle = null;
        target.llRoot = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
