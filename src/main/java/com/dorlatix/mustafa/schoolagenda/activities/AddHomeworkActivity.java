package com.dorlatix.mustafa.schoolagenda.activities;

import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.mywidget.ToDoWidget;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddHomeworkActivity extends AppCompatActivity {
    Spinner spinnerSubjectNames;
    EditText homework_due_date_add, add_homework_title_et, add_homework_note_et;
    String subjectIdSelected = "";
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;
    String subjectIdsAndName[][];
    /**
     * Holds the loaded record in edit mode; stays null when adding.
     */
    Studyrelated studyrelatedToUpdate;
    /**
     * 0 means add mode; any other value is the id of the record being edited, and every add/edit
     * branch below tests this field.
     */
    long idToUpdate = 0;
    /**
     * Value of the "type" extra; it picks the screen title and toast wording and is written into
     * the record on save.
     */
    int studyRelatedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_homework);
        spinnerSubjectNames = (Spinner) findViewById(R.id.spinnerSubjectNames);
        add_homework_title_et = (EditText) findViewById(R.id.add_homework_title_et);
        add_homework_note_et = (EditText) findViewById(R.id.add_homework_note_et);
        homework_due_date_add = (EditText) findViewById(R.id.homework_due_date_add);
        // getExtras() is read without a null check, so whoever starts this screen must send the
        // "type" extra.
        studyRelatedType = getIntent().getExtras().getInt("type");
        if (getIntent().getExtras().containsKey("idToUpdate")) {
            idToUpdate = getIntent().getExtras().getLong("idToUpdate");
            setTitle(StudyRelatedType.getStudyRelatedUpdatetitles(getApplicationContext(), studyRelatedType));
            // Loaded before setDatePicker runs, because in edit mode that method takes its
            // starting date from this record.
            studyrelatedToUpdate = Studyrelated.findById(Studyrelated.class, idToUpdate);
            add_homework_title_et.setText(studyrelatedToUpdate.getTitle());
            add_homework_note_et.setText(studyrelatedToUpdate.getNote());
        } else {
            setTitle(StudyRelatedType.getStudyRelatedTitles(getApplicationContext(), studyRelatedType));
        }
        // Must follow the branch above, since it depends on idToUpdate and studyrelatedToUpdate
        // already being set.
        setDatePicker();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setSpinner();
    }

    public void selectDueDate(View view) {
        // The dialog opens on myCalendar's date, so in edit mode it starts from the stored due
        // date.
        new DatePickerDialog(AddHomeworkActivity.this, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setDatePicker() {
        // A new item defaults to today with the time of day cleared to midnight.
        if (idToUpdate == 0) {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.HOUR_OF_DAY, 0);
            myCalendar.set(Calendar.MINUTE, 0);
            myCalendar.set(Calendar.SECOND, 0);
            myCalendar.set(Calendar.MILLISECOND, 0);
        } else {
            // In edit mode the starting calendar is the record's stored due date.
            myCalendar = studyrelatedToUpdate.getDueDate();
        }

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only the year, month and day change; the time of day already in myCalendar is
                // kept.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        // The label is filled immediately so the due-date field is never empty on open, which the
        // save requires.
        updateLabel();
    }

    private void updateLabel() {

        // Full weekday name followed by two-digit month, two-digit day and four-digit year,
        // separated by slashes.
        String myFormat = "EEEE, MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        homework_due_date_add.setText(sdf.format(myCalendar.getTime()));
    }

    public void setSpinner() {
        subjectIdsAndName = Subject.getSubjectIdsNamesArray();
        final String[] subjectIds = subjectIdsAndName[0], subjectNames = subjectIdsAndName[1];
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, subjectNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubjectNames.setAdapter(dataAdapter);
        spinnerSubjectNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                subjectIdSelected = subjectIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // In edit mode the spinner is moved to the stored subject by finding its name in the
        // adapter. subjectIdSelected is set directly, so the save keeps that subject even before
        // any selection event arrives.
        if (idToUpdate != 0) {
            Subject subject = Subject.findById(Subject.class, studyrelatedToUpdate.getSubjectid());
            int pos = dataAdapter.getPosition(subject.getName());
            spinnerSubjectNames.setSelection(pos);
            // Appending "" turns the long id into the string form that the save parses back with
            // Long.parseLong.
            subjectIdSelected = studyrelatedToUpdate.getSubjectid() + "";
        }

    }


    public void saveAddHomeWork(View view) {
        String title = add_homework_title_et.getText().toString();
        String note = add_homework_note_et.getText().toString();
        String subjectId = subjectIdSelected;
        String dueDate = homework_due_date_add.getText().toString();
        Calendar mDueDate = myCalendar;
        // The note may be empty; the title, subject and due-date label may not.
        if (!title.equals("") && !subjectId.equals("") && !dueDate.equals("")) {
            Studyrelated studyrelated;
            if (idToUpdate == 0) {
                studyrelated = new Studyrelated();
                studyrelated.setTitle(title);
                studyrelated.setNote(note);
                studyrelated.setSubjectid(Long.parseLong(subjectId));
                studyrelated.setDueDate(mDueDate);
                studyrelated.setType(studyRelatedType);
                studyrelated.save();
                Toast.makeText(this, StudyRelatedType.getStudyRelatedTitlesNames(getApplicationContext(), studyRelatedType) + " " + getString(R.string.saved), Toast.LENGTH_SHORT).show();
            } else {
                // Edit mode changes the record loaded in onCreate and saves it again instead of
                // creating a new row.
                studyrelated = studyrelatedToUpdate;
                studyrelated.setTitle(title);
                studyrelated.setNote(note);
                studyrelated.setSubjectid(Long.parseLong(subjectId));
                studyrelated.setDueDate(mDueDate);
                studyrelated.setType(studyRelatedType);
                studyrelated.save();
                Toast.makeText(this, StudyRelatedType.getStudyRelatedTitlesNames(getApplicationContext(), studyRelatedType) + " " + getString(R.string.updated), Toast.LENGTH_SHORT).show();
            }
            // Refresh the to-do home screen widgets
            Intent intent = new Intent(this, ToDoWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplication());
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), ToDoWidget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(intent);

            // Also marks the widgets' collection data as changed so the list under listView
            // reloads its items.
            appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.listView);
            finish();
        } else {
            Toast.makeText(this, R.string.please_fill_the_fields, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the subject editor; onResume rebuilds the spinner on return so the new subject can be
     * picked.
     */
    public void AddSubjectFromAddHomework(View view) {
        Intent intent = new Intent(this, AddSubjectActivity.class);
        startActivity(intent);
    }
}
