/*
 * Sugar ORM record for one study session: its subject, a description, start and end Calendars, its
 * length in timeinmillisec and its start in starttimeinmilli. The two static queries read these
 * rows for a period named by a string. Both take midnight today, step back a number of days, and
 * keep sessions whose starttimeinmilli is at or after that point. getStudyTimeGroupedBySubjects
 * sums the lengths per subject, while getDetailStudyTracker lists one subject's sessions one by
 * one.
 */
package com.dorlatix.mustafa.schoolagenda.database;

import com.dorlatix.mustafa.schoolagenda.models.DetailStudyTracker;
import com.dorlatix.mustafa.schoolagenda.models.StudyTimeGroupedBySubjects;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Studytracker extends SugarRecord {
    /**
     * The period filters read starttimeinmilli, not StartTime, and the totals add up
     * timeinmillisec, so both longs must be set for a session to be counted.
     */
    private long studyrelatedid, subjectid, timeinmillisec, starttimeinmilli;
    private String description = "";
    private Calendar StartTime, endTime;

    public Studytracker() {
    }

    /**
     * Sets every field except studyrelatedid, which stays 0 unless setStudyrelatedid is called.
     */
    public Studytracker(String description, Calendar startTime, Calendar endTime, long subjectid, long timeinmillisec, long starttimeinmilli) {
        this.description = description;
        StartTime = startTime;
        this.endTime = endTime;
        this.subjectid = subjectid;
        this.timeinmillisec = timeinmillisec;
        this.starttimeinmilli = starttimeinmilli;

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Calendar getStartTime() {
        return StartTime;
    }

    public void setStartTime(Calendar startTime) {
        StartTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public long getStudyrelatedid() {
        return studyrelatedid;
    }

    public void setStudyrelatedid(long studyrelatedid) {
        this.studyrelatedid = studyrelatedid;
    }

    public long getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(long subjectid) {
        this.subjectid = subjectid;
    }

    public long getTimeinmillisec() {
        return timeinmillisec;
    }

    public void setTimeinmillisec(long timeinmillisec) {
        this.timeinmillisec = timeinmillisec;
    }

    public long getStarttimeinmilli() {
        return starttimeinmilli;
    }

    public void setStarttimeinmilli(long starttimeinmilli) {
        this.starttimeinmilli = starttimeinmilli;
    }

    public static List<StudyTimeGroupedBySubjects> getStudyTimeGroupedBySubjects(String Day_Week_Month_All) {

        // Truncating to midnight makes the period whole days: for "Day" the cut-off is 00:00
        // yesterday, so sessions from both yesterday and today count, and "Week" reaches back to
        // 00:00 seven days ago.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        if ("Day".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -1);
        } else if ("Week".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -7);
        } else if ("Month".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -30);
        } else if ("Year".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -365);
        } else if ("All".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -5000);
        } else {
            // Any other string, including null, falls back to the "Day" period; "All" is a
            // 5000-day span, about 13.7 years, not an unbounded query.
            calendar.add(Calendar.DATE, -1);
        }


        List<StudyTimeGroupedBySubjects> studyTimeGroupedBySubjectsListToReturn = new ArrayList<>();
        // Each subject is queried in turn, one query per subject, and the result follows the order
        // that listAll returns.
        List<Subject> subjectsList = Subject.listAll(Subject.class);

        for (int i = 0; i < subjectsList.size(); i++) {
            String currentSubjectId = String.valueOf(subjectsList.get(i).getId());

            long calendarDateInMillis = calendar.getTimeInMillis();
            List<Studytracker> studytrackers = Studytracker.find(Studytracker.class, "subjectid = " + currentSubjectId + " AND starttimeinmilli >= " + calendarDateInMillis, null);

            // Subjects with no session in the period are left out instead of appearing with a zero
            // total.
            if (studytrackers.size() > 0) {

                long timeInmilliSecs = 0;
                for (int p = 0; p < studytrackers.size(); p++) {
                    timeInmilliSecs += studytrackers.get(p).getTimeinmillisec();
                }
                // Totals stay in milliseconds; e.g. sessions of 1,800,000 and 2,700,000 ms give
                // 4,500,000 ms, which is 75 minutes.
                StudyTimeGroupedBySubjects studyTimeGroupedBySubjects = new StudyTimeGroupedBySubjects(subjectsList.get(i).getName(), timeInmilliSecs, subjectsList.get(i).getColor(), subjectsList.get(i).getId());
                studyTimeGroupedBySubjectsListToReturn.add(studyTimeGroupedBySubjects);
            }

        }

        return studyTimeGroupedBySubjectsListToReturn;

    }

    /**
     * Same period rules as getStudyTimeGroupedBySubjects, but for one subject with the newest
     * sessions first. Keep both in step so totals and details cover the same span.
     */
    public static List<DetailStudyTracker> getDetailStudyTracker(String Day_Week_Month_All, long subjectid) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        if ("Day".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -1);
        } else if ("Week".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -7);
        } else if ("Month".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -30);
        } else if ("Year".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -365);
        } else if ("All".equals(Day_Week_Month_All)) {
            calendar.add(Calendar.DATE, -5000);
        } else {
            calendar.add(Calendar.DATE, -1);
        }

        List<DetailStudyTracker> detailStudyTrackersToReturn = new ArrayList<>();

        long calendarDateInMillis = calendar.getTimeInMillis();
        List<Studytracker> studytrackers = find(Studytracker.class, "subjectid = " + subjectid + " AND starttimeinmilli >= " + calendarDateInMillis, null, null, "starttimeinmilli DESC", null);

        if (studytrackers.size() > 0) {


            for (int i = 0; i < studytrackers.size(); i++) {
                try {
                    // Each session looks up its subject by its own subjectid to get the name; an
                    // exception while building a row, such as when that subject no longer exists,
                    // drops only that row and the loop goes on.
                    Subject subject = Subject.findById(Subject.class, studytrackers.get(i).getSubjectid());

                    // The row carries the session's database id, so a caller can find that exact
                    // Studytracker row again.
                    DetailStudyTracker detailStudyTracker = new DetailStudyTracker(subject.getName(), studytrackers.get(i).getTimeinmillisec(), studytrackers.get(i).getStartTime(), studytrackers.get(i).getId());

                    detailStudyTrackersToReturn.add(detailStudyTracker);
                } catch (Exception e) {
                }
            }
        }

        return detailStudyTrackersToReturn;

    }

}
