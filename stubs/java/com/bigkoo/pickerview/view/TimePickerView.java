package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's {@code com.bigkoo.pickerview.view.TimePickerView} (not served
 * by any registry): year and month wheels (as setType asks) limited to the range and starting at
 * the set date; submit hands the listener a Date with the chosen year and month, the rest taken
 * from the set date.
 */
public class TimePickerView extends BasePickerView {

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addWheels(LinearLayout wheels) {
        date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        startDate = options.startDate;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
        }
        endDate = options.endDate;
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, 11, 31);
        }
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        int year = Math.min(Math.max(date.get(Calendar.YEAR), startYear), endYear);

        if (options.type[0]) {
            yearPicker = newWheel(wheels.getContext(), wheels);
            String[] years = new String[endYear - startYear + 1];
            for (int i = 0; i < years.length; i++) {
                years[i] = (startYear + i) + "年";
            }
            yearPicker.setMinValue(startYear);
            yearPicker.setMaxValue(endYear);
            yearPicker.setDisplayedValues(years);
            yearPicker.setValue(year);
        }
        if (options.type[1]) {
            monthPicker = newWheel(wheels.getContext(), wheels);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setValue(date.get(Calendar.MONTH));
            updateMonthRange(year);
            if (yearPicker != null) {
                yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        updateMonthRange(newVal);
                    }
                });
            }
        }
    }

    // 起止年份里只能选范围内的月份
    private void updateMonthRange(int year) {
        int minMonth = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) : 0;
        int maxMonth = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) : 11;
        int month = Math.min(Math.max(monthPicker.getValue(), minMonth), maxMonth);
        String[] months = new String[maxMonth - minMonth + 1];
        for (int i = 0; i < months.length; i++) {
            months[i] = (minMonth + i + 1) + "月";
        }
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(month);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar selected = (Calendar) date.clone();
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        if (yearPicker != null) {
            selected.set(Calendar.YEAR, yearPicker.getValue());
        }
        if (monthPicker != null) {
            selected.set(Calendar.MONTH, monthPicker.getValue());
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected.getTime(), v);
        }
    }
}
