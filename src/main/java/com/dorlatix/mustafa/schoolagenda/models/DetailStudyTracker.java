/*
 * Mutable holder for one study session: a title, a study duration, the start time as a Calendar
 * and a study tracker id, all set by the constructor, each with a plain getter and setter.
 */
package com.dorlatix.mustafa.schoolagenda.models;

import java.util.Calendar;

public class DetailStudyTracker {
    private String title;
    private long studyTime;
    //study start time
    private Calendar startTime ;

    private long studyTrackerId;

    public DetailStudyTracker(String title, long studyTime, Calendar startTime, long studyTrackerId) {
        this.title = title;
        this.studyTime = studyTime;
        // The Calendar is stored by reference, so later changes made through the caller's object
        // also show through getStartTime.
        this.startTime = startTime;
        this.studyTrackerId = studyTrackerId;
    }

    public long getStudyTrackerId() {return studyTrackerId;}

    public void setStudyTrackerId(long studyTrackerId) {this.studyTrackerId = studyTrackerId;}

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

}
