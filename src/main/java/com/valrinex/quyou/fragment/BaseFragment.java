/*
 * Base fragment that gives subclasses a shared loading dialog and a banner image loader that loads
 * image URLs with Glide.
 */
package com.valrinex.quyou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.youth.banner.loader.ImageLoader;

/**
 * fragment的基类
 */
public class BaseFragment extends Fragment {
    private LoadingDialogView loadingDialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void showLoadingDialog() {
        // The dialog is created on the first show and reused until hideLoadingDialog.
        if (loadingDialogView == null) {
            loadingDialogView = new LoadingDialogView(getActivity(), "");

        }
        loadingDialogView.show();

    }

    protected void hideLoadingDialog() {
        if (loadingDialogView != null) {
            loadingDialogView.dismiss();
        }
        // The reference is dropped after dismissing, so the next show builds a fresh dialog;
        // hiding when no dialog exists does nothing.
        loadingDialogView = null;

    }

    protected class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path must be a String or the cast throws. "a.jpg?x=1&amp;y=2" becomes
            // "a.jpg?x=1&y=2".
            String urlHeader = ((String) path).replaceAll("&amp;", "&");
            Glide.with(context).load(urlHeader).into(imageView);
        }
    }
}
