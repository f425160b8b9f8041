package com.dorlatix.mustafa.schoolagenda.utils;

import android.graphics.Color;

import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;

import java.util.List;

public class UtilsMain {

    //this method delete all subjectDate, study tracker, homework , quiz , exam, project
    //with subject ID that isn't available in subject Table
    public static void deleteUnwanted(){
        //Delete homework, quiz projects, exams with subject ID that isn't available in
        //subject Table
        List<Studyrelated> studyrelatedlist = Studyrelated.listAll(Studyrelated.class);
        // Deleting a row does not shrink this in-memory list, so walking it by index still visits
        // every item.
        for(int i =0 ; i < studyrelatedlist.size() ; i++){
            long selectedSubjectId = studyrelatedlist.get(i).getSubjectid();
            // The subject id is a long, so only digits end up in this where clause.
            if(Subject.count(Subject.class, "id=" + selectedSubjectId, null) == 0){
                studyrelatedlist.get(i).delete();
            }
        }


        List<Studytracker> studytrackerlist = Studytracker.listAll(Studytracker.class);
        for(int i = 0 ; i < studytrackerlist.size() ; i++){
            long selectedSubjectId = studytrackerlist.get(i).getSubjectid();
            if(Subject.count(Subject.class, "id=" + selectedSubjectId, null) == 0){
                studytrackerlist.get(i).delete();
            }
        }


        List<SubjectsDate> alldate = SubjectsDate.listAll(SubjectsDate.class);
        for(int i = 0 ; i < alldate.size() ; i++){
            long selectedSubjectId = alldate.get(i).getSubjectid();
            if(Subject.count(Subject.class ,"id=" + selectedSubjectId , null) == 0){
                alldate.get(i).delete();
            }
        }
    }

    public static boolean isColorDark(int color){
        // Brightness with 0.299/0.587/0.114 weights, flipped so 0 is white and 1 is black; e.g.
        // pure red gives 1 - 0.299 = 0.701, which counts as dark.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        // Exactly 0.5 falls to the else branch and counts as dark.
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }
}
