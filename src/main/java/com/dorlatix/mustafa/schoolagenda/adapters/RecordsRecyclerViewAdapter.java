/*
 * Binds each record to a row and turns taps into intents. Listeners are set once per holder and
 * look up the record by the row's layout position at the moment of the click. A row tap asks the
 * system for any audio player for the record's URL. The edit tap passes the record's id to
 * AddRecordActivity.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.dialogs.AddRecordActivity;
import com.dorlatix.mustafa.schoolagenda.database.Records;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists a subject's records with name and date. A tap plays the recording; the edit icon opens
 * AddRecordActivity to rename or delete it.
 */
public class RecordsRecyclerViewAdapter extends RecyclerView.Adapter<RecordsRecyclerViewAdapter.MyViewHolder> {

    /**
     * The list as given, not copied; adapter positions index it directly.
     */
    private List<Records> records;
    /**
     * Used both to start the intents and as the Toast context.
     */
    private Activity activity;

    public RecordsRecyclerViewAdapter(List<Records> records, Activity activity) {
        this.records = records;
        this.activity = activity;
    }

    /**
     * Listeners are attached when the holder is created, not on each bind, so they must read the
     * position when clicked.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView recordNameTextView, recordDateTextView;
        public ImageView editRecordImageView;

        public MyViewHolder(View view) {
            super(view);
            recordNameTextView = (TextView) view.findViewById(R.id.recordNameTextView);
            recordDateTextView = (TextView) view.findViewById(R.id.recordDateTextView);
            editRecordImageView = (ImageView) view.findViewById(R.id.editRecordImageView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(records.get(getLayoutPosition()).getUrl()), "audio/*");
                    // With no handler installed, startActivity throws ActivityNotFoundException;
                    // the catch shows a toast instead of crashing.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.no_app_available_to_handle_action, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            editRecordImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddRecordActivity.class);
                    // The record's id goes under the "recordId" extra, the key the edit screen
                    // must read.
                    intent.putExtra("recordId", records.get(getLayoutPosition()).getId());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.records_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Records record = records.get(position);
        holder.recordNameTextView.setText(record.getName());
        // The pattern gives the weekday name, month/day/year and a 12-hour time with AM/PM, in the
        // device's default locale and time zone.
        holder.recordDateTextView.setText(new SimpleDateFormat("EEEE, MM/dd/yyyy hh:mm a").format(record.getCalendar().getTime()));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
