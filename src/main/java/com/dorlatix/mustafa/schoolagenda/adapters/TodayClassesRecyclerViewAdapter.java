/*
 * Shows SubjectsDate entries as RecyclerView rows of the today_classes_list_item layout. For each
 * row, onBindViewHolder loads the Subject that the entry's subjectid points to, shows that
 * subject's name and colour, and prints the entry's start and end times. The list order is kept as
 * given, so the caller decides the sorting, for example through
 * SubjectsDate.getSubjectDatesTodayAscending.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;

import java.text.SimpleDateFormat;
import java.util.List;

public class TodayClassesRecyclerViewAdapter extends RecyclerView.Adapter<TodayClassesRecyclerViewAdapter.MyViewHolder> {

    private List<SubjectsDate> subjectsDates;
    private Context context;

    public TodayClassesRecyclerViewAdapter(List<SubjectsDate> subjectsDates, Context context){
        this.subjectsDates = subjectsDates;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.today_classes_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SubjectsDate subjectsDate = subjectsDates.get(position);

        // One database lookup per bound row, so the name and colour always come from the current
        // Subject row rather than from anything stored with the schedule entry.
        Subject subject =   Subject.findById(Subject.class, subjectsDate.getSubjectid());
        holder.classNameInTodayClasses.setText(subject.getName());

        // 12-hour clock with an AM/PM marker, so a class from 14:05 to 15:30 shows as "02:05 PM ->
        // 03:30 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");

        holder.startEndTimeInTodayClasses.setText(format.format(subjectsDate.getStartcalendar().getTime()) +" -> "+ format.format(subjectsDate.getEndcalendar().getTime()));

        // The colour strip takes the subject's stored int colour as it is.
        holder.today_classes_subject_related_color_view.setBackgroundColor(subject.getColor());

    }

    @Override
    public int getItemCount() {
        return subjectsDates.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View today_classes_subject_related_color_view;
        public TextView classNameInTodayClasses,startEndTimeInTodayClasses;

        public MyViewHolder(View view) {
            super(view);

            classNameInTodayClasses = (TextView) view.findViewById(R.id.classNameInTodayClasses);
            startEndTimeInTodayClasses = (TextView) view.findViewById(R.id.startEndTimeInTodayClasses);
            today_classes_subject_related_color_view = view.findViewById(R.id.today_classes_subject_related_color_view);

        }
    }

}
