/*
 * Lists students so one can be picked and linked to the subject given by subjectId. A tap looks
 * for a Studentsandsubjects row with that student id and subject id, and saves a new one only when
 * none exists. It then finishes the hosting activity in both cases, so picking a student who is
 * already linked just closes the screen. Each row shows the name and a round badge with the name's
 * first letter in upper case.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Studentsandsubjects;

import java.util.List;

public class SelectStudentRecyclerViewAdapter extends RecyclerView.Adapter<SelectStudentRecyclerViewAdapter.MyViewHolder> {

    private List<Students> students;
    private Context context;
    private Activity activity;
    /**
     * The subject every tap links to; it is set only in the constructor.
     */
    private long subjectId;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView studentsNameSelectTV;
        public ImageView studentFirstLetterSelectImageView;

        public MyViewHolder(View view) {
            super(view);
            studentsNameSelectTV = (TextView) view.findViewById(R.id.studentsNameSelectTV);
            studentFirstLetterSelectImageView = (ImageView) view.findViewById(R.id.studentFirstLetterSelectImageView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition() is the row's position as laid out on screen, used here
                    // as the index into students.
                    int pos = getLayoutPosition();
                    Students studentSelected = students.get(pos);

                    String studentId = String.valueOf(studentSelected.getId());

                    // link the student to the subject unless already linked
                    List<Studentsandsubjects> studentsandsubjects = Studentsandsubjects.find(Studentsandsubjects.class, "studentid = " + studentId + " AND subjectid = " + subjectId, null);
                    if (studentsandsubjects.size() == 0){
                        Studentsandsubjects studentsandsubjects1 = new Studentsandsubjects();
                        studentsandsubjects1.setSubjectid(subjectId);
                        studentsandsubjects1.setStudentid(studentSelected.getId());
                        studentsandsubjects1.save();
                    }

                    // Finishing the activity is the only result of a tap; the list itself is never
                    // changed here.
                    activity.finish();

                }
            });
        }
    }

    public SelectStudentRecyclerViewAdapter(List<Students> students, Context context, Activity activity, long subjectId) {
        this.students = students;
        this.context = context;
        this.activity = activity;
        this.subjectId = subjectId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_student_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Students student = students.get(position);
        holder.studentsNameSelectTV.setText(student.getName());

        // get the first character and create a image
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(student.getName().substring(0, 1).toUpperCase(), ContextCompat.getColor(context, R.color.colorSecondary));

        // The badge uses the first character of the name, so the name must be non-empty; an empty
        // name makes substring(0, 1) throw before this line is reached.
        holder.studentFirstLetterSelectImageView.setImageDrawable(drawable);



    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
