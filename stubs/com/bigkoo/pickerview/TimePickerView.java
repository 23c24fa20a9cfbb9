/*
 * Small working replacement of Android-PickerView 3.x's TimePickerView, written for this project: only the members
 * the app calls. show() opens the platform DatePickerDialog when the type shows year, month or day, then a
 * TimePickerDialog when it shows hours or minutes; the chosen moment, kept inside the range, goes to the listener.
 * The wheel's look settings are taken and left to the platform dialogs.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        if (builder.date != null) {
            chosen.setTimeInMillis(builder.date.getTimeInMillis());
        }
        final boolean[] type = builder.type;
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    chosen.set(year, month, dayOfMonth);
                    if (type[3] || type[4]) {
                        showTime(chosen);
                    } else {
                        select(chosen);
                    }
                }
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
            if (builder.startDate != null) {
                dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
            }
            if (builder.endDate != null) {
                dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
            }
            dialog.show();
        } else {
            showTime(chosen);
        }
    }

    private void showTime(final Calendar chosen) {
        new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                chosen.set(Calendar.MINUTE, minute);
                select(chosen);
            }
        }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
    }

    private void select(Calendar chosen) {
        // No dialog picks seconds here. When the type includes seconds, they stay as set by the
        // given date or the current time, whereas the library shows a seconds wheel. Otherwise the
        // seconds and milliseconds are zeroed.
        if (!builder.type[5]) {
            chosen.set(Calendar.SECOND, 0);
            chosen.set(Calendar.MILLISECOND, 0);
        }
        // The time dialog has no range, so a moment past either end is moved onto that end,
        // whereas the library's wheels keep to the range.
        if (builder.startDate != null && chosen.before(builder.startDate)) {
            chosen.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && chosen.after(builder.endDate)) {
            chosen.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        // The view handed over is always null here, whereas the library passes the view that was
        // clicked to confirm.
        builder.listener.onTimeSelect(chosen.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /** Year, month, day, hours, minutes, seconds: which of them are chosen. */
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Null means dialog mode, the only mode here. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        // Look of the wheels: the platform dialogs keep their own.
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) { return this; }
        public Builder isCenterLabel(boolean centerLabel) { return this; }
        public Builder setDividerColor(int color) { return this; }
        public Builder setTextColorCenter(int color) { return this; }
        public Builder setTextColorOut(int color) { return this; }
        public Builder setContentSize(int size) { return this; }
        public Builder setLineSpacingMultiplier(float multiplier) { return this; }
        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
