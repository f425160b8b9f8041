/*
 * Binds subjects to RecyclerView rows that show the subject's name and a strip in its color.
 * Tapping a row starts RecordsDetailsActivity with that subject's id under "subjectid". The holder
 * is an inner class, so its listener reads the adapter's list and context when the click happens.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.RecordsDetailsActivity;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.util.List;

/**
 * Adapter for recycler view, which displays the subjects in records page
 */
public class RecordSubjectsRecyclerViewAdapter extends RecyclerView.Adapter<RecordSubjectsRecyclerViewAdapter.MyViewHolder> {


    private List<Subject> subjects;
    private Context context;

    public RecordSubjectsRecyclerViewAdapter(List<Subject> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout parentItemLayout;
        public TextView item_record_subjects_name;
        public View item_record_subjects_color_view;

        public MyViewHolder(View view) {
            super(view);

            item_record_subjects_name  = (TextView)view.findViewById(R.id.item_record_subjects_name);
            item_record_subjects_color_view = view.findViewById(R.id.item_record_subjects_color_view);


            // handling row selection
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {


                    // The position is read at click time, so it matches where the row sits in the
                    // current layout.
                    int listPosition = getLayoutPosition();
                    Subject subject = subjects.get(listPosition);

                    Intent i = new Intent(context, RecordsDetailsActivity.class);
                    // The subject id is passed as a long extra under "subjectid".
                    i.putExtra("subjectid", subject.getId());
                    // The activity is started from the context given to the constructor, not from
                    // the clicked view.
                    context.startActivity(i);

                }
            });


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_subjects_list_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        Subject subject = subjects.get(position);
        holder.item_record_subjects_name.setText(subject.getName());
        // The stored int is passed to setBackgroundColor as an ARGB color.
        holder.item_record_subjects_color_view.setBackgroundColor(subject.getColor());

    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor; the adapter must be notified
        // before changes to that list appear as rows.
        return subjects.size();
    }

}
