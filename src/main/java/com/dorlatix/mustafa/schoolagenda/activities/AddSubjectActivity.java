/*
 * Creates or edits a Subject record with a name, a colour from a fixed palette and an optional
 * teacher. onCreate wires the views and the palette. onResume loads the stored subject into the
 * form on its first pass with a "subjectid" extra, then rebuilds the teacher spinner. The
 * spinner's listener writes the chosen teacher's id into teacherIdSelected, which addSubject reads
 * when the save button calls it. subjectId stays -1 for a new subject and holds the stored id once
 * one is loaded, and that value decides whether addSubject inserts or updates.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

import java.util.Arrays;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class AddSubjectActivity extends AppCompatActivity {


    Button saveButtonSubject;
    EditText subjectNameET;
    LineColorPicker colorPicker;
    /**
     * -1 marks a new subject; any other value makes addSubject update that record and makes
     * setTeacherSpinner restore its teacher.
     */
    long subjectId = -1;
    /**
     * Non-null once the stored subject has been loaded, which keeps onResume from loading it over
     * the form a second time.
     */
    Subject subject = null;
    Spinner spinnerTeachersForSubject;
    /**
     * Teacher id as text, taken from the spinner; empty means none was picked, and addSubject then
     * saves teacher id 0.
     */
    String teacherIdSelected = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_subject);

        saveButtonSubject = (Button) findViewById(R.id.saveButtonSubject);
        subjectNameET = (EditText) findViewById(R.id.subjectNameET);
        colorPicker = (LineColorPicker) findViewById(R.id.picker);
        spinnerTeachersForSubject = (Spinner) findViewById(R.id.spinnerTeachersForSubject);


        // The picker offers these colours. Red is preselected for a new subject, and onResume
        // selects the stored colour when editing.
        colorPicker.setColors(new int[]{Color.RED,
                Color.parseColor("#009933"),
                Color.parseColor("#b82e8a"),
                Color.parseColor("#cccc00"),
                Color.parseColor("#00e673"),
                Color.parseColor("#996633"),
                Color.parseColor("#3333cc"),
                Color.parseColor("#ff0066"),
                Color.parseColor("#e68a00"),
                Color.LTGRAY,
                Color.parseColor("#990000"),
                Color.parseColor("#0066FA"),
                Color.parseColor("#FA00F3"),
                Color.parseColor("#2FD1BD"),
                Color.parseColor("#FF69B4"),
        });
        colorPicker.setSelectedColor(Color.RED);
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so the teacher spinner is rebuilt after
        // returning from AddTeachersActivity. The stored subject is loaded only the first time, so
        // unsaved edits stay.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("subjectid") && subject == null) {
                setTitle(R.string.update);
                subjectId = extras.getLong("subjectid", -1);
                subject = Subject.findById(Subject.class, subjectId);
                subjectId = subject.getId();
                subjectNameET.setText(subject.getName());
                colorPicker.setSelectedColor(subject.getColor());
                saveButtonSubject.setText(R.string.update);
            }
        }
        setTeacherSpinner();
    }

    /**
     * Called from the layout's save button, it reads the colour and name at click time. An empty
     * name only shows a toast and keeps the activity open. For an update, the record is fetched
     * again by subjectId rather than taken from the loaded field, then its name, colour and
     * teacher id are overwritten and saved before the activity finishes.
     */
    public void addSubject(View view) {
        int selectedColor = colorPicker.getColor();
        String subjectName = subjectNameET.getText().toString();

        // When no teacher is picked, 0 is stored; for example, teacherIdSelected "7" gives tid 7.
        long tid = 0;
        if (!(teacherIdSelected.equals(""))) {
            tid = Long.parseLong(teacherIdSelected);
        }


        if (!(subjectName.equals(""))) {
            Subject subject;
            String text;
            if (subjectId == -1) {
                subject = new Subject();
                text = getResources().getString(R.string.subject_saved);
            } else {
                subject = Subject.findById(Subject.class, subjectId);
                text = getResources().getString(R.string.subject_updated);
            }
            subject.setName(subjectName);
            subject.setColor(selectedColor);
            subject.setTeacherid(tid);
            subject.save();
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.please_fill_subject_name), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the spinner from two parallel arrays, ids in row 0 and names in row 1, so one spinner
     * position indexes both: names are shown and ids are kept.
     */
    public void setTeacherSpinner() {
        final String[][] teacherArray = Teachers.getTeacherIdsNamesArray();
        final String[] teacherIds = teacherArray[0];
        final String[] teacherNames = teacherArray[1];
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, teacherNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTeachersForSubject.setAdapter(dataAdapter);
        spinnerTeachersForSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                teacherIdSelected = teacherIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs only when editing with no teacher held yet, which is the first build. The stored
        // teacher is found by name in the adapter, and teacherIdSelected is filled so later
        // rebuilds take the branch below. With two teachers of the same name, getPosition picks
        // the first.
        if (subjectId != -1 && teacherIdSelected.equals("")) {
            Subject subject = Subject.findById(Subject.class, subjectId);
            Teachers teacher = Teachers.findById(Teachers.class, subject.getTeacherid());
            // A teacher deleted since counts as no teacher, as on the detail screen.
            if (subject.getTeacherid() > 0 && teacher != null) {
                String teacherName = teacher.getName();
                int position = dataAdapter.getPosition(teacherName);
                spinnerTeachersForSubject.setSelection(position);
                teacherIdSelected = "" + subject.getTeacherid();
            }
        } else if (!teacherIdSelected.equals("")) {
            // Rebuilt on resume: keeps the teacher picked before, not the stored one.
            spinnerTeachersForSubject.setSelection(Arrays.asList(teacherIds).indexOf(teacherIdSelected));
        }
    }

    /**
     * Opens the teacher form; when it finishes, onResume rebuilds this spinner so the new teacher
     * appears.
     */
    public void addTeacherFromAddSubject(View view) {
        Intent i = new Intent(this, AddTeachersActivity.class);
        startActivity(i);
    }
}
