// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): base of the kit's (platform) fragments.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
