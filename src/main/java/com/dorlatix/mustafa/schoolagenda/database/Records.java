/*
 * Sugar ORM record for an item with a name and a url, tied to a subject by subjectid and stamped
 * with a Calendar; getRecordsBySubject lists one subject's items in descending calendar order.
 */
package com.dorlatix.mustafa.schoolagenda.database;

import com.orm.SugarRecord;

import java.util.Calendar;
import java.util.List;

public class Records extends SugarRecord {
    String name, url;
    long subjectid;
    Calendar calendar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(long subjectid) {
        this.subjectid = subjectid;
    }


    /**
     * A missing calendar yields a fresh current time that is not stored, so two calls can return
     * different values.
     */
    public Calendar getCalendar() {
        if (calendar != null) {
            return calendar;
        } else {
            return Calendar.getInstance();
        }
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Stamps the row with the current time on save when no calendar was set, so rows saved through
     * here always carry one.
     */
    @Override
    public long save() {
        if (calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        return super.save();
    }

    public static List<Records> getRecordsBySubject(long subjectid) {
        return Records.find(Records.class, "subjectid = " + subjectid, null, null, "calendar desc", null);
    }
}
