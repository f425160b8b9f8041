/*
 * Checks the app's date and period rules: how far back each study-time period reaches, which due
 * dates fall in each task window, and the days-left label on a subject's task list. It also checks
 * weekday names turning into indexes and back, and which colours count as dark. The helpers write
 * sessions with equal start and end and a chosen length, and turn per-subject totals into whole
 * minutes, so each expectation is a sum of the minutes given.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.activities.SubjectDetailViewActivity;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.models.StudyTimeGroupedBySubjects;
import com.dorlatix.mustafa.schoolagenda.utils.DatesUtils;
import com.dorlatix.mustafa.schoolagenda.utils.UtilsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.dorlatix.mustafa.schoolagenda.TestData.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Collects task titles in list order, so a window's contents and order can be compared as one
     * string.
     */
    private static List<String> titles(List<Studyrelated> tasks) {
        List<String> titles = new ArrayList<>();
        for (Studyrelated task : tasks) {
            titles.add(task.getTitle());
        }
        return titles;
    }

    private static void session(Subject subject, int daysAgo, int minutes) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -daysAgo);
        // Start and end are the same instant; the length argument, minutes times 60000, is what
        // totals read, e.g. 20 minutes gives 1,200,000.
        new Studytracker("", start, start, subject.getId(), minutes * 60 * 1000L, start.getTimeInMillis()).save();
    }

    private static long total(String period) {
        long total = 0;
        for (StudyTimeGroupedBySubjects subject : Studytracker.getStudyTimeGroupedBySubjects(period)) {
            // Each subject's milliseconds become whole minutes before summing, so a subject's
            // remainder under a minute is dropped.
            total += subject.getStudyTime() / 60000;
        }
        return total;
    }

    @Test
    public void studyPeriodsReachBackADayAWeekAMonthOrAll() {
        Subject math = TestData.subject("Math", Color.RED, 0);
        Subject art = TestData.subject("Art", Color.BLUE, 0);
        session(math, 0, 10);
        session(math, 5, 20);
        session(art, 20, 40);
        // Sessions sit 0, 5, 20 and 400 days back and last 10, 20, 40 and 80 minutes.
        session(art, 400, 80);

        assertEquals(10, total("Day"));
        // A period name that is not recognised gives the same 10 minutes as Day.
        assertEquals(10, total("Someday"));
        // Week takes the sessions 0 and 5 days back, 10+20=30; Month adds the 20-day one for 70;
        // All adds the 400-day one for 150.
        assertEquals(30, total("Week"));
        assertEquals(70, total("Month"));
        assertEquals(150, total("All"));
        // Within a week only Math has time, so there is one group.
        assertEquals(1, Studytracker.getStudyTimeGroupedBySubjects("Week").size());
        assertEquals(2, Studytracker.getDetailStudyTracker("Week", math.getId()).size());
        assertEquals(1, Studytracker.getDetailStudyTracker("Month", art.getId()).size());
        assertEquals(2, Studytracker.getDetailStudyTracker("All", art.getId()).size());
    }

    @Test
    public void taskWindowsIncludeTodayAndTheLastDayOnly() {
        Subject subject = TestData.subject("Math", Color.RED, 0);
        // The last argument is days from today: one overdue task, two due today with one of them
        // done, and tasks 7, 8, 10, 11, 30 and 31 days ahead.
        TestData.task(subject, 1, "-1", -1);
        TestData.task(subject, 1, "0", 0);
        Studyrelated done = TestData.task(subject, 1, "0b", 0);
        done.setDone(true);
        done.save();
        TestData.task(subject, 1, "7", 7);
        TestData.task(subject, 1, "8", 8);
        TestData.task(subject, 1, "10", 10);
        TestData.task(subject, 1, "11", 11);
        TestData.task(subject, 1, "30", 30);
        TestData.task(subject, 1, "31", 31);

        // Counting from today on gives eight, leaving out only the overdue task.
        assertEquals(8, Studyrelated.getGroupByDate().size());
        // The week window holds just the two tasks due today, so day 7 is already outside it; the
        // month window holds six, up to day 11, so day 30 is outside.
        assertEquals(2, Studyrelated.getGroupByDateNextWeek().size());
        assertEquals(6, Studyrelated.getGroupByDateNextMonth().size());
        // The ten-day list runs from today through day 10 in due order and leaves day 11 out.
        assertEquals("[0, 0b, 7, 8, 10]", titles(Studyrelated.getGroupByDateNext10Days()).toString());
        assertEquals(8, Studyrelated.getGroupByDateAfterToday().size());
        // Each pair sets the one done task against the window's count: 8 for all, 2 for the week,
        // 6 for the month.
        assertArrayEquals(new int[]{1, 8}, Studyrelated.getDoneInfoAll());
        assertArrayEquals(new int[]{1, 2}, Studyrelated.getDoneInfoNextWeek());
        assertArrayEquals(new int[]{1, 6}, Studyrelated.getDoneInfoNextMonth());
        // Both tasks due today, done or not, are found by today's date string.
        assertEquals(2, Studyrelated.getStudyrelatedListByDate(Studyrelated.calendarToDateStr(Calendar.getInstance())).size());
    }

    @Test
    public void daysLeftLabels() {
        Subject subject = TestData.subject("Math", Color.RED, 0);
        TestData.task(subject, 1, "a", -1);
        TestData.task(subject, 1, "b", 0);
        TestData.task(subject, 1, "c", 1);
        TestData.task(subject, 1, "d", 4);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, SubjectDetailViewActivity.class).putExtra("subjectid", subject.getId());
        SubjectDetailViewActivity detail = Robolectric.buildActivity(SubjectDetailViewActivity.class, intent).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.subjectTasksRecyclerView);
        // Tasks due -1, 0, 1 and 4 days out read overdue, today, a number with the singular
        // day-left label, and a number with the plural one; rows come in due order.
        String[] expected = {context.getString(R.string.overdue), context.getString(R.string.today),
                "1 " + context.getString(R.string.day_left), "4 " + context.getString(R.string.days_left)};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) row(tasks, i).findViewById(R.id.comingSoonDaysLeftList)).getText().toString());
        }
    }

    @Test
    public void daysTurnIntoIndexesAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        String[] days = context.getResources().getStringArray(R.array.days_of_week);
        for (int i = 0; i < 7; i++) {
            // Each name in the days_of_week array maps to its own index and back.
            assertEquals(i, DatesUtils.getIntDay(days[i], context));
            assertEquals(days[i], DatesUtils.getStringDay(i));
        }
        // A name not in the array gives 0, and an index past the week gives "Monday".
        assertEquals(0, DatesUtils.getIntDay("Funday", context));
        assertEquals("Monday", DatesUtils.getStringDay(9));
    }

    @Test
    public void darkColoursGetLightText() {
        // Red and black count as dark; yellow and white do not.
        assertTrue(UtilsMain.isColorDark(Color.RED));
        assertTrue(UtilsMain.isColorDark(Color.BLACK));
        assertFalse(UtilsMain.isColorDark(Color.YELLOW));
        assertFalse(UtilsMain.isColorDark(Color.WHITE));
    }
}
