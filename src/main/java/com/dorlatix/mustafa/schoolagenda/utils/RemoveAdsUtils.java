/*
 * Reports whether less than a day has passed since the stored remove-ads time: a time stored 10
 * hours ago gives 36000000 < 86400000, so true.
 */
package com.dorlatix.mustafa.schoolagenda.utils;

import android.content.Context;

import com.dorlatix.mustafa.schoolagenda.Preferences;

public class RemoveAdsUtils {
    public static boolean removeAds(Context context) {
        long millisecond = Preferences.getRemoveAdsDateMilliSecond(context);
        long currentTime = System.currentTimeMillis();
        long additionalDay = (currentTime - millisecond);
        if(additionalDay < StudyRelatedType.dayInMilliSec) {
            return true;
        }
        return false;
    }
}
