package com.dorlatix.mustafa.schoolagenda.database;

import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * A homework, quiz, project or exam (type 1 to 4, as in StudyRelatedType) of a subject, due on a
 * day. The due date is also kept in millis for range queries and as a day string for grouping.
 */
public class Studyrelated extends SugarRecord {
    String title, note, duedatestr;
    long subjectid, duedateinmillis;
    int type;
    boolean done;
    Calendar dueDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(long subjectid) {
        this.subjectid = subjectid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public Calendar getDueDate() {
        return dueDate;
    }

    public void setDueDate(Calendar dueDate) {
        this.dueDate = dueDate;
        this.duedateinmillis = dueDate.getTimeInMillis();
        this.duedatestr = calendarToDateStr(dueDate);
    }

    public long getDuedateinmillis() {
        return duedateinmillis;
    }

    public String getDuedatestr() {
        return duedatestr;
    }

    /**
     * The day of the calendar as text, for example "25/12/2026"; tasks due that day share it.
     */
    public static String calendarToDateStr(Calendar calendar) {
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    public static List<Studyrelated> getStudyrelatedListByDate(String dateStr) {
        return find(Studyrelated.class, "duedatestr = ?", dateStr);
    }

    public static boolean checkIf2CalendarsSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today at 00:00, the time of day that due dates have.
     */
    public static long getTodayInMilliSec() {
        return today().getTimeInMillis();
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar;
    }

    public static List<Studyrelated> getTasksBySubject(long subjectid) {
        return find(Studyrelated.class, "subjectid = ?", new String[]{String.valueOf(subjectid)}, null, "duedateinmillis", null);
    }

    /**
     * One task per due day, by due date: the headers of the agenda list.
     */
    public static List<Studyrelated> getGroupByDate() {
        return find(Studyrelated.class, null, null, "duedatestr", "duedateinmillis", null);
    }

    public static List<Studyrelated> getGroupByDateNextWeek() {
        return getTasksWithinDays(7, "duedatestr");
    }

    public static List<Studyrelated> getGroupByDateNextMonth() {
        return getTasksWithinDays(30, "duedatestr");
    }

    public static List<Studyrelated> getGroupByDateNext10Days() {
        return getTasksWithinDays(10, null);
    }

    public static List<Studyrelated> getGroupByDateAfterToday() {
        return find(Studyrelated.class, "duedateinmillis >= ?", new String[]{String.valueOf(getTodayInMilliSec())}, null, "duedateinmillis", null);
    }

    /**
     * Tasks due from today to today plus days, both ends included, by due date; with groupBy
     * "duedatestr" only one task per day.
     */
    private static List<Studyrelated> getTasksWithinDays(int days, String groupBy) {
        Calendar calendar = today();
        String from = String.valueOf(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, days);
        String to = String.valueOf(calendar.getTimeInMillis());
        return find(Studyrelated.class, "duedateinmillis BETWEEN ? AND ?", new String[]{from, to}, groupBy, "duedateinmillis", null);
    }

    /**
     * {done count, not-done count} over the agenda list's windows.
     */
    public static int[] getDoneInfoAll() {
        return getDoneInfo(listAll(Studyrelated.class));
    }

    public static int[] getDoneInfoNextWeek() {
        return getDoneInfo(getTasksWithinDays(7, null));
    }

    public static int[] getDoneInfoNextMonth() {
        return getDoneInfo(getTasksWithinDays(30, null));
    }

    private static int[] getDoneInfo(List<Studyrelated> tasks) {
        int done = 0;
        for (Studyrelated task : tasks) {
            if (task.isDone()) {
                done++;
            }
        }
        return new int[]{done, tasks.size() - done};
    }
}
