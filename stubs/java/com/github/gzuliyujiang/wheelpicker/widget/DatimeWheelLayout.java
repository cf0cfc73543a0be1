// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// six wheels (year, month, day, hour, minute, second), each followed by its label, kept within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatimeWheelLayout extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final TextView[] labels = new TextView[6];
    private final int[] selected = new int[6];
    private int[] start;
    private int[] end;

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheels[i] = new WheelView(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill(index + 1);
                }
            });
            labels[i] = new TextView(context);
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(labels[i]);
        }
        setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
    }

    public void setDateMode(int dateMode) {
        show(0, dateMode == DateMode.YEAR_MONTH_DAY || dateMode == DateMode.YEAR_MONTH);
        show(1, dateMode != DateMode.NONE);
        show(2, dateMode == DateMode.YEAR_MONTH_DAY || dateMode == DateMode.MONTH_DAY);
    }

    /**
     * Any mode but NONE shows hours from 0 to 23 and minutes, and shows seconds only for
     * HOUR_24_HAS_SECOND; no AM/PM wheel exists here, while AndroidPicker's 12-hour modes add one.
     */
    public void setTimeMode(int timeMode) {
        show(3, timeMode != TimeMode.NONE);
        show(4, timeMode != TimeMode.NONE);
        show(5, timeMode == TimeMode.HOUR_24_HAS_SECOND);
    }

    /** Both ends are allowed; the selection starts at the start. */
    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        start = parts(startValue);
        end = parts(endValue);
        System.arraycopy(start, 0, selected, 0, 6);
        refill(0);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        labels[0].setText(year);
        labels[1].setText(month);
        labels[2].setText(day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        labels[3].setText(hour);
        labels[4].setText(minute);
        labels[5].setText(second);
    }

    public int getSelectedYear() {
        return selected[0];
    }

    public int getSelectedMonth() {
        return selected[1];
    }

    public int getSelectedDay() {
        return selected[2];
    }

    public int getSelectedHour() {
        return selected[3];
    }

    public int getSelectedMinute() {
        return selected[4];
    }

    public int getSelectedSecond() {
        return selected[5];
    }

    private void show(int index, boolean visible) {
        wheels[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        labels[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static int[] parts(DatimeEntity entity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(entity.toTimeInMillis());
        int[] parts = new int[6];
        for (int i = 0; i < 6; i++) {
            parts[i] = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return parts;
    }

    /**
     * Refills the wheels from index on. A wheel is bounded by the range's end only while every
     * wheel before it sits on that end's value.
     */
    private void refill(int from) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            if (i >= from) {
                int min = atStart ? start[i] : (i == 1 || i == 2 ? 1 : 0);
                int max = atEnd ? end[i] : lastValue(i);
                List<Integer> values = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    values.add(v);
                }
                int value = Math.max(min, Math.min(max, selected[i]));
                wheels[i].setData(values, value - min);
            }
            selected[i] = (Integer) wheels[i].getCurrentItem();
            atStart = atStart && selected[i] == start[i];
            atEnd = atEnd && selected[i] == end[i];
        }
    }

    private int lastValue(int index) {
        switch (index) {
            case 1:
                return 12;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(selected[0], selected[1] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }
}
