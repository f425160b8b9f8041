/*
 * Shows each Subject as a row with its name and a color bar; a tap starts
 * SubjectDetailViewActivity with the subject's id in the "subjectid" extra.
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
import com.dorlatix.mustafa.schoolagenda.activities.SubjectDetailViewActivity;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.util.List;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.MyViewHolder>{


    /**
     * Both the bind step and the click handler read this list, indexing it by row position.
     */
    private List<Subject> subjects;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_subject_name;
        public View item_subject_color_view;

        public MyViewHolder(View view) {
            super(view);
            item_subject_name = (TextView) view.findViewById(R.id.item_subject_name);
            item_subject_color_view = view.findViewById(R.id.item_subject_color_view);

            // The listener is attached once per holder and finds its subject at click time, so a
            // recycled holder opens whichever subject it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition() is the position as currently laid out on screen, used as
                    // the index into subjects.
                    int pos = getLayoutPosition();
                    Subject subject = subjects.get(pos);

                    Intent intent = new Intent(context, SubjectDetailViewActivity.class);
                    intent.putExtra("subjectid", subject.getId());
                    context.startActivity(intent);

                }
            });

        }
    }


    public SubjectsAdapter(List<Subject> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Subject subject = subjects.get(position);
        holder.item_subject_name.setText(subject.getName());
        // getColor() is passed straight to setBackgroundColor, so it is used as a packed color
        // int.
        holder.item_subject_color_view.setBackgroundColor(subject.getColor());

    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }
}
