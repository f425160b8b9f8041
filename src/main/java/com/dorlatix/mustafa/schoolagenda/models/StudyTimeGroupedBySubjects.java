/*
 * Mutable holder that pairs a subject's name, color and id with a study time total, all set by the
 * constructor, each with a plain getter and setter.
 */
package com.dorlatix.mustafa.schoolagenda.models;

public class StudyTimeGroupedBySubjects {
    private String subjectName ;
    private long studyTime;
    private int subjectColor;
    private long subjectId;

    /**
     * The argument order is name, study time, color, id, so color comes before id even though the
     * fields are declared in that same order.
     */
    public StudyTimeGroupedBySubjects(String subjectName, long studyTime, int subjectColor ,long subjectId) {
        this.subjectName = subjectName;
        this.studyTime = studyTime;
        this.subjectColor = subjectColor;
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public int getSubjectColor() {
        return subjectColor;
    }

    public void setSubjectColor(int subjectColor) {
        this.subjectColor = subjectColor;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }
}
