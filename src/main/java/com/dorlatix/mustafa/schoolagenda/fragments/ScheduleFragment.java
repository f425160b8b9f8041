/*
 * Shows one month as a seven-column calendar grid, lets the user step between months, and opens
 * the add screen for homework, quizzes, projects or exams. dateToShow holds the month on show and
 * is the only state the arrows change. Every change ends in setScheduleView, which rebuilds the
 * whole cell list, layout manager and adapter from it. The four add buttons open
 * AddHomeworkActivity with a type extra, but only once at least one subject exists; otherwise a
 * dialog offers to add a subject first. Both calendars are created in onViewCreated, so a newly
 * created view starts again at the current month.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddHomeworkActivity;
import com.dorlatix.mustafa.schoolagenda.activities.AddSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.ScheduleRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.fragments.utils.ScheduleUtils;
import com.dorlatix.mustafa.schoolagenda.models.ScheduleModel;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleFragment extends Fragment implements View.OnClickListener{

    RelativeLayout relativeLayoutCalendar;
    TextView monthTextTextView;
    ImageView goBackOneMonth, goForwardOneMonth;
    RecyclerView scheduleRecyclerView;
    ScheduleRecyclerViewAdapter scheduleRecyclerViewAdapter;
    /**
     * Month on show. Only its year and month are read, plus its month length. Its day matters only
     * in how Calendar.add clamps when stepping between months.
     */
    Calendar dateToShow;
    int numberOfDays;
    String monthText;
    Calendar firstDayOfMonthCal;
    FloatingActionButton menu_item_homework_schedule, menu_item_quiz_schedule, menu_item_project_schedule, menu_item_exam_schedule;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getString(R.string.agenda) + " - " + getString(R.string.calendar));

        relativeLayoutCalendar = (RelativeLayout) view.findViewById(R.id.relativeLayoutCalendar);
        monthTextTextView = (TextView) view.findViewById(R.id.monthTextTextView);

        goBackOneMonth = (ImageView) view.findViewById(R.id.goBackOneMonth);
        goForwardOneMonth = (ImageView) view.findViewById(R.id.goForwardOneMonth);

        scheduleRecyclerView = (RecyclerView) view.findViewById(R.id.scheduleRecyclerView);


        menu_item_homework_schedule = (FloatingActionButton) view.findViewById(R.id.menu_item_homework_schedule);
        menu_item_quiz_schedule = (FloatingActionButton) view.findViewById(R.id.menu_item_quiz_schedule);
        menu_item_project_schedule = (FloatingActionButton) view.findViewById(R.id.menu_item_project_schedule);
        menu_item_exam_schedule = (FloatingActionButton) view.findViewById(R.id.menu_item_exam_schedule);

        menu_item_homework_schedule.setOnClickListener(this);
        menu_item_quiz_schedule.setOnClickListener(this);
        menu_item_project_schedule.setOnClickListener(this);
        menu_item_exam_schedule.setOnClickListener(this);

        goBackOneMonth.setOnClickListener(this);
        goForwardOneMonth.setOnClickListener(this);



        dateToShow = Calendar.getInstance();
        firstDayOfMonthCal = Calendar.getInstance();


        // In a right-to-left layout the arrow images are turned half a circle, so back and forward
        // point the mirrored way while their click meaning stays the same.
        if(getResources().getBoolean(R.bool.is_right_to_left))
        {
            goBackOneMonth.setRotation(180);
            goForwardOneMonth.setRotation(180);
        }

    }

    public void onResume()
    {
        super.onResume();

        // Rebuilt on every resume, so the grid also redraws after the user returns from an add
        // screen.
        setScheduleView();
    }


    public void setScheduleView()
    {

        // The reused calendar is moved to day 1 of the month on show, and only its weekday is read
        // below. Its time of day stays whatever it was.
        firstDayOfMonthCal.set(dateToShow.get(Calendar.YEAR),dateToShow.get(Calendar.MONTH),1);

        numberOfDays = dateToShow.getActualMaximum(Calendar.DATE);

        monthText = ScheduleUtils.getMonthText(dateToShow);
        monthTextTextView.setText(monthText);


        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the grid's first column is
        // Sunday.
        int dayOfWeekTheMonthStartWith = firstDayOfMonthCal.get(Calendar.DAY_OF_WEEK);

        List<ScheduleModel> scheduleModels = new ArrayList<>();

        // empty cells before the first day so it lands in its weekday column
        for(int i = 0; i < dayOfWeekTheMonthStartWith-1; i++)
        {

            // Example: a month whose first day is a Wednesday (4) gets 3 placeholder cells, so day
            // 1 sits in the fourth column; a month starting on Sunday (1) gets none.
            ScheduleModel dummySchedule = new ScheduleModel();
            dummySchedule.setDate(false);
            scheduleModels.add(dummySchedule);

        }

        // One cell per real day. A 30-day month starting on a Wednesday gives 3 + 30 = 33 cells,
        // and the last row is left short.
        for(int i = 0; i < numberOfDays; i++)
        {
            ScheduleModel scheduleModel = new ScheduleModel();
            // Each day gets its own Calendar instance, so no two cells share one mutable object;
            // each keeps the current time of day.
            Calendar cal = Calendar.getInstance();
            cal.set(dateToShow.get(Calendar.YEAR),dateToShow.get(Calendar.MONTH),i+1);
            scheduleModel.setCalendar(cal);
            scheduleModels.add(scheduleModel);
        }

        scheduleRecyclerViewAdapter = new ScheduleRecyclerViewAdapter(scheduleModels,getContext());

        // Seven columns match the seven weekday slots that the padding above counts on.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext() , 7);
        scheduleRecyclerView.setLayoutManager(gridLayoutManager);
        scheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        scheduleRecyclerView.setAdapter(scheduleRecyclerViewAdapter);
    }


    @Override
    public void onClick(View v)
    {

        // The month arrows are matched by identity and checked first, so they work whether or not
        // any subject exists.
        if(v == goBackOneMonth)
        {
            // Calendar.add keeps the day in range, so stepping back from 31 March lands on the
            // last day of February; only the month is used afterwards.
            dateToShow.add(Calendar.MONTH, -1);
            setScheduleView();
        }
        else if(v == goForwardOneMonth)
        {
            dateToShow.add(Calendar.MONTH, +1);
            setScheduleView();
        }
        else if(Subject.count(Subject.class)>0)
        {

            if(v == menu_item_homework_schedule)
            {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                // Each button opens the same activity and differs only in the StudyRelatedType
                // passed under the "type" key.
                intent.putExtra("type", StudyRelatedType.HOMEWORK);
                startActivity(intent);
            }
            else if(v == menu_item_quiz_schedule)
            {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.QUIZ);
                startActivity(intent);
            }
            else if(v == menu_item_project_schedule)
            {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.PROJECT);
                startActivity(intent);
            }
            else if(v == menu_item_exam_schedule)
            {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.EXAM);
                startActivity(intent);
            }

        }
        else
        {
            // Reached for any click other than the arrows while no subject is stored.
            showDialogIfThereIsNoSubjects();
        }

    }


    public void showDialogIfThereIsNoSubjects()
    {
        // The positive button opens AddSubjectActivity. The negative button has no listener, so it
        // only closes the dialog.
        new AlertDialog.Builder(getActivity())

                .setIcon(android.R.drawable.ic_input_add)
                .setTitle(R.string.adding_subject)
                .setMessage(R.string.you_should_add_at_least_one_subject_to_proceed)

                .setPositiveButton(R.string.add_subject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), AddSubjectActivity.class);
                        startActivity(intent);
                    }

                })
                .setNegativeButton(R.string.cancel,null)
                .show();

    }

}
