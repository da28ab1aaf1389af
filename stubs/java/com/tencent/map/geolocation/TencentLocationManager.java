// Stand-in for Tencent location's TencentLocationManager (com.tencent.map.geolocation): reports system properties tencent.location.lat/lng/city (default Macau).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Registers the listener and reports the current fix once on the caller's looper; 0 = registered. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        // The request's interval and level are ignored and no later fixes follow, unlike the SDK,
        // which keeps reporting at the interval until removeUpdates.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(currentFix(), 0, "OK");
            }
        });
        return 0;
    }

    private static TencentLocation currentFix() {
        final double lat = Double.parseDouble(System.getProperty("tencent.location.lat", "22.198745"));
        final double lng = Double.parseDouble(System.getProperty("tencent.location.lng", "113.543873"));
        final String city = System.getProperty("tencent.location.city", "澳门特别行政区");
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lng;
            }

            @Override
            public String getCity() {
                return city;
            }
        };
    }
}
