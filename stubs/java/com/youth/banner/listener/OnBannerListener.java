// Stand-in for the Banner library's OnBannerListener (com.youth.banner.listener): page click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index into the list given to setImages. */
    void OnBannerClick(int position);
}
