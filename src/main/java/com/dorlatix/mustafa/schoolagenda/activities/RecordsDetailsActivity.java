/*
 * Lists the audio recordings saved for one subject and adds new ones through whatever app handles
 * the system record-sound action. onCreate loads the subject from the "subjectid" extra and sets
 * up the list. onResume reloads the list from Records each time. Android delivers onActivityResult
 * before onResume, so a recording saved there shows up as soon as the recorder returns. Each
 * recording is stored as a Records row holding a timestamp name, the subject id and the returned
 * content URI as a string.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.RecordsRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Records;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.util.Calendar;
import java.util.List;

public class RecordsDetailsActivity extends AppCompatActivity {

    /**
     * Never assigned in this code, so it keeps its default 0; the same value starts the recorder
     * and matches its result.
     */
    public static int RECORD_REQUEST;
    private Subject subject;
    private RecyclerView audioRecyclerViews;
    private Button mRecordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_details);
        mRecordButton = (Button) findViewById(R.id.mRecordButton);

        Bundle extras = getIntent().getExtras();

        // Without the "subjectid" key the activity finishes. With no extras at all, neither branch
        // runs.
        if (extras != null) {
            if (extras.containsKey("subjectid")) {
                // The -1 default cannot apply, since the key was just checked.
                long subjectid = extras.getLong("subjectid", -1);
                subject = Subject.findById(Subject.class, subjectid);
                setTitle(subject.getName() + " " + getString(R.string.records));
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                audioRecyclerViews = (RecyclerView) findViewById(R.id.audioRecyclerViews);
                audioRecyclerViews.setLayoutManager(layoutManager);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL);
                audioRecyclerViews.addItemDecoration(dividerItemDecoration);

            } else {
                finish();
            }
        }
    }

    public void buttonRecordClicked(View v) {
        Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // resolveActivity returns null when no installed app handles the action, so the user gets
        // a toast instead of an ActivityNotFoundException.
        if (recordIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(recordIntent, RECORD_REQUEST);
        } else {
            Toast.makeText(this, R.string.no_app_available_to_handle_action, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRecyclerView();
    }

    public void setRecyclerView() {
        // Fetches the rows for this subject and binds a new adapter on each call.
        List<Records> recordsList = Records.getRecordsBySubject(subject.getId());
        RecordsRecyclerViewAdapter recordsRecyclerViewAdapter = new RecordsRecyclerViewAdapter
                (recordsList, this);
        audioRecyclerViews.setAdapter(recordsRecyclerViewAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both a successful result and the matching request code are required before the returned
        // data is read.
        if (resultCode == RESULT_OK && requestCode == RECORD_REQUEST) {
            String url = data.getData().toString();
            long subjectId = subject.getId();
            // The name is the current time in milliseconds, as a string.
            String name = Calendar.getInstance().getTimeInMillis() + "";
            Records records = new Records();
            records.setName(name);
            records.setSubjectid(subjectId);
            records.setUrl(url);
            // The list is not refreshed here; the onResume that follows reloads it.
            records.save();
        }
    }
}
