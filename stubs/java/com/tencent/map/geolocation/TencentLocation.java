// Stand-in for Tencent location (com.tencent.map.geolocation.TencentLocation): one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getCity();
}
