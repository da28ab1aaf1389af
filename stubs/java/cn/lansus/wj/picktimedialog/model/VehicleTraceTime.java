// Stand-in for PickTimeDialog's range model (cn.lansus.wj.picktimedialog.model): start and end of the picked range.
package cn.lansus.wj.picktimedialog.model;

import java.util.Calendar;

public class VehicleTraceTime {
    private final Calendar startTime;
    private final Calendar endTime;

    public VehicleTraceTime(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}
