/*
 * Shows study items as an expandable list grouped by due date, with a done-count progress bar and
 * percentage, for a range picked in a bottom navigation bar: all, next 7 days or next month. The
 * static expandableGet holds the range, and both prepareListData and the static
 * prepareProgressBarHome branch on it. The progress views are static too, so
 * prepareProgressBarHome can run without an instance, but only after onViewCreated has stored
 * them. Each resume or range change rebuilds the header and child data, then a new adapter, then
 * the progress figures. The floating action menu opens the add screen with a type, or a dialog
 * when no subject exists.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.clans.fab.FloatingActionButton;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddHomeworkActivity;
import com.dorlatix.mustafa.schoolagenda.activities.AddSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.activities.SubjectRelatedSingleDetailedActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.MainExpandableListView;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    ExpandableListView expandableListView;
    TextView emptytextviewstudyrelated;
    /**
     * Maps each header item to the items due on that header's date string; prepareListData
     * rebuilds it from scratch.
     */
    HashMap<Studyrelated, List<Studyrelated>> listDataChild;
    /**
     * One Studyrelated per date returned by the range query; these serve both as the group rows
     * and as keys into listDataChild.
     */
    List<Studyrelated> listDataHeader;
    MainExpandableListView listAdapter;
    Activity activity;
    FloatingActionButton menu_item_homework, menu_item_quiz, menu_item_project, menu_item_exam;

    BottomNavigationView bottomNavigationDrawerHomeId;

    /**
     * Static so that the static prepareProgressBarHome can reach them; they point at the views
     * from the most recent onViewCreated.
     */
    static TextView donePercentageTextViewId;
    static TextView percentagedoneovertotalId;
    static RoundCornerProgressBar roundCornerProgressBarHome;
    /**
     * Two counts from Studyrelated: index 0 is the number done, and index 1 is added to it to form
     * the bar's maximum.
     */
    static int[] doneInfo;
    /**
     * Static, so the selected range outlives this fragment instance; any value other than the
     * three known ranges falls back to next week in both places that read it.
     */
    static int expandableGet = StudyRelatedType.EXPANDABLE_LIST_NEXT_WEEK; // the default


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v =inflater.inflate(R.layout.fragment_home, container, false);

        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up through the activity rather than the fragment's own view, so the
        // activity layout must contain these ids.
        activity = getActivity();
        activity.setTitle(getString(R.string.agenda) + " - " + getString(R.string.list));

        expandableListView = (ExpandableListView) activity.findViewById(R.id.expandableListView);

        bottomNavigationDrawerHomeId = (BottomNavigationView) activity.findViewById(R.id.bottomNavigationDrawerHomeId);


        menu_item_homework = (FloatingActionButton) activity.findViewById(R.id.menu_item_homework);
        menu_item_quiz = (FloatingActionButton) activity.findViewById(R.id.menu_item_quiz);
        menu_item_project = (FloatingActionButton) activity.findViewById(R.id.menu_item_project);
        menu_item_exam = (FloatingActionButton) activity.findViewById(R.id.menu_item_exam);

        emptytextviewstudyrelated = (TextView) activity.findViewById(R.id.emptytextviewstudyrelated);

        menu_item_homework.setOnClickListener(this);
        menu_item_quiz.setOnClickListener(this);
        menu_item_project.setOnClickListener(this);
        menu_item_exam.setOnClickListener(this);

        roundCornerProgressBarHome = (RoundCornerProgressBar) activity.findViewById(R.id.RoundCornerProgressBarId);
        donePercentageTextViewId = (TextView) activity.findViewById(R.id.donePercentageTextViewId);
        percentagedoneovertotalId = (TextView) activity.findViewById(R.id.percentagedoneovertotalId);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Attached again on each resume, replacing any earlier listener, so item selections call
        // into the current instance.
        setBottomNavigationViewListener();

        // prepareListData must run first, because createExpandableListView builds its adapter from
        // listDataHeader and listDataChild and reads listDataHeader's size.
        prepareListData();
        createExpandableListView();

        doneInfo = Studyrelated.getDoneInfoNextWeek();
        prepareProgressBarHome();


    }


    /**
     * Builds a new adapter from the current header and child data on each call and reinstalls the
     * listeners. It then shows the list when there is at least one header, and the empty-state
     * text when there are none.
     */
    public void createExpandableListView() {

        //Adapter
        listAdapter = new MainExpandableListView(activity, listDataHeader, listDataChild);

        // setting list adapter
        expandableListView.setAdapter(listAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning false leaves the click unconsumed, so the list performs its default
                // expand or collapse.
                return false;
            }
        });

// Listview Group expanded listener
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

// Listview Group collasped listener
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

// Listview on child click listener
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The child item's id goes into the "id" extra as a long; nothing else about the
                // item is passed on.
                long selectedid = listAdapter.getChild(groupPosition, childPosition).getId();

                //Start new activity for single details
                Intent intent = new Intent(getContext(), SubjectRelatedSingleDetailedActivity.class);
                intent.putExtra("id", selectedid);
                startActivity(intent);

                // Returning false reports the click as not handled; the detail activity has
                // already been started by this point.
                return false;
            }
        });
        if (listDataHeader.size() == 0) {
            expandableListView.setVisibility(View.GONE);
            emptytextviewstudyrelated.setVisibility(View.VISIBLE);
        } else {
            expandableListView.setVisibility(View.VISIBLE);
            emptytextviewstudyrelated.setVisibility(View.GONE);
        }
    }


    /*
     * Preparing the list data
     */
    public void prepareListData() {
        // A new map on each call, so children from a previous range never linger.
        listDataChild = new HashMap<Studyrelated, List<Studyrelated>>();

        List<Studyrelated> studyrelateds;
        // Picks the header query for the selected range; an unrecognized expandableGet value uses
        // the next-week query, the same as the default.
        if (expandableGet == StudyRelatedType.EXPANDABLE_LIST_ALL){
            studyrelateds=Studyrelated.getGroupByDate();
        }else if(expandableGet==StudyRelatedType.EXPANDABLE_LIST_NEXT_WEEK){
            studyrelateds=Studyrelated.getGroupByDateNextWeek();
        }else if(expandableGet==StudyRelatedType.EXPANDABLE_LIST_NEXT_MONTH){
            studyrelateds=Studyrelated.getGroupByDateNextMonth();
        }else{
            studyrelateds=Studyrelated.getGroupByDateNextWeek();
        }

        listDataHeader = studyrelateds;

        int headerCount = studyrelateds.size();
        // One extra query per header: N dates cost N calls to getStudyrelatedListByDate, each
        // matched on that header's due-date string.
        for (int i = 0; i < headerCount; i++) {

            Studyrelated daynow = studyrelateds.get(i);

            List<Studyrelated> studyrelatedList = Studyrelated.getStudyrelatedListByDate(daynow.getDuedatestr());
            listDataChild.put(daynow, studyrelatedList);

        }

    }

    /**
     * Each of the three menu items stores its range in expandableGet and rebuilds the list. Any
     * selection then refreshes the progress bar, and returning true lets the bar mark the item as
     * selected.
     */
    public void setBottomNavigationViewListener() {
        bottomNavigationDrawerHomeId.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                if (item.getItemId() == R.id.menu_home_all) {
                    expandableGet = StudyRelatedType.EXPANDABLE_LIST_ALL;
                    prepareListData();
                    createExpandableListView();

                } else if (item.getItemId() == R.id.menu_home_next_7_days) {
                    expandableGet = StudyRelatedType.EXPANDABLE_LIST_NEXT_WEEK;
                    prepareListData();
                    createExpandableListView();
                } else if (item.getItemId() == R.id.menu_home_next_month) {
                    expandableGet = StudyRelatedType.EXPANDABLE_LIST_NEXT_MONTH;
                    prepareListData();
                    createExpandableListView();

                }

                prepareProgressBarHome();
                return true;
            }
        });

    }

    /**
     * Reads doneInfo for the current range, then sets the bar's maximum to the sum of both counts
     * and its progress to the done count. For example, done 3 and other 9 give max 12, progress 3,
     * and texts 25% and 3/12. Integer division truncates, so 1 done out of 3 shows 33%.
     */
    public static void prepareProgressBarHome() {
        if (expandableGet == StudyRelatedType.EXPANDABLE_LIST_ALL) {
            doneInfo = Studyrelated.getDoneInfoAll();
        } else if (expandableGet == StudyRelatedType.EXPANDABLE_LIST_NEXT_WEEK) {
            doneInfo = Studyrelated.getDoneInfoNextWeek();
        } else if (expandableGet == StudyRelatedType.EXPANDABLE_LIST_NEXT_MONTH) {
            doneInfo = Studyrelated.getDoneInfoNextMonth();
        } else {
            doneInfo = Studyrelated.getDoneInfoNextWeek();
        }

        int totalDone = doneInfo[0];
        int total = doneInfo[1];

        roundCornerProgressBarHome.setMax(total + totalDone);
        roundCornerProgressBarHome.setProgress(totalDone);
        // Secondary progress is cleared so only the done portion is drawn.
        roundCornerProgressBarHome.setSecondaryProgress(0);

        int donepercentage = 0;

        // Guards the division: with no items in range the bar's max is 0 and the texts read 0% and
        // 0/0.
        if ((totalDone + total) != 0) {
            donepercentage = ((totalDone * 100) / (total + totalDone));
        }
        donePercentageTextViewId.setText(donepercentage + "%");
        percentagedoneovertotalId.setText(totalDone + "/" + (total + totalDone));


    }


    @Override
    public void onClick(View v) {
        // The add screens open only when at least one Subject is stored; with none, every menu
        // button opens the dialog instead.
        if (Subject.count(Subject.class) > 0) {
            // Each branch starts AddHomeworkActivity from the saved activity reference and differs
            // only in the StudyRelatedType value put under "type".
            if (v.getId() == R.id.menu_item_homework) {
                Intent intent = new Intent(activity, AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.HOMEWORK); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            } else if (v.getId() == R.id.menu_item_quiz) {
                Intent intent = new Intent(activity, AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.QUIZ); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            } else if (v.getId() == R.id.menu_item_project) {
                Intent intent = new Intent(activity, AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.PROJECT); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            } else if (v.getId() == R.id.menu_item_exam) {
                Intent intent = new Intent(activity, AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.EXAM); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            }
        } else {
            showDialogIfThereIsNoSubjects();
        }
    }

    /**
     * Same dialog as on the dashboard: the positive button opens AddSubjectActivity, and Cancel's
     * null listener just dismisses it.
     */
    public void showDialogIfThereIsNoSubjects() {

        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_input_add)
                .setTitle(R.string.adding_subject)
                .setMessage(R.string.you_should_add_at_least_one_subject_to_proceed)


                .setPositiveButton(R.string.add_subject, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, AddSubjectActivity.class);
                        startActivity(intent);
                    }

                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }


}
