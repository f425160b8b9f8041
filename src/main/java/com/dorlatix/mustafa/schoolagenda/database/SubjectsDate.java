/*
 * Sugar ORM record for one weekly class slot: which subject, which weekday, and the start and end
 * times. The day field counts from 0 for Monday to 6 for Sunday. whichDayOfWeek, getDayString and
 * the constructor's date arithmetic all use that scale, so the queries for today's and tomorrow's
 * classes match the stored rows. The slot's Calendars sit on a fixed reference week, so only their
 * weekday and time of day carry meaning. getWeekViewEvent turns them into the week-view library's
 * event type, with the subject's name and colour.
 */
package com.dorlatix.mustafa.schoolagenda.database;

import com.alamkanak.weekview.WeekViewEvent;
import com.dorlatix.mustafa.schoolagenda.models.SubjectWeeklyScheduleDayExist;
import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SubjectsDate extends SugarRecord {
    private Calendar startcalendar, endcalendar;
    private int classhour, classminute, day, subjectid;


    public SubjectsDate() {
    }

    /**
     * The parameter order puts the end hour and minute first. The end calendar is a clone of the
     * start with only its hour and minute replaced, so it falls on the same day; e.g. day 2 from
     * 09:00 to 10:30 gives Wednesday 09:00 and Wednesday 10:30 of the reference week.
     */
    public SubjectsDate(int classendhour, int classendminute, int classhour, int classminute, int day, int subjectid) {


        this.classhour = classhour;
        this.classminute = classminute;
        this.day = day;
        this.subjectid = subjectid;

        startcalendar = Calendar.getInstance();
        endcalendar = Calendar.getInstance();

        startcalendar.set(Calendar.YEAR, 2000);  // January 3rd, 2000 is a Monday; only the weekday has a meaning
        startcalendar.set(Calendar.MONTH, Calendar.JANUARY);
        startcalendar.set(Calendar.DAY_OF_MONTH, 3);
        startcalendar.set(Calendar.HOUR_OF_DAY, classhour);
        startcalendar.set(Calendar.MINUTE, classminute);
        // Adding day to the Monday gives the slot's weekday, e.g. day 4 lands on Friday.
        startcalendar.add(Calendar.DATE, day);

        endcalendar = (Calendar)startcalendar.clone();
        endcalendar.set(Calendar.HOUR_OF_DAY, classendhour);
        endcalendar.set(Calendar.MINUTE, classendminute);

    }

    public WeekViewEvent getWeekViewEvent(){
        // subjectid is an int here and is widened to long for the lookup; a missing subject makes
        // this method return null, which callers have to handle.
        Subject subject = Subject.findById(Subject.class, subjectid);

        if(subject != null){
            Calendar shownEndCalendar = (Calendar)endcalendar.clone();
            // The event shown ends one minute early, so a 09:00 to 10:00 class is passed on as
            // 09:00 to 09:59, while the stored endcalendar is left unchanged.
            shownEndCalendar.add(Calendar.MINUTE, -1);

            WeekViewEvent weekViewEvent = new WeekViewEvent(getId(), subject.getName(), startcalendar, shownEndCalendar );
            weekViewEvent.setColor(subject.getColor());
            weekViewEvent.setId(getId());
            return weekViewEvent;

        }else {
            return null;
        }

    }

    public Calendar getStartcalendar() {
        return startcalendar;
    }

    public void setStartcalendar(Calendar startcalendar) {
        this.startcalendar = startcalendar;
    }

    public Calendar getEndcalendar() {
        return endcalendar;
    }

    public void setEndcalendar(Calendar endcalendar) {
        this.endcalendar = endcalendar;
    }

    public int getClasshour() {
        return classhour;
    }

    public void setClasshour(int classhour) {
        this.classhour = classhour;
    }

    public int getClassminute() {
        return classminute;
    }

    public void setClassminute(int classminute) {
        this.classminute = classminute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getStartDateTimeString(){
        // hh:mm a is a 12-hour clock, e.g. 13:45 prints as 01:45 PM.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        String formatteddate = format.format(getStartcalendar().getTime());
        return formatteddate;
    }

    public String getEndDateTimeString(){
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        return format.format(getEndcalendar().getTime());
    }

    /**
     * Days outside 0 to 6 fall back to Monday instead of failing.
     */
    public String getDayString(){
        switch (getDay()) {
            case 0:
                return "Monday";

            case 1:
                return "Tuesday";

            case 2:
                return "Wednesday";

            case 3:
                return "Thursday";

            case 4:
                return "Friday";

            case 5:
                return "Saturday";

            case 6:
                return "Sunday";

            default:
                return "Monday";

        }
    }

    /**
     * The letters are not unique: Tuesday and Thursday both give T, and Saturday and Sunday both
     * give S.
     */
    public String getDayStringShort(){
        switch (getDay()) {
            case 0:
                return "M";

            case 1:
                return "T";

            case 2:
                return "W";

            case 3:
                return "T";

            case 4:
                return "F";

            case 5:
                return "S";

            case 6:
                return "S";

            default:
                return "M";

        }
    }

    /**
     * The returned object always carries dayId; exist is true when at least one slot of this
     * subject falls on that day, duplicates included.
     */
    public static SubjectWeeklyScheduleDayExist subjectInDayExists(long subjectId, int dayId){

        List<SubjectsDate> subjectDatesThatHaveSameSubjectIdAndDay = SubjectsDate.find(SubjectsDate.class, "subjectid="+ subjectId +" AND day=" + dayId,null );
        SubjectWeeklyScheduleDayExist subjectWeeklyScheduleDayExist = new SubjectWeeklyScheduleDayExist();

        if(subjectDatesThatHaveSameSubjectIdAndDay.size() > 0){
            subjectWeeklyScheduleDayExist.setDay(dayId);
            subjectWeeklyScheduleDayExist.setExist(true);
            return subjectWeeklyScheduleDayExist;
        }else {
            subjectWeeklyScheduleDayExist.setDay(dayId);
            subjectWeeklyScheduleDayExist.setExist(false);
            return subjectWeeklyScheduleDayExist;
        }
    }

    public static List<SubjectsDate> getSubjectDatesTodayAscending(){
        Integer weekdayToday = SubjectsDate.whichDayOfWeek(Calendar.getInstance());
        // Sorting on classhour and then classminute orders the slots by start time, e.g. 08:30
        // before 09:15 before 13:00.
        List<SubjectsDate> subjectsDates = SubjectsDate.find(SubjectsDate.class, "day = " + weekdayToday, null,null,"classhour ASC,classminute ASC", null);


        return subjectsDates;
    }

    public static List<SubjectsDate> getSubjectDatesTomorrowAscending(){
        Calendar calendar = Calendar.getInstance();
        // Adding a day to the real date wraps the week, so on a Sunday tomorrow is Monday, day 0.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Integer weekdayTomorrow = SubjectsDate.whichDayOfWeek(calendar);


        List<SubjectsDate> subjectsDates = SubjectsDate.find(SubjectsDate.class, "day = " + weekdayTomorrow, null,null,"classhour ASC,classminute ASC", null);

        return subjectsDates;

    }

    /**
     * Maps Calendar's Sunday-first DAY_OF_WEEK constants onto this class's Monday-first scale of 0
     * to 6; it returns null only for a value outside the seven weekdays.
     */
    public static Integer whichDayOfWeek(Calendar calendar){
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ) {
            return 0;
        } else if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ) {
            return 1;
        } else if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ) {
            return 2;
        } else if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ) {
            return 3;
        } else if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ) {
            return 4;
        } else if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ) {
            return 5;
        } else if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ) {
            return 6;
        }else {
            return null;
        }

    }



}
