package com.dorlatix.mustafa.schoolagenda.models;

/**
 * Whether a subject has a class on a weekday (0 is Monday, 6 is Sunday).
 */
public class SubjectWeeklyScheduleDayExist {
    private int day;
    private boolean exist;

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
