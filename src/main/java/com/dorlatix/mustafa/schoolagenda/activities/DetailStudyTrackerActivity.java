/*
 * Shows the study-tracker entries of one subject for a chosen period (Day, Week, Month or All),
 * with their summed time as hours and minutes. The subject id comes from the "subjectId" intent
 * extra. onCreate wires the four period buttons to this activity's onClick. onResume reads the
 * stored period name from Preferences, highlights the matching button and loads data. setData
 * queries Studytracker, totals the times and builds a fresh adapter. A delete request from the
 * adapter's onSelected callback asks for confirmation, then deletes the entry and reloads with the
 * stored period.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.Preferences;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.DetailStudyTimeSubjectsRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.models.DetailStudyTracker;

import java.util.List;

public class DetailStudyTrackerActivity extends AppCompatActivity implements DetailStudyTimeSubjectsRecyclerViewAdapter.OnItemStudyRelatedSelectedListener, View.OnClickListener {

    /**
     * Current entries for the shown period; replaced on every setData call and handed to a new
     * adapter.
     */
    List<DetailStudyTracker> detailStudyTrackers;
    private RecyclerView detailStudyTrackerRecyclerView;
    /**
     * Read once in onCreate; every Studytracker query in this activity filters by it.
     */
    private long subjectId;
    Button buttonsShowStudyTrackerDetailDay;
    Button buttonsShowStudyTrackerDetailWeek;
    Button buttonsShowStudyTrackerDetailMonth;
    Button buttonsShowStudyTrackerDetailAll;
    TextView studyTimeRelatedTotalTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_study_tracker);
        buttonsShowStudyTrackerDetailDay = (Button) findViewById(R.id.buttonsShowStudyTrackerDetailDay);
        buttonsShowStudyTrackerDetailWeek = (Button) findViewById(R.id.buttonsShowStudyTrackerDetailWeek);
        buttonsShowStudyTrackerDetailMonth = (Button) findViewById(R.id.buttonsShowStudyTrackerDetailMonth);
        buttonsShowStudyTrackerDetailAll = (Button) findViewById(R.id.buttonsShowStudyTrackerDetailAll);
        // Day, Week and Month get a two-line label built from "past" plus the unit; the All button
        // keeps the text it has in the layout.
        buttonsShowStudyTrackerDetailDay.setText(getString(R.string.past) + "\n" + getString(R.string.day));
        buttonsShowStudyTrackerDetailWeek.setText(getString(R.string.past) + "\n" + getString(R.string.week));
        buttonsShowStudyTrackerDetailMonth.setText(getString(R.string.past) + "\n" + getString(R.string.month));
        // All four buttons share this activity as listener; onClick tells them apart by reference.
        buttonsShowStudyTrackerDetailDay.setOnClickListener(DetailStudyTrackerActivity.this);
        buttonsShowStudyTrackerDetailWeek.setOnClickListener(DetailStudyTrackerActivity.this);
        buttonsShowStudyTrackerDetailMonth.setOnClickListener(DetailStudyTrackerActivity.this);
        buttonsShowStudyTrackerDetailAll.setOnClickListener(DetailStudyTrackerActivity.this);
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing "subjectId" key makes getLong return 0.
        subjectId = getIntent().getExtras().getLong("subjectId");
        detailStudyTrackerRecyclerView = (RecyclerView) findViewById(R.id.detailStudyTrackerRecyclerView);
        studyTimeRelatedTotalTime = (TextView) findViewById(R.id.studyTimeRelatedTotalTime);
        // The title is the subject's name, so the subject with this id is expected to exist.
        setTitle(Subject.findById(Subject.class, subjectId).getName());
        // Layout manager, divider and animator are set once here; only the adapter is swapped
        // later, in setData.
        detailStudyTrackerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailStudyTrackerRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        detailStudyTrackerRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so coming back to the screen reapplies the stored period.
        String name = Preferences.getStudyTimeTimeName(getApplicationContext());
        if (name.equals("Day")) {
            setalphaForButtons(buttonsShowStudyTrackerDetailDay);
            setData(name);
        } else if (name.equals("Week")) {
            setalphaForButtons(buttonsShowStudyTrackerDetailWeek);
            setData(name);
        } else if (name.equals("Month")) {
            setalphaForButtons(buttonsShowStudyTrackerDetailMonth);
            setData(name);
        } else if (name.equals("All")) {
            setalphaForButtons(buttonsShowStudyTrackerDetailAll);
            setData(name);
        } else {
            setalphaForButtons(buttonsShowStudyTrackerDetailDay);
            setData(name);
        }

    }

    /**
     * A new adapter is built on every reload, with this activity as its listener, so delete
     * requests reach onSelected.
     */
    private void buildRecyclerView() {
        DetailStudyTimeSubjectsRecyclerViewAdapter simpleStudyTimeSubjectsRecyclerViewAdapter = new DetailStudyTimeSubjectsRecyclerViewAdapter(detailStudyTrackers, getApplicationContext(), DetailStudyTrackerActivity.this);
        detailStudyTrackerRecyclerView.setAdapter(simpleStudyTimeSubjectsRecyclerViewAdapter);
    }

    /**
     * Reloads the list for the given period name and updates the total label; callers set the
     * button highlight themselves.
     */
    public void setData(String name) {
        detailStudyTrackers = Studytracker.getDetailStudyTracker(name, subjectId);
        int total = 0;
        for (int i = 0; i < detailStudyTrackers.size(); i++) {
            total += detailStudyTrackers.get(i).getStudyTime();
        }
        // The summed studyTime is treated as milliseconds. For example, 5,430,000 ms gives 90
        // minutes, shown as "1h 30m". Integer division drops leftover seconds, so 119,999 ms shows
        // as "0h 1m".
        long totalMinutes = total / 1000 / 60;
        long min = totalMinutes % 60;
        long hour = totalMinutes / 60;
        studyTimeRelatedTotalTime.setText(hour + "h " + min + "m");
        buildRecyclerView();
    }

    @Override
    public void onSelected(final long studyTrackerId) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.deleting)
                .setIcon(R.drawable.ic_action_delete)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the row whose id matches. The reload that follows uses the
                        // period stored in Preferences, not the button last tapped.
                        Studytracker.deleteAll(Studytracker.class, "id  = " + studyTrackerId, null);
                        final String name = Preferences.getStudyTimeTimeName(getApplicationContext());
                        if (name.equals("Day")) {
                            setalphaForButtons(buttonsShowStudyTrackerDetailDay);
                            setData(name);
                        } else if (name.equals("Week")) {
                            setalphaForButtons(buttonsShowStudyTrackerDetailWeek);
                            setData(name);
                        } else if (name.equals("Month")) {
                            setalphaForButtons(buttonsShowStudyTrackerDetailMonth);
                            setData(name);
                        } else if (name.equals("All")) {
                            setalphaForButtons(buttonsShowStudyTrackerDetailAll);
                            setData(name);
                        } else {
                            setalphaForButtons(buttonsShowStudyTrackerDetailDay);
                            setData(name);
                        }
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Dims all four buttons to half opacity, then restores the given one, so only one looks
     * selected.
     */
    public void setalphaForButtons(Button button) {
        buttonsShowStudyTrackerDetailDay.setAlpha(0.5f);
        buttonsShowStudyTrackerDetailWeek.setAlpha(0.5f);
        buttonsShowStudyTrackerDetailMonth.setAlpha(0.5f);
        buttonsShowStudyTrackerDetailAll.setAlpha(0.5f);
        button.setAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        if (v == buttonsShowStudyTrackerDetailDay) {
            setData("Day");
            setalphaForButtons(buttonsShowStudyTrackerDetailDay);
        } else if (v == buttonsShowStudyTrackerDetailWeek) {
            setData("Week");
            setalphaForButtons(buttonsShowStudyTrackerDetailWeek);
        } else if (v == buttonsShowStudyTrackerDetailMonth) {
            setData("Month");
            setalphaForButtons(buttonsShowStudyTrackerDetailMonth);
        } else if (v == buttonsShowStudyTrackerDetailAll) {
            setData("All");
            setalphaForButtons(buttonsShowStudyTrackerDetailAll);
        }
    }
}
