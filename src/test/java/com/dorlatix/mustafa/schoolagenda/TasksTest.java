/*
 * Drives the task screens under Robolectric, from MainActivity's menus through the add, detail and
 * edit activities down to the saved Studyrelated rows. Each test saves its starting rows with
 * TestData, then checks what the views, toasts and database hold after each step. A started
 * activity is only recorded by Robolectric, not launched, so each test builds the next activity
 * itself from the recorded intent. It calls idle() so that posted work and layout passes finish
 * before any view is read.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.activities.AddHomeworkActivity;
import com.dorlatix.mustafa.schoolagenda.activities.AddSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.activities.ScheduleDetailActivity;
import com.dorlatix.mustafa.schoolagenda.activities.SubjectRelatedSingleDetailedActivity;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.fragments.utils.ScheduleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.dorlatix.mustafa.schoolagenda.TestData.click;
import static com.dorlatix.mustafa.schoolagenda.TestData.idle;
import static com.dorlatix.mustafa.schoolagenda.TestData.row;
import static com.dorlatix.mustafa.schoolagenda.TestData.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The row counts and first() lookups below assume every table starts empty in each test.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Finds a TextView by id under any view, such as a window's decor view or a single list row,
     * and returns its text; the cast fails if the id names another kind of view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditAndDeleteTask() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With no Subject saved yet, the homework item shows a dialog instead of an add screen,
        // and the dialog's positive button starts AddSubjectActivity.
        click(main, R.id.menu_item_homework);
        assertEquals(main.getString(R.string.you_should_add_at_least_one_subject_to_proceed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        yes();
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each launch
        // has to be read in the order it happened.
        assertEquals(AddSubjectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once a subject exists, the add items send a "type" extra: 2 from the quiz item, 4 from
        // the exam item and 3 from the project item. Each item lives on its own screen, so show()
        // switches to that screen first.
        Subject subject = TestData.subject("Math", Color.RED, 0);
        click(main, R.id.menu_item_quiz);
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, addIntent.getIntExtra("type", 0));
        TestData.show(main, R.id.nav_agenda_calendar);
        click(main, R.id.menu_item_exam_schedule);
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        TestData.show(main, R.id.nav_dashboard);
        click(main, R.id.menu_item_project_dashboard);
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));

        // The quiz intent is kept and used here, so the addQuiz title shows that type 2 picks the
        // quiz wording.
        AddHomeworkActivity add = Robolectric.buildActivity(AddHomeworkActivity.class, addIntent).setup().get();
        idle();
        assertEquals(add.getString(R.string.addQuiz), add.getTitle().toString());
        // Saving with an empty title only shows a toast, and the activity stays open.
        TestData.clickText(add, R.string.save);
        assertEquals(add.getString(R.string.please_fill_the_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_homework_title_et)).setText("Chapter 3");
        // The picker's positive button stores 4 March 2030. It comes back as day/month/year,
        // "04/03/2030", with the hour set to 0.
        click(add, R.id.homework_due_date_add);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, Calendar.MARCH, 4);
        TestData.yes();
        TestData.clickText(add, R.string.save);
        assertTrue(add.isFinishing());
        assertEquals(add.getString(R.string.quiz) + " " + add.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // The single saved row has type 2 and the id of the one Math subject.
        Studyrelated saved = Studyrelated.first(Studyrelated.class);
        assertEquals("Chapter 3", saved.getTitle());
        assertEquals(2, saved.getType());
        assertEquals((long) subject.getId(), saved.getSubjectid());
        assertEquals("04/03/2030", saved.getDuedatestr());
        assertEquals(0, saved.getDueDate().get(Calendar.HOUR_OF_DAY));

        // The detail screen loads the row from the "id" extra and shows the subject name and the
        // type's label.
        Intent detailIntent = new Intent(main, SubjectRelatedSingleDetailedActivity.class).putExtra("id", saved.getId());
        SubjectRelatedSingleDetailedActivity detail = Robolectric.buildActivity(SubjectRelatedSingleDetailedActivity.class, detailIntent).setup().get();
        assertEquals("Math", text(detail.getWindow().getDecorView(), R.id.textviewSubjectChildId));
        assertEquals(detail.getString(R.string.quiz), text(detail.getWindow().getDecorView(), R.id.textviewTypeChildId));
        // Edit starts AddHomeworkActivity filled from the row, with the update_quiz title in place
        // of addQuiz.
        TestData.clickText(detail, R.string.edit);
        AddHomeworkActivity edit = Robolectric.buildActivity(AddHomeworkActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(add.getString(R.string.update_quiz), edit.getTitle().toString());
        assertEquals("Chapter 3", ((EditText) edit.findViewById(R.id.add_homework_title_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_homework_title_et)).setText("Chapter 4");
        // Saving an edit changes the same row rather than adding one, so the count stays 1 and the
        // untouched due date is kept.
        TestData.clickText(edit, R.string.save);
        assertEquals(1, Studyrelated.count(Studyrelated.class));
        assertEquals("Chapter 4", Studyrelated.first(Studyrelated.class).getTitle());
        assertEquals("04/03/2030", Studyrelated.first(Studyrelated.class).getDuedatestr());

        // Delete asks first, and only the positive answer removes the row and finishes the detail
        // screen.
        TestData.clickText(detail, R.string.delete);
        yes();
        assertTrue(detail.isFinishing());
        assertEquals(0, Studyrelated.count(Studyrelated.class));
    }

    @Test
    public void agendaListGroupsByDayPerWindowAndTicksDone() {
        // Five tasks fall on four days: two today, one in 3 days, one in 20 days, and one that was
        // due 2 days ago.
        Subject subject = TestData.subject("Math", Color.RED, 0);
        Studyrelated today = TestData.task(subject, 1, "Read", 0);
        TestData.task(subject, 1, "Write", 0);
        TestData.task(subject, 2, "Quiz A", 3);
        TestData.task(subject, 3, "Poster", 20);
        TestData.task(subject, 4, "Final", -2);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BottomNavigationView bottom = main.findViewById(R.id.bottomNavigationDrawerHomeId);
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        TextView percentage = main.findViewById(R.id.donePercentageTextViewId);
        TextView doneOverTotal = main.findViewById(R.id.percentagedoneovertotalId);
        // The home list opens on the next-7-days tab.
        assertEquals(R.id.menu_home_next_7_days, bottom.getSelectedItemId());

        // The next-month tab holds today, +3 and +20, which gives three day groups and 4 tasks.
        // The overdue task is left out, so the count reads 0/4.
        bottom.setSelectedItemId(R.id.menu_home_next_month);
        idle();
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("0/4", doneOverTotal.getText().toString());
        // The all tab adds the overdue day as a fourth group and lists it first, under the overdue
        // header.
        bottom.setSelectedItemId(R.id.menu_home_all);
        idle();
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals(main.getString(R.string.overdue), text(list.getChildAt(0), R.id.daysLeftListHeaderId));
        // The next-7-days tab keeps only today (2 tasks) and +3, and the +3 header reads "3 days
        // left".
        bottom.setSelectedItemId(R.id.menu_home_next_7_days);
        idle();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(main.getString(R.string.today), text(list.getChildAt(0), R.id.daysLeftListHeaderId));
        assertEquals("3 " + main.getString(R.string.days_left), text(list.getChildAt(1), R.id.daysLeftListHeaderId));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("0%", percentage.getText().toString());

        // Once group 0 is expanded, list position 0 is its header and position 1 is its first
        // task, "Read".
        list.expandGroup(0);
        idle();
        View child = list.getChildAt(1);
        TextView title = child.findViewById(R.id.mainChildListItem);
        assertTrue(title.getText().toString().contains("Read"));
        ((CheckBox) child.findViewById(R.id.isStudyRelatedDoneCheckBoxId)).performClick();
        assertTrue(Studyrelated.findById(Studyrelated.class, today.getId()).isDone());
        assertTrue((title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("33%", percentage.getText().toString());
        assertEquals("1/3", doneOverTotal.getText().toString());

        // A click on a task row starts the detail screen with that task's id.
        list.performItemClick(child, 1, list.getItemIdAtPosition(1));
        assertEquals(today.getId().longValue(), shadowOf(main).getNextStartedActivity().getLongExtra("id", 0));
    }

    /**
     * The tall window gives room for the month grid's rows to be laid out, which row() needs to
     * find their holders.
     */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void calendarShowsMonthGridAndOpensTheDay() {
        // Three tasks due today all fill today's cell.
        Subject subject = TestData.subject("Math", Color.BLACK, 0);
        TestData.task(subject, 1, "First", 0);
        TestData.task(subject, 1, "Second", 0);
        Studyrelated third = TestData.task(subject, 1, "Third", 0);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_agenda_calendar);
        // The grid starts with one blank cell for each weekday before the 1st, counting Sunday as
        // 1. A month that starts on a Wednesday (4) has 3 blanks, so a 31-day month has 34 cells.
        Calendar now = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        RecyclerView grid = main.findViewById(R.id.scheduleRecyclerView);
        assertEquals(blanks + now.getActualMaximum(Calendar.DATE), grid.getAdapter().getItemCount());
        assertEquals(ScheduleUtils.getMonthText(now), ((TextView) main.findViewById(R.id.monthTextTextView)).getText().toString());

        // Today's cell is at position blanks + day - 1; for example, the 15th with 3 blanks is
        // position 17.
        View todayCell = row(grid, blanks + now.get(Calendar.DAY_OF_MONTH) - 1);
        TextView date = todayCell.findViewById(R.id.dateText);
        // The date shows as two digits, and today's date takes the colorPrimaryDark color.
        assertEquals(String.format("%02d", now.get(Calendar.DAY_OF_MONTH)), date.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryDark), date.getCurrentTextColor());
        LinearLayout items = todayCell.findViewById(R.id.calendarAgendaLinearItems);
        // Each of the three tasks gets its own view: titles are in white, and the third view reads
        // "..." instead of a title.
        assertEquals(3, items.getChildCount());
        assertEquals("First", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) items.getChildAt(0)).getCurrentTextColor());
        assertEquals("...", ((TextView) items.getChildAt(2)).getText().toString());
        // Blank cells exist only when the 1st is not a Sunday, so the check of a reused cell is
        // run only then.
        if (blanks > 0) {
            assertEquals("", ((TextView) row(grid, 0).findViewById(R.id.dateText)).getText().toString());
            // A day's cell reused for a blank one keeps neither the day, its tasks nor its tap.
            RecyclerView.ViewHolder reused = grid.getChildViewHolder(todayCell);
            ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(reused, 0);
            assertEquals("", date.getText().toString());
            assertEquals(0, items.getChildCount());
            todayCell.performClick();
            // A click on the cell once it is blank starts nothing. The next statement binds
            // today's position back so the click below still opens the day.
            assertNull(shadowOf(main).getNextStartedActivity());
            ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(reused, blanks + now.get(Calendar.DAY_OF_MONTH) - 1);
        }

        // The day screen is titled with today's date string and lists the same three tasks.
        todayCell.performClick();
        Intent dayIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), dayIntent.getComponent().getClassName());
        ScheduleDetailActivity day = Robolectric.buildActivity(ScheduleDetailActivity.class, dayIntent).setup().get();
        assertEquals(Studyrelated.calendarToDateStr(now), day.getTitle().toString());
        RecyclerView dayList = day.findViewById(R.id.scheduleDetailRecyclerView);
        // Ticking the third row's box saves the task "Third" as done.
        assertEquals(3, dayList.getAdapter().getItemCount());
        ((CheckBox) row(dayList, 2).findViewById(R.id.scheduleDetailIsStudyRelatedDoneCheckBoxId)).performClick();
        assertTrue(Studyrelated.findById(Studyrelated.class, third.getId()).isDone());

        // The expected month is counted from its 1st, because the blank cells depend on the
        // weekday of that 1st.
        click(main, R.id.goForwardOneMonth);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(ScheduleUtils.getMonthText(next), ((TextView) main.findViewById(R.id.monthTextTextView)).getText().toString());
        assertEquals(next.get(Calendar.DAY_OF_WEEK) - 1 + next.getActualMaximum(Calendar.DATE), grid.getAdapter().getItemCount());
    }
}
