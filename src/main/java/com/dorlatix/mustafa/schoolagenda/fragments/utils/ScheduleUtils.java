package com.dorlatix.mustafa.schoolagenda.fragments.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleUtils {


    public static String getMonthText(Calendar calendar)
    {
        // Full month name and four-digit year, in the device's default locale.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy");
        String month_name = month_date.format(calendar.getTime());
        return month_name;
    }

}
