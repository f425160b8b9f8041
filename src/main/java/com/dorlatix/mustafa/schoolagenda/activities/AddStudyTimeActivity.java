/*
 * Records a study session for a subject as a Studytracker row holding the start, end, start in
 * milliseconds and the duration. Each time button chains a date dialog into a time dialog and
 * stores the result in startDate or endDate. The labels show these values in the default date-time
 * format. Picking a start while the end label is empty also proposes an end one hour later.
 * startDate and endDate survive a configuration change through the saved-instance bundle, and
 * saveStudyTime uses them once the labels, the subject spinner and the start-before-end test all
 * pass.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddStudyTimeActivity extends AppCompatActivity {
    private EditText startTimeAddStudy, endTimeAddStudy;
    private Spinner spinnerSubjectNamesInStudyTime;
    /**
     * subjectIdsAndNameInStudyTime holds subject ids in row 0 and the matching names in row 1,
     * index for index.
     */
    private String subjectIdsAndNameInStudyTime[][], studyIdsAndNameInStudyTime[][];
    private String subjectIdSelectedInStudyTime = "";
    /**
     * Null until a time dialog completes or state is restored; the save takes non-empty labels as
     * the sign that both are set.
     */
    Calendar startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_study_time);
        spinnerSubjectNamesInStudyTime = (Spinner) findViewById(R.id.spinnerSubjectNamesInStudyTime);
        startTimeAddStudy = (EditText) findViewById(R.id.startTimeAddStudy);
        endTimeAddStudy = (EditText) findViewById(R.id.endTimeAddStudy);
        // After a turn of the device the labels come back by themselves; the times behind them
        // are restored here.
        if (savedInstanceState != null) {
            startDate = (Calendar) savedInstanceState.getSerializable("startDate");
            endDate = (Calendar) savedInstanceState.getSerializable("endDate");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calendar is Serializable, so the chosen times go into the bundle as they are.
        outState.putSerializable("startDate", startDate);
        outState.putSerializable("endDate", endDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so subjects added through AddSubjectFromAddStudyTime appear on
        // return.
        setSubjectSpinner();
    }

    private void setSubjectSpinner() {
        subjectIdsAndNameInStudyTime = Subject.getSubjectIdsNamesArray();
        final String[] subjectIds = subjectIdsAndNameInStudyTime[0], subjectNames = subjectIdsAndNameInStudyTime[1];
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, subjectNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubjectNamesInStudyTime.setAdapter(dataAdapter);
        spinnerSubjectNamesInStudyTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                subjectIdSelectedInStudyTime = subjectIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    public void selectStartTimeForStudyTime(View view) {
        // Today at midnight: the date dialog opens on today, and the time dialog, built from this
        // calendar, opens at 00:00.
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.MILLISECOND, 0);
        myCalendar.set(Calendar.SECOND, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        myCalendar.set(Calendar.HOUR_OF_DAY, 0);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // This sets only the date. Hour and minute come from the time picker, and
                // seconds and milliseconds stay cleared. The start changes only once both are
                // picked, so a cancelled picker keeps the start that the label shows.
                myCalendar.set(year, month, day);
                TimePickerDialog myTimePicker = new TimePickerDialog(AddStudyTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // A clone, so startDate is a separate object from the picker's working
                        // calendar.
                        startDate = (Calendar) myCalendar.clone();
                        startDate.set(Calendar.HOUR_OF_DAY, hour);
                        startDate.set(Calendar.MINUTE, minute);
                        String time;
                        // The no-argument SimpleDateFormat uses the default locale's short date
                        // and time pattern.
                        SimpleDateFormat f = new SimpleDateFormat();
                        // Default the end to one hour after the start when no end is set yet
                        if(endTimeAddStudy.getText().toString().equals("")) {
                            endDate = (Calendar) startDate.clone();
                            // Calendar.add carries across midnight, so a start at 23:30 gives a
                            // proposed end at 00:30 on the next day.
                            endDate.add(Calendar.HOUR_OF_DAY, 1);
                            time = f.format(endDate.getTime());
                            endTimeAddStudy.setText(time);
                        }
                        time = f.format(startDate.getTime());
                        startTimeAddStudy.setText(time);
                    }
                }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
                myTimePicker.show();
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void selectEndTimeForStudyTime(View view) {
        // Unlike the start picker, hour and minute are left at the current time, so the time
        // dialog opens at now.
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.MILLISECOND, 0);
        myCalendar.set(Calendar.SECOND, 0);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myCalendar.set(year, month, day);
                TimePickerDialog myTimePicker = new TimePickerDialog(AddStudyTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // The end is set independently of the start; their order is only checked
                        // when saving.
                        endDate = (Calendar) myCalendar.clone();
                        endDate.set(Calendar.HOUR_OF_DAY, hour);
                        endDate.set(Calendar.MINUTE, minute);
                        String time;
                        SimpleDateFormat f = new SimpleDateFormat();
                        time = f.format(endDate.getTime());
                        endTimeAddStudy.setText(time);
                    }
                }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
                myTimePicker.show();
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void saveStudyTime(View view) {
        if(!startTimeAddStudy.getText().toString().equals("") && !endTimeAddStudy.getText().toString().equals("") &&
                !subjectIdSelectedInStudyTime.equals("")) {
                // The end must be strictly later, so equal start and end times are refused and
                // nothing is stored.
                if(startDate.getTimeInMillis()<endDate.getTimeInMillis()) {
                    Studytracker studytracker = new Studytracker();
                    // The description is stored as empty text because this screen has no field for
                    // it.
                    studytracker.setDescription("");
                    studytracker.setStartTime(startDate);
                    studytracker.setStarttimeinmilli(startDate.getTimeInMillis());
                    studytracker.setEndTime(endDate);
                    studytracker.setSubjectid(Long.parseLong(subjectIdSelectedInStudyTime));
                    // Duration in milliseconds: a session from 10:00 to 11:30 gives 90 × 60 × 1000
                    // = 5,400,000.
                    studytracker.setTimeinmillisec(endDate.getTimeInMillis() - startDate.getTimeInMillis());
                    studytracker.save();
                    Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.Start_Date_Should_be_less_than_End_Date), Toast.LENGTH_SHORT).show();
                }
        } else {
            Toast.makeText(this, getString(R.string.please_fill_the_fields), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens subject creation; the spinner reloads in onResume when this screen returns.
     */
    public void AddSubjectFromAddStudyTime(View view) {
        Intent intent = new Intent(this, AddSubjectActivity.class);
        startActivity(intent);
    }
}
