package com.dorlatix.mustafa.schoolagenda.database;

import com.orm.SugarRecord;

/**
 * Links a student to a subject (table STUDENTSANDSUBJECTS, columns STUDENTID and SUBJECTID).
 */
public class Studentsandsubjects extends SugarRecord {
    long studentid, subjectid;

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public void setSubjectid(long subjectid) {
        this.subjectid = subjectid;
    }
}
