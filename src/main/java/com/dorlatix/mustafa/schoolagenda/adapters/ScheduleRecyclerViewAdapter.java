/*
 * Fills day cells from ScheduleModel entries; entries whose isDate() is false become blank
 * fillers. A real day shows its two-digit day of month and is highlighted when it is today. It
 * also lists the Studyrelated items stored for that date as small colored labels: at most two,
 * then an ellipsis line. Items are loaded with Studyrelated.getStudyrelatedListByDate using the
 * string from calendarToDateStr. The same string is passed to ScheduleDetailActivity when a cell
 * that has items is tapped.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.ScheduleDetailActivity;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.models.ScheduleModel;
import com.dorlatix.mustafa.schoolagenda.utils.UtilsMain;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ScheduleRecyclerViewAdapter extends RecyclerView.Adapter<ScheduleRecyclerViewAdapter.MyViewHolder> {


    private List<ScheduleModel> scheduleModels;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentItemLayout;
        public TextView dateText;
        public TextView itemIsToday;
        public LinearLayout calendarAgendaLinearItems;
        /**
         * Captured once, before any bind changes the date color, so a recycled cell can be reset
         * to the layout's own color when it is not today.
         */
        public ColorStateList defaultDateColors;

        public MyViewHolder(View view) {
            super(view);
            parentItemLayout = (LinearLayout) view.findViewById(R.id.parentItemLayout);
            dateText = (TextView) view.findViewById(R.id.dateText);
            itemIsToday = (TextView) view.findViewById(R.id.itemIsToday);
            calendarAgendaLinearItems = (LinearLayout) view.findViewById(R.id.calendarAgendaLinearItems);
            defaultDateColors = dateText.getTextColors();

        }
    }

    public ScheduleRecyclerViewAdapter(List<ScheduleModel> scheduleModels, Context context) {
        this.scheduleModels = scheduleModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_list_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ScheduleModel scheduleModel = scheduleModels.get(position);

        // a recycled holder still carries the items of its previous day
        holder.calendarAgendaLinearItems.removeAllViews();

        if (scheduleModel.isDate()) {
            // Calendar.getInstance() is the current moment, so only the cell for today's date gets
            // the primary-dark color; every other date gets defaultDateColors back.
            if (Studyrelated.checkIf2CalendarsSameDay(Calendar.getInstance(), scheduleModel.getCalendar())){
                holder.dateText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.dateText.setTextColor(holder.defaultDateColors);
            }

            // Date
            SimpleDateFormat formater = new SimpleDateFormat("dd");
            // The "dd" pattern gives the day of month with two digits, so the 5th shows as "05".
            String date = formater.format(scheduleModel.getCalendar().getTime());
            holder.dateText.setText(date);



            final String calendarStr = Studyrelated.calendarToDateStr(scheduleModel.getCalendar());
            final List<Studyrelated> studyrelateds = Studyrelated.getStudyrelatedListByDate(calendarStr);

            // One params object is shared by every label added to this cell, each with a 1 px
            // margin on all sides.
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(1, 1, 1, 1);

            // show the first two items, then "..."
            for (int i = 0; i < studyrelateds.size(); i++) {
                // With five items for the day, i = 0 and 1 add titled labels, i = 2 adds the "..."
                // line, and i = 3 and 4 add nothing.
                if (i <= 1){
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(textViewParams);
                    textView.setText(studyrelateds.get(i).getTitle());
                    textView.setTextSize(10);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxLines(1);

                    // Each shown label loads its subject by id and uses the subject's color as its
                    // background.
                    Subject subject = Subject.findById(Subject.class, studyrelateds.get(i).getSubjectid());

                    // White text on dark subject colors and black text on light ones keeps the
                    // title readable against the background.
                    if (UtilsMain.isColorDark(subject.getColor())){
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setTextColor(Color.BLACK);
                    }

                    textView.setBackgroundColor(subject.getColor());


                    holder.calendarAgendaLinearItems.addView(textView);
                } else if (i == 2) {
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(textViewParams);
                    textView.setText("...");
                    holder.calendarAgendaLinearItems.addView(textView);
                }
            }

            // The listener is set on every bind, so it always closes over this day's list and date
            // string, not those of the day the cell showed before.
            holder.parentItemLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // A day with no items keeps the cell clickable, but a tap opens nothing.
                    if (studyrelateds.size() > 0){
                        Intent intent = new Intent(context, ScheduleDetailActivity.class);
                        intent.putExtra("calendarStr", calendarStr);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // A blank cell shows no day and opens nothing, whatever the holder showed before.
            holder.dateText.setText("");
            holder.parentItemLayout.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return scheduleModels.size();
    }
}
