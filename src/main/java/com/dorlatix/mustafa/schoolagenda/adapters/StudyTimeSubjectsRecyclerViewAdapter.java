/*
 * Lists one row per subject from StudyTimeGroupedBySubjects entries, showing the subject's name,
 * its color and its total study time formatted as hours and minutes. A tap starts
 * DetailStudyTrackerActivity with the row's subject id in the "subjectId" extra.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.DetailStudyTrackerActivity;
import com.dorlatix.mustafa.schoolagenda.models.StudyTimeGroupedBySubjects;

import java.util.List;

public class StudyTimeSubjectsRecyclerViewAdapter extends RecyclerView.Adapter<StudyTimeSubjectsRecyclerViewAdapter.MyViewHolder> {
    /**
     * Both binding and the click lookup index this list by row position.
     */
    private List<StudyTimeGroupedBySubjects> studyTimeSubjects;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View study_time_subject_related_color_view;
        public TextView title;
        public TextView studyTime;

        public MyViewHolder(View view) {
            super(view);
            study_time_subject_related_color_view = view.findViewById(R.id.study_time_subject_related_color_view);
            title = (TextView) view.findViewById(R.id.study_time_subject_title);
            studyTime = (TextView) view.findViewById(R.id.study_time_subject_time);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // open the study details of the selected subject
                    int adapterPosition = getAdapterPosition();
                    // The row's subject id is passed on, rather than its position in this list.
                    long id = studyTimeSubjects.get(adapterPosition).getSubjectId();
                    Intent intent = new Intent(context, DetailStudyTrackerActivity.class);
                    intent.putExtra("subjectId", id);
                    context.startActivity(intent);
                }
            });
        }
    }


    public StudyTimeSubjectsRecyclerViewAdapter(List<StudyTimeGroupedBySubjects> studyTimeSubjects, Context context) {
        this.studyTimeSubjects = studyTimeSubjects;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_time_subjects_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudyTimeGroupedBySubjects subjectsModel = studyTimeSubjects.get(position);

        holder.title.setText(subjectsModel.getSubjectName());
        holder.study_time_subject_related_color_view.setBackgroundColor(subjectsModel.getSubjectColor());

        // study time is in milliseconds
        long studyTimeMinutes = subjectsModel.getStudyTime() / 1000 / 60;
        // Integer division drops the leftover seconds, so 5,430,000 ms becomes 90 minutes and
        // 59,999 ms becomes 0. Then % 60 keeps only the minutes past the whole hours.
        long minutes = studyTimeMinutes % 60;
        // Hours are not capped at 24, so 1,500 minutes shows as "25h 0m".
        long hours = studyTimeMinutes / 60;

        // With 90 minutes this reads "1h 30m".
        holder.studyTime.setText(hours + "h " + minutes + "m");
    }

    @Override
    public int getItemCount() {
        return studyTimeSubjects.size();
    }
}
