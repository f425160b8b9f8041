package com.dorlatix.mustafa.schoolagenda.fragments.utils;

import com.alamkanak.weekview.WeekViewEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleUtils {


    public static String getMonthText(Calendar calendar)
    {
        // Full month name and four-digit year, in the device's default locale.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy");
        String month_name = month_date.format(calendar.getTime());
        return month_name;
    }

    /**
     * The events that start in the given month (1 to 12, as the week view asks for it), so each
     * event is drawn once although the view loads three months at a time. Null events are left out.
     */
    public static List<WeekViewEvent> getEventsOfMonth(List<WeekViewEvent> events, int year, int month)
    {
        List<WeekViewEvent> eventsOfMonth = new ArrayList<>();
        for (WeekViewEvent event : events) {
            if (event != null && event.getStartTime().get(Calendar.YEAR) == year
                    && event.getStartTime().get(Calendar.MONTH) == month - 1) {
                eventsOfMonth.add(event);
            }
        }
        return eventsOfMonth;
    }

}
