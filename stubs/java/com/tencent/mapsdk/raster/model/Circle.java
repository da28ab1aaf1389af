// Stand-in for the Tencent map SDK's Circle overlay (com.tencent.mapsdk.raster.model); the app only declares a field of it.
package com.tencent.mapsdk.raster.model;

public class Circle {
}
