// Stand-in for the Tencent map SDK's BitmapDescriptorFactory (com.tencent.mapsdk.raster.model): makes marker icons.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
