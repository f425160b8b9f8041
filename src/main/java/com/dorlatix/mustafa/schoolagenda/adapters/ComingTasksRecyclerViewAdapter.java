/*
 * Binds a list of Studyrelated tasks to RecyclerView rows. Each row shows a title with a type
 * prefix, a strip in the subject's color, a done checkbox and a days-left label. onBindViewHolder
 * looks up each task's Subject by id, strikes the title through when the task is done, and works
 * out whole days to the due date. Ticking the checkbox saves the task's done flag at once. Tapping
 * a row opens SubjectRelatedSingleDetailedActivity with the task's id. The adapter keeps a
 * reference to the list it is given, so binds and clicks read that list as it stands at that
 * moment.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.SubjectRelatedSingleDetailedActivity;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.util.List;

public class ComingTasksRecyclerViewAdapter extends RecyclerView.Adapter<ComingTasksRecyclerViewAdapter.MyViewHolder> {


    private List<Studyrelated> studyrelateds;
    private Context context;
    /**
     * Starts the detail screen; the context is only used to build the Intent.
     */
    private Activity activity;

    public ComingTasksRecyclerViewAdapter(List<Studyrelated> studyrelateds, Context context, Activity activity) {
        this.studyrelateds = studyrelateds;
        this.context = context;
        this.activity = activity;
    }




    /**
     * Inner, non-static class, so its click listener can read the adapter's list, context and
     * activity.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{


        public View coming_tasks_subject_related_color_view;
        public TextView coming_tasks_title;
        public TextView comingSoonDaysLeftList;
        public CheckBox comingTasksIsStudyRelatedDoneCheckBoxId;


        public MyViewHolder(View view) {
            super(view);


            // get ids from xml
            coming_tasks_subject_related_color_view = view.findViewById(R.id.coming_tasks_subject_related_color_view);
            coming_tasks_title = (TextView)view.findViewById(R.id.coming_tasks_title);
            comingSoonDaysLeftList = (TextView)view.findViewById(R.id.comingSoonDaysLeftList);
            comingTasksIsStudyRelatedDoneCheckBoxId = (CheckBox)view.findViewById(R.id.comingTasksIsStudyRelatedDoneCheckBoxId);


            // to make RecyclerView List Item (row) clickable we need to set listener
            view.setOnClickListener(new View.OnClickListener() {

                //navigate to SubjectRelatedSingleDetailedActivity
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows the row if items move.
                    int position = getAdapterPosition();
                    long studyrelatedId = studyrelateds.get(position).getId();

                    Intent i = new Intent(context, SubjectRelatedSingleDetailedActivity.class);
                    // The task id is passed as a long under the key "id".
                    i.putExtra("id", studyrelatedId);
                    activity.startActivity(i);

                }
            });


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coming_tasks_list_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Studyrelated studyrelated = studyrelateds.get(position);
        Subject subject = Subject.findById(Subject.class, studyrelated.getSubjectid());

        // The title is the type label, a space, the subject name, " : " and the task title; for
        // example a label "Exam", subject "Math" and title "Ch. 3" give "Exam Math : Ch. 3".
        holder.coming_tasks_title.setText(StudyRelatedType.getStudyRelatedTitlesNames(context, studyrelated.getType())
                +
                " " +
                subject.getName() +
                " : " +
                studyrelated.getTitle());

        // set color in View
        holder.coming_tasks_subject_related_color_view.setBackgroundColor(subject.getColor());

        // cross out
        if (studyrelated.isDone()) {
            holder.coming_tasks_title.setPaintFlags(holder.coming_tasks_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Recycled holders may still carry the strike from an earlier row, so it is cleared
            // here.
            holder.coming_tasks_title.setPaintFlags(holder.coming_tasks_title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // The listener is replaced on every bind and set before setChecked. When a recycled box
        // changes state, the new listener fires with this task's own done value, so it saves that
        // value and sets the strike to match.
        holder.comingTasksIsStudyRelatedDoneCheckBoxId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Each toggle is written straight to storage with save().
                studyrelated.setDone(isChecked);
                studyrelated.save();


                if (isChecked)
                    holder.coming_tasks_title.setPaintFlags(holder.coming_tasks_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                else
                    holder.coming_tasks_title.setPaintFlags(holder.coming_tasks_title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            }
        });
        holder.comingTasksIsStudyRelatedDoneCheckBoxId.setChecked(studyrelated.isDone());


        /* finding date differences, and display it in ViewHolder */

        // getting today's date
        long todayInMilliSec = Studyrelated.getTodayInMilliSec();

        // dividing by day in milliseconds, so we get days
        final long days = (studyrelated.getDuedateinmillis() - todayInMilliSec) / StudyRelatedType.dayInMilliSec;


        // Negative counts show overdue, exactly 0 shows today, exactly 1 uses the singular string,
        // and 2 or more use the plural.
        if (days < 0) {
            holder.comingSoonDaysLeftList.setText(R.string.overdue);
        } else if (days == 0) {
            holder.comingSoonDaysLeftList.setText(R.string.today);
        } else if (days == 1) {
            holder.comingSoonDaysLeftList.setText(days + " " + context.getString(R.string.day_left));
        } else {
            holder.comingSoonDaysLeftList.setText(days + " " + context.getString(R.string.days_left));
        }


    }

    @Override
    public int getItemCount() {
        return studyrelateds.size();
    }


}
