// Stand-in for PickTimeDialog's TimePickerView (cn.lansus.wj.picktimedialog): which wheels the range picker shows.
package cn.lansus.wj.picktimedialog;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }
}
