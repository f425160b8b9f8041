/*
 * Binds a list of Studyrelated records to rows. Each row shows a label built from the record's
 * type, its subject's name and its title, beside a bar in the subject's color. The done state
 * appears twice: as a checkbox and as a strike-through on the title. Toggling the checkbox writes
 * the new state back with save() and then updates the strike-through. The subject is loaded by id
 * on every bind, and a tap on a row starts SubjectRelatedSingleDetailedActivity with the record's
 * id in the "id" extra.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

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

public class ScheduleDetailRecyclerViewAdapter extends RecyclerView.Adapter<ScheduleDetailRecyclerViewAdapter.MyViewHolder> {
    /**
     * Both the bind step and the row click handler read this list, and both index it by adapter
     * position.
     */
    private List<Studyrelated> studyrelateds;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View schedule_detail_subject_related_color_view;
        public TextView schedule_detail_title;
        public CheckBox scheduleDetailIsStudyRelatedDoneCheckBoxId;

        public MyViewHolder(View view) {
            super(view);
            schedule_detail_subject_related_color_view = view.findViewById(R.id.schedule_detail_subject_related_color_view);
            schedule_detail_title = (TextView) view.findViewById(R.id.schedule_detail_title);
            scheduleDetailIsStudyRelatedDoneCheckBoxId = (CheckBox) view.findViewById(R.id.scheduleDetailIsStudyRelatedDoneCheckBoxId);

            // The listener is attached once per holder and looks up its record at click time, so a
            // recycled row opens the record it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // open the selected item
                    int adapterPosition = getAdapterPosition();
                    long id = studyrelateds.get(adapterPosition).getId();
                    Intent intent = new Intent(context, SubjectRelatedSingleDetailedActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });

        }
    }


    public ScheduleDetailRecyclerViewAdapter(List<Studyrelated> studyrelateds, Context context) {
        this.studyrelateds = studyrelateds;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_detail_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Studyrelated studyrelated = studyrelateds.get(position);
        Subject subject = Subject.findById(Subject.class, studyrelated.getSubjectid());

        // Joins the label for the type, the subject name and the title, so a subject named "Math"
        // and a title "Chapter 3" read as "<type label> Math : Chapter 3".
        holder.schedule_detail_title.setText(StudyRelatedType.getStudyRelatedTitlesNames(context, studyrelated.getType()) + " " + subject.getName() + " : " + studyrelated.getTitle());
        holder.schedule_detail_subject_related_color_view.setBackgroundColor(subject.getColor());

        if (studyrelated.isDone()) {
            // OR-ing the flag adds only the strike-through and keeps any other paint flags the
            // TextView already had.
            holder.schedule_detail_title.setPaintFlags(holder.schedule_detail_title.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // This clears only the strike-through, so a recycled view does not keep the previous
            // item's struck-out look.
            holder.schedule_detail_title.setPaintFlags(holder.schedule_detail_title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The box may still carry the listener of the item it showed earlier, so this listener
        // must be replaced before setChecked is called. Otherwise setChecked would fire the old
        // listener and save the wrong record.
        holder.scheduleDetailIsStudyRelatedDoneCheckBoxId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                studyrelated.setDone(isChecked);
                studyrelated.save();
                // strike the title through when done
                if (isChecked) {
                    holder.schedule_detail_title.setPaintFlags(holder.schedule_detail_title.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.schedule_detail_title.setPaintFlags(holder.schedule_detail_title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
        });
        // setChecked fires the new listener only when the box's state actually changes, for
        // example when a recycled box that was checked now shows an unfinished item. The record is
        // then saved with the done value it already has, and the strike-through is set again.
        holder.scheduleDetailIsStudyRelatedDoneCheckBoxId.setChecked(studyrelated.isDone());

    }

    @Override
    public int getItemCount() {
        return studyrelateds.size();
    }
}
