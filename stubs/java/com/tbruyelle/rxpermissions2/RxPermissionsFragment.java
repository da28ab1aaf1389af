// Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2): asks the platform and hands back its answer.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults, boolean[] rationale);
    }

    private ResultCallback pending;

    void request(String[] permissions, ResultCallback callback) {
        // Only one callback is held, so a second request before the answer replaces the first,
        // unlike RxPermissions, which keeps a subject per permission.
        pending = callback;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean[] rationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            rationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        ResultCallback callback = pending;
        pending = null;
        callback.onResult(permissions, grantResults, rationale);
    }
}
