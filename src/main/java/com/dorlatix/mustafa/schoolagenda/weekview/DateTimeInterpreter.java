package com.dorlatix.mustafa.schoolagenda.weekview;

import java.util.Calendar;

/**
 * The date interpreter will be used to convert a Calendar object into a date and time string.
 */
public interface DateTimeInterpreter {
    /**
     * Interpret a date from a Calendar object into a date string.
     * @param date The date as a Calendar object.
     * @return A date string in the form of for example 10/23
     */
    public String interpretDate(Calendar date);

    /**
     * Interpret an hour as a time string.
     * @param hour The hour to be translated.
     * @return A time string in the form of for example 4 pm
     */
    public String interpretTime(int hour);
}
