/*
 * Holds the integer codes for study item types (homework 1 to exam 4), codes for list filter
 * ranges and the length of a day in milliseconds, and maps a type code to display text. Each
 * lookup builds a five-entry array whose index 0 is a placeholder, so the type code indexes the
 * array directly. Codes outside 0 to 4 throw ArrayIndexOutOfBoundsException.
 */
package com.dorlatix.mustafa.schoolagenda.utils;

import android.content.Context;

import com.dorlatix.mustafa.schoolagenda.R;

public class StudyRelatedType {

    //StudyRelated item Type
    public static final int HOMEWORK = 1;
    public static final int QUIZ = 2;
    public static final int PROJECT = 3;
    public static final int EXAM = 4;

    /**
     * Values 1 to 3 overlap the item type codes, so a value alone does not show which set it
     * belongs to.
     */
    public static final int EXPANDABLE_LIST_ALL = 1;
    public static final int EXPANDABLE_LIST_NEXT_WEEK = 2;
    public static final int EXPANDABLE_LIST_NEXT_MONTH = 3;

    //number of milli second in day
    public static final long dayInMilliSec=86400000;



    public static String getStudyRelatedTitles(Context context ,int type){
        String[] studyRelatedTypeList = {
                context.getString(R.string.none),
                context.getString(R.string.addHomework),
                context.getString(R.string.addQuiz),
                context.getString(R.string.addProject),
                context.getString(R.string.addExam)
        };
        return  studyRelatedTypeList[type];
    }

    public static String getStudyRelatedUpdatetitles(Context context ,int type){
        String[] studyRelatedTypeList = {
                context.getString(R.string.none),
                context.getString(R.string.update_homework),
                context.getString(R.string.update_quiz),
                context.getString(R.string.update_project),
                context.getString(R.string.update_exam)
        };
        return  studyRelatedTypeList[type];
    }

    /**
     * Unlike the two lookups above, index 0 here is an empty string rather than the none text.
     */
    public static String getStudyRelatedTitlesNames(Context context ,int type){
        String[] studyRelatedTypeList = {
                "",
                context.getString(R.string.homework),
                context.getString(R.string.quiz),
                context.getString(R.string.project),
                context.getString(R.string.exam)
        };
        return  studyRelatedTypeList[type];
    }
}
