/*
 * Converts between weekday indexes 0 (Monday) to 6 (Sunday) and day names. getIntDay matches a
 * localized name from string resources, while getStringDay returns a fixed English name.
 */
package com.dorlatix.mustafa.schoolagenda.utils;

import android.content.Context;

import com.dorlatix.mustafa.schoolagenda.R;

public class DatesUtils {

    public static int getIntDay(String day, Context context){
        // The match is exact and case-sensitive against the resource string for the current
        // locale.
        if(day.equals(context.getResources().getString(R.string.Monday))){
            return 0;
        }else if(day.equals(context.getResources().getString(R.string.Tuesday))){
            return 1;
        }else if(day.equals(context.getResources().getString(R.string.Wednesday))){
            return 2;
        }else if(day.equals(context.getResources().getString(R.string.Thursday))){
            return 3;
        }else if(day.equals(context.getResources().getString(R.string.Friday))){
            return 4;
        }else if(day.equals(context.getResources().getString(R.string.Saturday))){
            return 5;
        }else if(day.equals(context.getResources().getString(R.string.Sunday))){
            return 6;
        }

        // A name that matches no weekday also returns 0, so a miss cannot be told apart from
        // Monday.
        return 0;
    }

    public static String getStringDay(int day){
        // Any index outside 0 to 6, such as 7 or -1, keeps this Monday default.
        String dayName = "Monday";
        switch (day) {
            case 0:
                dayName = "Monday";
                break;
            case 1:
                dayName = "Tuesday";
                break;
            case 2:
                dayName = "Wednesday";
                break;
            case 3:
                dayName = "Thursday";
                break;
            case 4:
                dayName = "Friday";
                break;
            case 5:
                dayName = "Saturday";
                break;
            case 6:
                dayName = "Sunday";
                break;
        }
        return dayName;
    }
}
