/*
 * Builds bottom-anchored AlertDialogs that hold NumberPicker wheels: one list column, three
 * independent list columns, or year/month/optional day columns. Each public method lays its wheels
 * side by side with equal weight and shows the dialog through show. The chosen indices or a
 * formatted date reach the caller's callback only when "確定" is pressed.
 */
package com.valrinex.quyou.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部滚轮选择器
 */
public class PickerViewUtil {

    public static class Util {

        /**
         * 单列滚轮，确定时回调选中的位置
         */
        public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click,
                                                  String title, int selectedIndex) {
            LinearLayout layout = row(context);
            // wheel clamps the preselected index into the list's range, so -1 or a too-large index
            // selects the first or last entry.
            final NumberPicker picker = wheel(context, list, selectedIndex);
            layout.addView(picker, weight());
            show(context, title, layout, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback gets the picker as the view, and its value is the zero-based
                    // index into list.
                    click.onClick(picker, picker.getValue());
                }
            });
        }

        /**
         * 三列互不联动的滚轮（胸围、腰围、臀围）
         */
        public static void alertBottomWheelOptionCoustom(Context context, String title, ArrayList<?> list1,
                                                         ArrayList<?> list2, ArrayList<?> list3,
                                                         final OnCoustomWheelViewClick2 click,
                                                         int index1, int index2, int index3) {
            final LinearLayout layout = row(context);
            final NumberPicker p1 = wheel(context, list1, index1);
            final NumberPicker p2 = wheel(context, list2, index2);
            final NumberPicker p3 = wheel(context, list3, index3);
            layout.addView(p1, weight());
            layout.addView(p2, weight());
            layout.addView(p3, weight());
            show(context, title, layout, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each value is an index into its own list; turning one wheel never changes
                    // the others.
                    click.onClick(layout, p1.getValue(), p2.getValue(), p3.getValue());
                }
            });
        }

        /**
         * 年月（日）选择，确定时按 format 格式化后回调
         *
         * @param month 预选月份，同 Calendar.MONTH（0 起）
         */
        public static void alertTimerPicker(int startYear, int endYear, Context context, TimePickerView.Type type,
                                            final String format, String title, int year, int month, int day,
                                            final TimerPickerCallBack callBack) {
            LinearLayout layout = row(context);
            final NumberPicker yearPicker = number(context, startYear, endYear, year);
            // The month wheel shows 1 to 12, so the zero-based month is shifted up by one here and
            // back down when the date is built.
            final NumberPicker monthPicker = number(context, 1, 12, month + 1);
            // The day wheel is always created, but it is added and read only when type is
            // YEAR_MONTH_DAY.
            final NumberPicker dayPicker = number(context, 1, 31, day);
            layout.addView(yearPicker, weight());
            layout.addView(monthPicker, weight());
            final boolean withDay = type == TimePickerView.Type.YEAR_MONTH_DAY;
            if (withDay) {
                layout.addView(dayPicker, weight());
                NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Changing the year or month recomputes the day limit; for example, moving
                        // to February 2023 caps the wheel at 28, and NumberPicker lowers a larger
                        // day to that maximum.
                        dayPicker.setMaxValue(daysOf(yearPicker.getValue(), monthPicker.getValue()));
                    }
                };
                yearPicker.setOnValueChangedListener(fixDays);
                monthPicker.setOnValueChangedListener(fixDays);
                // Sets the day limit for the preselected month before the dialog shows, since the
                // listener fires only on user changes.
                dayPicker.setMaxValue(daysOf(yearPicker.getValue(), monthPicker.getValue()));
            }
            show(context, title, layout, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    // clear() zeroes the time fields, so the date is midnight. Without a day wheel
                    // the first of the month is used; for example, 2023 and 5 with "yyyy-MM" give
                    // "2023-05".
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, withDay ? dayPicker.getValue() : 1);
                    callBack.onTimeSelect(new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime()));
                }
            });
        }

        private static int daysOf(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // month here is one-based like the wheel and is converted to Calendar's zero-based
            // month; for example, 2024 and 2 give 29 days.
            calendar.set(year, month - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        private static LinearLayout row(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            return layout;
        }

        private static LinearLayout.LayoutParams weight() {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        }

        private static NumberPicker wheel(Context context, List<?> list, int selected) {
            NumberPicker picker = new NumberPicker(context);
            // An empty list still gets one blank entry, since the range 0..0 needs at least one
            // displayed value.
            String[] values = new String[Math.max(1, list.size())];
            values[0] = "";
            for (int i = 0; i < list.size(); i++) {
                values[i] = String.valueOf(list.get(i));
            }
            picker.setMinValue(0);
            // Indices 0 to size-1 map one-to-one onto the values, so getValue returns the list
            // position.
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            // Wrapping is off, so the wheel stops at the first and last entries instead of
            // cycling.
            picker.setWrapSelectorWheel(false);
            // Blocking descendant focus keeps the inner edit field from taking focus and opening
            // the keyboard on tap.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
            return picker;
        }

        private static NumberPicker number(Context context, int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            // max is raised to min if smaller, and value is then clamped into min..max, so an
            // out-of-range preselection shows the nearest end.
            picker.setMaxValue(Math.max(min, max));
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setValue(Math.max(min, Math.min(value, max)));
            return picker;
        }

        private static void show(Context context, String title, View content, DialogInterface.OnClickListener ok) {
            // The negative button has no listener, so it only dismisses the dialog; an empty title
            // leaves the dialog untitled.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(content)
                    .setPositiveButton("確定", ok)
                    .setNegativeButton("取消", null);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            AlertDialog dialog = builder.create();
            // Gravity is set before show, so the dialog appears at the bottom of the screen.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
        }

        public interface OnWheelViewClick {
            void onClick(View view, int position);

            void onClick(View view, int position1, int position2);
        }

        public interface OnCoustomWheelViewClick2 {
            void onClick(View view, int position1, int position2, int position3);
        }

        public interface TimerPickerCallBack {
            void onTimeSelect(String date);
        }
    }
}
