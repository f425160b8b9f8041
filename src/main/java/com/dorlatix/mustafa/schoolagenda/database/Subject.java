/*
 * Sugar ORM record for a subject with a name, an int colour and a teacherid that is 0 until set.
 * Deleting a subject also deletes the rows of three other tables keyed by its id. Two static
 * helpers read the subjects and the students linked to a subject through the STUDENTSANDSUBJECTS
 * join table.
 */
package com.dorlatix.mustafa.schoolagenda.database;

import com.orm.SugarRecord;

import java.util.List;

public class Subject extends SugarRecord {
    String name;
    int color;
    private long teacherid =0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(long teacherid) {
        this.teacherid = teacherid;
    }

    /**
     * Returns two parallel arrays, with [0] holding the ids as strings and [1] the names, paired
     * by index; with no subjects both arrays are empty.
     */
    public static String[][] getSubjectIdsNamesArray() {
        List<Subject> subjects = listAll(Subject.class);

        int size = subjects.size();
        String ids[] = new String[size];
        String names[] = new String[size];

        for (int i = 0; i < size; i++) {
            ids[i] = String.valueOf(subjects.get(i).getId());
            names[i] = subjects.get(i).getName();
        }
        String[][] bothArrays = {ids, names};
        return bothArrays;
    }

    @Override
    public boolean delete() {
        String subjectIdString = String.valueOf(getId());
        // Dependent rows go first, while getId still holds this subject's id, and the subject row
        // itself is deleted last.
        Studyrelated.deleteAll(Studyrelated.class,"subjectid=" + subjectIdString,null);
        Studytracker.deleteAll(Studytracker.class,"subjectid=" + subjectIdString,null);
        SubjectsDate.deleteAll(SubjectsDate.class,"subjectid=" + subjectIdString,null);
        return super.delete();
    }

    public static List<Students> getStudentsOfThisSubject(long subjectid){
        // Inner join on the link table, so a subject with no linked students returns an empty
        // list.
        return Students.findWithQuery(Students.class, "SELECT STUDENTS.* " +
                        "FROM STUDENTS " +
                        "JOIN STUDENTSANDSUBJECTS " +
                        "ON STUDENTS.ID = STUDENTSANDSUBJECTS.STUDENTID " +
                        "WHERE STUDENTSANDSUBJECTS.SUBJECTID = " + subjectid,
                null);
    }
}
