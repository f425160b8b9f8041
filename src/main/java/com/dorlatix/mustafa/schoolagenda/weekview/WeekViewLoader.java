package com.dorlatix.mustafa.schoolagenda.weekview;

import com.alamkanak.weekview.WeekViewEvent;

import java.util.Calendar;
import java.util.List;

/**
 * The week view event loader is in charge to load the {@code WeekViewEvent}s correspondent to a specific period index.
 */
public interface WeekViewLoader {
    /**
     * Load the events correspondent to the provided period index.
     */
    public List<? extends WeekViewEvent> onLoad(int periodIndex);

    /**
     * Returns the period index a day is in.
     */
    public double toWeekViewPeriodIndex(Calendar date);
}
