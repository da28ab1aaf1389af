// Stand-in for Tencent location (com.tencent.map.geolocation.TencentLocation): one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getCity();
}
