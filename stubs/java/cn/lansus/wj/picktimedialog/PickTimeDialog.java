// Stand-in for PickTimeDialog (cn.lansus.wj.picktimedialog): a bottom dialog of start/end date wheels, capped at the max time, that reports the range.
package cn.lansus.wj.picktimedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.lansus.wj.picktimedialog.listener.IPickTimeDialogListener;
import cn.lansus.wj.picktimedialog.model.VehicleTraceTime;

import java.util.Calendar;

public class PickTimeDialog {
    private static final int YEARS = 10;

    private final Activity activity;
    private Calendar maxTime = Calendar.getInstance();
    private IPickTimeDialogListener listener;
    private TimePickerView.Type type = TimePickerView.Type.YEAR_MONTH_DAY;
    private Dialog dialog;
    private Row start;
    private Row end;

    public interface onKeyListener {
        void run(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent);
    }

    public PickTimeDialog(Activity activity) {
        this.activity = activity;
    }

    public PickTimeDialog setMaxTime(Calendar maxTime) {
        this.maxTime = (Calendar) maxTime.clone();
        return this;
    }

    public PickTimeDialog setOnPickTimeDialogListener(IPickTimeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the dialog and shows it. */
    public PickTimeDialog create() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        start = new Row(root, "開始");
        end = new Row(root, "結束");

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button ok = new Button(activity);
        ok.setText("確定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        applyType();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return this;
    }

    /** A tap outside closes it. */
    public PickTimeDialog cantlable() {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return this;
    }

    public PickTimeDialog setOnKeyListener(final onKeyListener keyListener) {
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    keyListener.run(d, keyCode, event);
                    return true;
                }
            });
        }
        return this;
    }

    public PickTimeDialog setType(TimePickerView.Type type) {
        this.type = type;
        applyType();
        return this;
    }

    public PickTimeDialog setCancel(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    private void applyType() {
        if (start != null) {
            int visibility = type == TimePickerView.Type.YEAR_MONTH ? View.GONE : View.VISIBLE;
            start.day.setVisibility(visibility);
            end.day.setVisibility(visibility);
        }
    }

    private void confirm() {
        Calendar from = start.value();
        Calendar to = end.value();
        if (from.after(to)) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(new VehicleTraceTime(from, to));
        }
    }

    /** One line of year / month / day wheels; dates after maxTime can't be picked. */
    private class Row implements NumberPicker.OnValueChangeListener {
        final NumberPicker year;
        final NumberPicker month;
        final NumberPicker day;

        Row(LinearLayout parent, String label) {
            TextView title = new TextView(activity);
            title.setText(label);
            parent.addView(title);
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            int maxYear = maxTime.get(Calendar.YEAR);
            year = wheel(line, maxYear - YEARS, maxYear, maxYear);
            month = wheel(line, 1, 12, maxTime.get(Calendar.MONTH) + 1);
            day = wheel(line, 1, 31, maxTime.get(Calendar.DAY_OF_MONTH));
            parent.addView(line);
            limit();
        }

        private NumberPicker wheel(LinearLayout line, int min, int max, int value) {
            NumberPicker picker = new NumberPicker(activity);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
            line.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            limit();
        }

        private void limit() {
            boolean lastYear = year.getValue() == maxTime.get(Calendar.YEAR);
            month.setMaxValue(lastYear ? maxTime.get(Calendar.MONTH) + 1 : 12);
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year.getValue(), month.getValue() - 1, 1);
            boolean lastMonth = lastYear && month.getValue() == maxTime.get(Calendar.MONTH) + 1;
            day.setMaxValue(lastMonth ? maxTime.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        Calendar value() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            int dayOfMonth = type == TimePickerView.Type.YEAR_MONTH ? 1 : day.getValue();
            calendar.set(year.getValue(), month.getValue() - 1, dayOfMonth);
            return calendar;
        }
    }
}
