/*
 * Shows the Studyrelated items for one date string, passed in the "calendarStr" extra, which also
 * becomes the title. The list is queried again and a new adapter is bound on every resume, so
 * changes made elsewhere show when the user comes back.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.ScheduleDetailRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;

import java.util.List;

public class ScheduleDetailActivity extends AppCompatActivity {

    /**
     * Serves both as the screen title and as the key for the date query.
     */
    String calendarStr;
    List<Studyrelated> studyrelateds;
    RecyclerView scheduleDetailRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        calendarStr = getIntent().getExtras().getString("calendarStr");
        setTitle(calendarStr);
        scheduleDetailRecyclerView = (RecyclerView) findViewById(R.id.scheduleDetailRecyclerView);
        // added once here so dividers don't pile up on every resume
        scheduleDetailRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume rather than once in onCreate, so edits from other screens show
        // here.
        studyrelateds = Studyrelated.getStudyrelatedListByDate(calendarStr);
        ScheduleDetailRecyclerViewAdapter scheduleDetailRecyclerViewAdapter = new ScheduleDetailRecyclerViewAdapter(studyrelateds, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager and animator are replaced on every resume; only the divider is added
        // once.
        scheduleDetailRecyclerView.setLayoutManager(layoutManager);
        scheduleDetailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        scheduleDetailRecyclerView.setAdapter(scheduleDetailRecyclerViewAdapter);
    }
}
