package com.dorlatix.mustafa.schoolagenda;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the study period chosen on the study screen, whether the user is
 * premium, and whether (and when) the review button was used.
 */
public class Preferences {
    private static final String STUDY_TIME_TIME_NAME = "studyTimeTimeName";
    private static final String REVIEWED = "reviewed";
    private static final String REVIEWED_NEW = "reviewedNew";
    private static final String REMOVE_ADS_DATE = "removeAdsDate";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * "Day", "Week", "Month" or "All"; "Day" when nothing is stored.
     */
    public static String getStudyTimeTimeName(Context context) {
        return get(context).getString(STUDY_TIME_TIME_NAME, "Day");
    }

    public static void setStudyTimeTimeName(Context context, String name) {
        get(context).edit().putString(STUDY_TIME_TIME_NAME, name).apply();
    }

    /**
     * Marks the user premium, after a purchase.
     */
    public static void reviewing(Context context) {
        get(context).edit().putBoolean(REVIEWED, true).apply();
    }

    public static boolean isReviewed(Context context) {
        return get(context).getBoolean(REVIEWED, false);
    }

    /**
     * The review button was used now: it stays hidden, and ads are removed for a day from now.
     */
    public static void setAsReviewed(Context context) {
        get(context).edit().putBoolean(REVIEWED_NEW, true)
                .putLong(REMOVE_ADS_DATE, System.currentTimeMillis()).apply();
    }

    public static boolean isReviewedNew(Context context) {
        return get(context).getBoolean(REVIEWED_NEW, false);
    }

    public static long getRemoveAdsDateMilliSecond(Context context) {
        return get(context).getLong(REMOVE_ADS_DATE, 0);
    }
}
