/*
 * Shows the total study time and the study time for each subject over a chosen period: the past
 * day, week or month, or all of it. Both the four period buttons and the stored preference lead
 * into buildPage. It saves the choice, loads grouped totals, writes the summed hours and minutes,
 * then swaps in a new list adapter. setalphaForButtons marks the chosen button by leaving it fully
 * opaque. onResume restores the last saved period, so the choice survives leaving and reopening
 * the screen. The floating button opens AddStudyTimeActivity, and returning from it triggers
 * onResume and a rebuild.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.dorlatix.mustafa.schoolagenda.Preferences;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddStudyTimeActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.StudyTimeSubjectsRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.models.StudyTimeGroupedBySubjects;

import java.util.List;

public class StudyTrackerFragment extends Fragment implements View.OnClickListener
{
    Button buttonsShowStudyTrackerDay, buttonsShowStudyTrackerWeek, buttonsShowStudyTrackerMonth, buttonsShowStudyTrackerAll;
    FloatingActionButton addStudyTime;
    RecyclerView studyTimeSubjectsRecyclerView;
    /**
     * Holds the last grouped result from buildPage. It is null until the first build, which
     * buildRecyclerView checks for.
     */
    List<StudyTimeGroupedBySubjects> studyTimeGroupedBySubjects = null;
    TextView studyTimeBySubjectTotalTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_tracker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonsShowStudyTrackerDay =  (Button) view.findViewById(R.id.buttonsShowStudyTrackerDay);
        buttonsShowStudyTrackerWeek =  (Button) view.findViewById(R.id.buttonsShowStudyTrackerWeek);
        buttonsShowStudyTrackerMonth =  (Button) view.findViewById(R.id.buttonsShowStudyTrackerMonth);
        buttonsShowStudyTrackerAll =  (Button) view.findViewById(R.id.buttonsShowStudyTrackerAll);

        // The three period labels are built as two lines, with the "past" word above the unit. The
        // "All" button keeps the text from its layout.
        buttonsShowStudyTrackerDay.setText(getString(R.string.past) + "\n" + getString(R.string.day));
        buttonsShowStudyTrackerWeek.setText(getString(R.string.past) + "\n" + getString(R.string.week));
        buttonsShowStudyTrackerMonth.setText(getString(R.string.past) + "\n" + getString(R.string.month));

        buttonsShowStudyTrackerDay.setOnClickListener(this);
        buttonsShowStudyTrackerWeek.setOnClickListener(this);
        buttonsShowStudyTrackerMonth.setOnClickListener(this);
        buttonsShowStudyTrackerAll.setOnClickListener(this);


        getActivity().setTitle(getString(R.string.study_time));

        addStudyTime = (FloatingActionButton) view.findViewById(R.id.addStudyTime);


        studyTimeSubjectsRecyclerView = (RecyclerView) view.findViewById(R.id.studyTimeSubjectsRecyclerView);
        studyTimeBySubjectTotalTime = (TextView) view.findViewById(R.id.studyTimeBySubjectTotalTime);

        addStudyTime.setOnClickListener(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        studyTimeSubjectsRecyclerView.setLayoutManager(linearLayoutManager);
        studyTimeSubjectsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        studyTimeSubjectsRecyclerView.setItemAnimator(new DefaultItemAnimator());



    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Reads the period name saved by the last buildPage call.
        String typeOfTime = Preferences.getStudyTimeTimeName(getContext());

        // The saved name is matched against the same four strings that buildPage stores, which
        // picks the button to highlight.
        if(typeOfTime.equals("Day")) {setalphaForButtons(buttonsShowStudyTrackerDay); buildPage(typeOfTime);}
        else if(typeOfTime.equals("Week")) {setalphaForButtons(buttonsShowStudyTrackerWeek); buildPage(typeOfTime);}
        else if(typeOfTime.equals("Month")) {setalphaForButtons(buttonsShowStudyTrackerMonth); buildPage(typeOfTime);}
        else if(typeOfTime.equals("All")) {setalphaForButtons(buttonsShowStudyTrackerAll); buildPage(typeOfTime);}

        else {setalphaForButtons(buttonsShowStudyTrackerDay); buildPage(typeOfTime);}

    }


    public void buildRecyclerView()
    {

        // Guards the initial null. In this class it is only called from buildPage, after the field
        // has been assigned.
        if(studyTimeGroupedBySubjects != null)
        {
            StudyTimeSubjectsRecyclerViewAdapter studyTimeSubjectsRecyclerViewAdapter = new StudyTimeSubjectsRecyclerViewAdapter(studyTimeGroupedBySubjects, getContext());
            studyTimeSubjectsRecyclerView.setAdapter(studyTimeSubjectsRecyclerViewAdapter);
        }

    }


    @Override
    public void onClick(View v)
    {

        // Each period button rebuilds with its own string. These strings must match the ones
        // onResume checks, or a saved choice will not restore the right highlight.
        if(v == addStudyTime)
        {
            Intent intent = new Intent(getActivity(), AddStudyTimeActivity.class);
            startActivity(intent);
        }
        else if(v == buttonsShowStudyTrackerDay) { buildPage("Day"); setalphaForButtons(buttonsShowStudyTrackerDay);}
        else if(v == buttonsShowStudyTrackerWeek) { buildPage("Week"); setalphaForButtons(buttonsShowStudyTrackerWeek);}
        else if(v == buttonsShowStudyTrackerMonth) { buildPage("Month"); setalphaForButtons(buttonsShowStudyTrackerMonth);}
        else if(v == buttonsShowStudyTrackerAll) { buildPage("All"); setalphaForButtons(buttonsShowStudyTrackerAll); }


    }


    public void buildPage(String when)
    {
        // Saved before the query, so the next onResume restores this period.
        Preferences.setStudyTimeTimeName(getContext(), when);
        // Totals for each subject in the period, summed below in the units getStudyTime returns.
        studyTimeGroupedBySubjects = Studytracker.getStudyTimeGroupedBySubjects(when);

        long totalTime = 0;
        // An empty result leaves the total at 0, which shows as "0h 0m".
        for(int i = 0; i < studyTimeGroupedBySubjects.size(); i++)
        {
            totalTime += studyTimeGroupedBySubjects.get(i).getStudyTime();
        }

        // totalTime is in milliseconds; first reduce to whole minutes
        long totalMinutes = (totalTime/1000)/60;
        // Leftover seconds are dropped, so 59,999 ms shows as 0m. Example: 5,430,000 ms gives
        // 5,430 s, then 90 min, then 1h 30m. Hours are not wrapped at 24.
        long minutes = (totalMinutes%60);
        long hours = totalMinutes/60;
        studyTimeBySubjectTotalTime.setText(hours+"h "+minutes+"m");

        // Called last, so the list is built from the result just loaded above.
        buildRecyclerView();
    }


    /**
     * All four buttons are dimmed to half opacity first, then the passed button is raised to full.
     * Setting the chosen one last is what makes it the only one that stands out.
     */
    public void setalphaForButtons(Button typeOfPast)
    {
        buttonsShowStudyTrackerDay.setAlpha(0.5f);
        buttonsShowStudyTrackerWeek.setAlpha(0.5f);
        buttonsShowStudyTrackerMonth.setAlpha(0.5f);
        buttonsShowStudyTrackerAll.setAlpha(0.5f);
        typeOfPast.setAlpha(1f);

    }
}
