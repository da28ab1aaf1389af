// Stand-in for the Tencent map SDK's BitmapDescriptor (com.tencent.mapsdk.raster.model): a marker icon from a drawable resource.
package com.tencent.mapsdk.raster.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getDrawable(resId);
    }
}
