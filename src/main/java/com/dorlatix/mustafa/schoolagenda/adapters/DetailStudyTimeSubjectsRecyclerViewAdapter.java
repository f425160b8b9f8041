/*
 * Lists study sessions as rows, each showing a title, the date the session started and the time
 * studied in hours and minutes. Tapping a row sends that row's study tracker id to the hosting
 * activity through OnItemStudyRelatedSelectedListener. The activity must implement that interface,
 * because every new view holder casts it and throws ClassCastException if it doesn't. The adapter
 * only reads the DetailStudyTracker list it is given.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.models.DetailStudyTracker;

import java.text.SimpleDateFormat;
import java.util.List;

public class DetailStudyTimeSubjectsRecyclerViewAdapter extends RecyclerView.Adapter<DetailStudyTimeSubjectsRecyclerViewAdapter.MyViewHolder> {


    /**
     * One field for the whole adapter; each holder's constructor assigns it again from the same
     * activity.
     */
    OnItemStudyRelatedSelectedListener mCallback;

    private List<DetailStudyTracker> detailStudyTrackers;
    private Context context;
    private Activity activity;

    public DetailStudyTimeSubjectsRecyclerViewAdapter(List<DetailStudyTracker> detailStudyTrackers, Context context, Activity activity) {
        this.detailStudyTrackers = detailStudyTrackers;
        this.context = context;
        this.activity = activity;
    }


    /**
     * interface to fire on selected event to handle it when item is selected,
     * passing the study tracker ID of the selected item
     */
    public interface OnItemStudyRelatedSelectedListener {
        /**
         * Receives the study tracker id, not the position in the list.
         */
        public void onSelected(long studyTrackerId);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public TextView studyTime;
        public TextView dateInDetailStudyTrackerListItem;

        public MyViewHolder(final View view) {
            super(view);

            title  = (TextView)view.findViewById(R.id.detail_study_time_study_related_title);
            studyTime = (TextView)view.findViewById(R.id.detail_study_time_study_related_time);

            // date to display each study time
            dateInDetailStudyTrackerListItem = (TextView)view.findViewById(R.id.dateInDetailStudyTrackerListItem);


            // making sure the activity has implementing the interface
            try {
                // to verify if the activity had correctly implemented
                mCallback = (OnItemStudyRelatedSelectedListener) activity;
            } catch (ClassCastException e){
                // Rethrown with a message that names the interface. The cast runs as each holder
                // is built, so a host that doesn't implement the interface fails when the first
                // row is inflated.
                throw new ClassCastException(" must implement OnItemStudyRelatedSelectedListener");
            }

            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    // get the study tracker ID
                   long studyTrackerId = detailStudyTrackers.get(getLayoutPosition()).getStudyTrackerId();

                    mCallback.onSelected(studyTrackerId);


                }
            });


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_time_study_related_list_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        DetailStudyTracker detailStudyTracker = detailStudyTrackers.get(position);

        holder.title.setText(detailStudyTracker.getTitle());

        // The pattern gives a short weekday, a short month name, the day without padding and a
        // four-digit year, in the device's default locale; a new formatter is built on every bind.
        SimpleDateFormat format = new SimpleDateFormat("E, MMM d, yyyy");

        // format
        String date = format.format(detailStudyTracker.getStartTime().getTime());
        holder.dateInDetailStudyTrackerListItem.setText(date);

        // study time in seconds
        long study_tracker_time_in_sec = detailStudyTracker.getStudyTime() / 1000;

        // study time in min
        long study_tracker_time_in_minutes = study_tracker_time_in_sec / 60;

        // minutes left over after the full hours
        long remainingMinutes = study_tracker_time_in_minutes % 60;

        // study time in hours
        long hours = study_tracker_time_in_minutes / 60;

        // Hours have no upper limit, so 1500 minutes shows as "25h 0m".
        holder.studyTime.setText(hours + "h " + remainingMinutes + "m");

    }

    @Override
    public int getItemCount() {
        return detailStudyTrackers.size();
    }


}
