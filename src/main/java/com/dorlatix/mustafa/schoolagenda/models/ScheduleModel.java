package com.dorlatix.mustafa.schoolagenda.models;

import java.util.Calendar;

/**
 * One cell of the month grid: a day with its calendar, or a blank leading cell (date false).
 */
public class ScheduleModel {
    private boolean date = true;
    private Calendar calendar;

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
