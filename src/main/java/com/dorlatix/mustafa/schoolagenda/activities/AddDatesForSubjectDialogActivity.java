/*
 * Collects a weekly class slot (a subject, a day of the week, and start and end clock times) and
 * stores it as a SubjectsDate. Two time-picker dialogs write the chosen hour and minute into
 * fields and show them as 12-hour text. The day and subject spinners record their picks in fields
 * too, and saveDateForSubject reads all of these values. The spinners are rebuilt in onResume, so
 * a subject added through AddSubjectFromAddSchedule shows up on return. The save checks the input,
 * lets the SubjectsDate calendars decide whether start comes before end, and closes the screen
 * only when it stores the slot.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.utils.DatesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddDatesForSubjectDialogActivity extends AppCompatActivity {
    EditText timeForSubject, endtimeForSubject;
    Spinner spinnerSubjectNames, dayForSubject;
    /**
     * -1 marks a time not yet picked; otherwise the hour is 0–23, as the time dialog always
     * reports it in 24-hour form even when it displays AM/PM.
     */
    int mySelectedMinute = -1, mySelectedHour = -1, mySelectedEndMinute = -1, mySelectedEndHour = -1;
    /**
     * subjectIdSelected holds the id string of the chosen subject and stays empty until the
     * subject spinner reports a selection; selectedDay holds the day name exactly as shown in the
     * spinner.
     */
    String subjectIdSelected = "", selectedDay;
    /**
     * Row 0 holds subject ids and row 1 the matching names, index for index, as returned by
     * Subject.getSubjectIdsNamesArray.
     */
    String subjectIdsAndName[][];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dates_for_subject_dialog);
        timeForSubject = (EditText) findViewById(R.id.timeForSubject);
        endtimeForSubject = (EditText) findViewById(R.id.endtimeForSubject);
        spinnerSubjectNames = (Spinner) findViewById(R.id.spinnerSubjectNamesForDate);
        dayForSubject = (Spinner) findViewById(R.id.dayForSubject);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinners are built here rather than in onCreate so subjects created in
        // AddSubjectActivity are listed when the user comes back.
        setSpinner();
    }

    /**
     * The dialog opens at 00:00 in 12-hour mode every time. Its listener stores the 24-hour values
     * for the save and formats them through today's Calendar, so 14 and 5 display as "02:05 PM".
     */
    public void selectTimeForSubject(View view) {
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mySelectedMinute = selectedMinute;
                mySelectedHour = selectedHour;
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                cal.set(Calendar.MINUTE, selectedMinute);
                SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
                String time = f.format(cal.getTime());
                timeForSubject.setText(time);
            }
        }, 0, 0, false);
        mTimePicker.show();
    }

    /**
     * Works like the start-time picker but fills the end fields and the end label.
     */
    public void selectEndTimeForSubject(View view) {
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHourEnd, int selectedMinuteEnd) {
                mySelectedEndMinute = selectedMinuteEnd;
                mySelectedEndHour = selectedHourEnd;
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, selectedHourEnd);
                cal.set(Calendar.MINUTE, selectedMinuteEnd);
                SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
                String time = f.format(cal.getTime());
                endtimeForSubject.setText(time);
            }
        }, 0, 0, false);
        mTimePicker.show();
    }

    public void setSpinner() {
        // Day names come from the days_of_week array resource; the chosen name is later turned
        // into a day number by DatesUtils.getIntDay.
        ArrayAdapter<String> dataAdapterDay = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, getResources().getStringArray(R.array.days_of_week));
        dataAdapterDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dayForSubject.setAdapter(dataAdapterDay);
        dayForSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // A Spinner also reports its initial selection here after the adapter is set, so
                // selectedDay receives the first day without user action.
                selectedDay = (String) dayForSubject.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        subjectIdsAndName = Subject.getSubjectIdsNamesArray();
        // Final locals so the listener can map a selected position to the id at the same index in
        // the id row.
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
    }

    public void saveDateForSubject(View view) {
        // A start time, a subject and a day must be chosen before a slot is built.
        if (mySelectedMinute != -1 && mySelectedHour != -1 && !subjectIdSelected.equals("") && !selectedDay.equals("")) {

            // The constructor receives the end hour and minute first, then the start hour and
            // minute, then the day number and the subject id parsed to int.
            SubjectsDate subjectsDate = new SubjectsDate(mySelectedEndHour, mySelectedEndMinute, mySelectedHour, mySelectedMinute, DatesUtils.getIntDay(selectedDay, getApplicationContext()), Integer.parseInt(subjectIdSelected));

            // The two calendars built by SubjectsDate decide validity; equal times fail the strict
            // test, so a zero-length slot is refused and the screen stays open.
            if (subjectsDate.getStartcalendar().getTimeInMillis() < subjectsDate.getEndcalendar().getTimeInMillis()) {
                subjectsDate.save();
                Toast.makeText(this, "Data Saved", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Start Date Should be less than End Date", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the subject editor; onResume refreshes the subject list when this screen returns.
     */
    public void AddSubjectFromAddSchedule(View view) {
        Intent intent = new Intent(this, AddSubjectActivity.class);
        startActivity(intent);
    }
}
