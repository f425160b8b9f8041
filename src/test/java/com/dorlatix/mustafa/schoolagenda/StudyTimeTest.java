/*
 * Adds study sessions through AddStudyTimeActivity and reads them back on the study time screen
 * and in DetailStudyTrackerActivity. A session is entered by picking a start and an end, each
 * through a date dialog followed by a time dialog. A start later than the end is refused, and a
 * chosen start must survive a cancelled picker and a recreate. Totals are shown per period as
 * hours and minutes, and deleting a session from the detail list updates its total.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.activities.AddStudyTimeActivity;
import com.dorlatix.mustafa.schoolagenda.activities.DetailStudyTrackerActivity;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.dorlatix.mustafa.schoolagenda.TestData.click;
import static com.dorlatix.mustafa.schoolagenda.TestData.clickText;
import static com.dorlatix.mustafa.schoolagenda.TestData.row;
import static com.dorlatix.mustafa.schoolagenda.TestData.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyTimeTest {

    /**
     * Picks today at the given time in the date dialog and then the time dialog that it opens.
     */
    private static void pickTodayAt(AddStudyTimeActivity activity, int field, int hour, int minute) {
        // The field opens the date dialog; yes accepts the date, and only then does the time
        // dialog become the latest dialog, so the order of these steps cannot change.
        click(activity, field);
        yes();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        yes();
    }

    private static String text(View parent, int id) {
        // Reads the text of a TextView below parent; the id must belong to a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsSavedWhenStartBeforeEndAndTotalledPerPeriod() {
        Subject subject = TestData.subject("Math", Color.RED, 0);
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DATE, -10);
        // A 30-minute session ten days back falls outside the week but inside the month.
        new Studytracker("", tenDaysAgo, tenDaysAgo, subject.getId(), 30 * 60 * 1000, tenDaysAgo.getTimeInMillis()).save();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_study_time);
        click(main, R.id.addStudyTime);
        ActivityController<AddStudyTimeActivity> adding = Robolectric.buildActivity(AddStudyTimeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AddStudyTimeActivity add = adding.get();
        // Runs posted work before the pickers are used.
        TestData.idle();
        pickTodayAt(add, R.id.startTimeAddStudy, 10, 0);
        // End 9:00 is before start 10:00 on the same day.
        pickTodayAt(add, R.id.endTimeAddStudy, 9, 0);
        clickText(add, R.string.save);
        assertEquals(add.getString(R.string.Start_Date_Should_be_less_than_End_Date), ShadowToast.getTextOfLatestToast());
        // The refused save writes nothing; only the seeded session exists.
        assertEquals(1, Studytracker.count(Studytracker.class));
        // A start picker opened again and cancelled, then a turn of the device, keep the start.
        click(add, R.id.startTimeAddStudy);
        ShadowDialog.getLatestDialog().cancel();
        add = adding.recreate().get();
        TestData.idle();
        // With the start still at 10:00, an end of 11:30 gives a 90-minute session.
        pickTodayAt(add, R.id.endTimeAddStudy, 11, 30);
        clickText(add, R.string.save);
        assertTrue(add.isFinishing());
        assertEquals(2, Studytracker.count(Studytracker.class));

        main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_study_time);
        TextView total = main.findViewById(R.id.studyTimeBySubjectTotalTime);
        click(main, R.id.buttonsShowStudyTrackerWeek);
        // Week shows only the new 90 minutes.
        assertEquals("1h 30m", total.getText().toString());
        click(main, R.id.buttonsShowStudyTrackerMonth);
        // Month adds the 30-minute session: 90+30 = 120 minutes, shown as 2h 0m.
        assertEquals("2h 0m", total.getText().toString());
        RecyclerView subjects = main.findViewById(R.id.studyTimeSubjectsRecyclerView);
        View math = row(subjects, 0);
        assertEquals("Math", text(math, R.id.study_time_subject_title));
        // The subject row shows the month total, because month was the period picked last.
        assertEquals("2h 0m", text(math, R.id.study_time_subject_time));

        math.performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        DetailStudyTrackerActivity detail = Robolectric.buildActivity(DetailStudyTrackerActivity.class, detailIntent).setup().get();
        // The detail screen opens on the same month period, with its button at full opacity.
        assertEquals(1f, detail.findViewById(R.id.buttonsShowStudyTrackerDetailMonth).getAlpha(), 0f);
        assertEquals("2h 0m", text(detail.getWindow().getDecorView(), R.id.studyTimeRelatedTotalTime));
        RecyclerView sessions = detail.findViewById(R.id.detailStudyTrackerRecyclerView);
        assertEquals(2, sessions.getAdapter().getItemCount());
        // The first row is the 90-minute session.
        assertEquals("1h 30m", text(row(sessions, 0), R.id.detail_study_time_study_related_time));
        row(sessions, 0).performClick();
        yes();
        assertEquals(1, Studytracker.count(Studytracker.class));
        // Deleting it after the confirm leaves the 30-minute session.
        assertEquals("0h 30m", text(detail.getWindow().getDecorView(), R.id.studyTimeRelatedTotalTime));
    }
}
