/*
 * Shows one study-related record: its title, note, subject name, type label and due date. onResume
 * reads the "id" extra, loads the record into studyrelated and calls setfields, so edits made
 * elsewhere show on return. The delete and edit handlers then act on the id and record loaded
 * there.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.text.SimpleDateFormat;

public class SubjectRelatedSingleDetailedActivity extends AppCompatActivity {

    /**
     * Record id taken from the intent in onResume and used by both handlers.
     */
    private long id =0;
    private Studyrelated studyrelated;
    private TextView textviewNotesChildId;
    private TextView textviewSubjectChildId;
    private TextView textviewTypeChildId;
    private TextView textviewDueDateChildId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_related_single_detailed);

        textviewNotesChildId = (TextView) findViewById(R.id.textviewNotesChildId);
        textviewSubjectChildId = (TextView) findViewById(R.id.textviewSubjectChildId);
        textviewTypeChildId = (TextView) findViewById(R.id.textviewTypeChildId);
        textviewDueDateChildId = (TextView) findViewById(R.id.textviewDueDateChildId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        // getLong returns 0 when the bundle has no "id" key.
        id = extras.getLong("id");
        studyrelated = Studyrelated.findById(Studyrelated.class,id);
        setTitle(studyrelated.getTitle());
        setfields();
    }

    public void setfields(){
        textviewNotesChildId.setText(studyrelated.getNote());
        long subjectid = studyrelated.getSubjectid();
        // The subject name is looked up through the record's subjectid rather than stored on the
        // record.
        Subject sub = Subject.findById(Subject.class,subjectid);
        String subjectName = sub.getName();

        textviewSubjectChildId.setText(subjectName);
        textviewTypeChildId.setText(StudyRelatedType.getStudyRelatedTitlesNames(getApplicationContext(), studyrelated.getType()));
        // The pattern gives the full weekday name, then month/day/four-digit year, in the default
        // locale.
        SimpleDateFormat dmyFormat = new SimpleDateFormat("EEEE, MM/dd/yyyy");
        textviewDueDateChildId.setText(dmyFormat.format(studyrelated.getDueDate().getTime()));
    }

    public void deleteStudyRelatedItem(View v){
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.deleting)
                .setIcon(R.drawable.ic_action_delete)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The record is fetched again by id before deletion, and the screen closes
                        // once it is gone.
                        Studyrelated.findById(Studyrelated.class,id).delete();
                        finish();
                    }})
                .setNegativeButton(R.string.no, null).show();

    }

    public void editStudyRelatedItem(View v){
        Intent addHomeworkIntent = new Intent(this, AddHomeworkActivity.class);
        // The id and type go under the "idToUpdate" and "type" keys.
        addHomeworkIntent.putExtra("idToUpdate", id);
        addHomeworkIntent.putExtra("type", studyrelated.getType());
        startActivity(addHomeworkIntent);
    }
}
