// Stand-in for lvfq pickerview's TimePickerView (com.lvfq.pickerview): the wheel-set type the app's PickerViewUtil reads.
package com.lvfq.pickerview;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }
}
