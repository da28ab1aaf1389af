// Stand-in for Tencent location (com.tencent.map.geolocation.TencentLocationRequest): request settings.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        // Interval and level are only stored here, and nothing reads them.
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
