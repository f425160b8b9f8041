/*
 * Checks the timetable and to-do week views that MainActivity shows, through the screens that add,
 * open, update and delete their rows. Each test adds a row through its add activity and then
 * starts a fresh MainActivity so that the week view loads the saved row. It then asks the view's
 * month-change listener for one month's events and passes one of them to the event click listener
 * to reach the detail or update screen. Picker dialogs are set and confirmed through TestData, and
 * each launched activity is built from its recorded intent.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.dorlatix.mustafa.schoolagenda.activities.AddDatesForSubjectDialogActivity;
import com.dorlatix.mustafa.schoolagenda.activities.AddTodoItemActivity;
import com.dorlatix.mustafa.schoolagenda.activities.dialogs.WeekViewEventDetailActivity;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.database.TodoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.dorlatix.mustafa.schoolagenda.TestData.click;
import static com.dorlatix.mustafa.schoolagenda.TestData.clickText;
import static com.dorlatix.mustafa.schoolagenda.TestData.idle;
import static com.dorlatix.mustafa.schoolagenda.TestData.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekViewsTest {

    /**
     * Opens the time picker behind the field, sets the hour and minute, and confirms with the
     * positive button.
     */
    private static void pickTime(android.app.Activity activity, int field, int hour, int minute) {
        click(activity, field);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        yes();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void timetableSlotAddedShownOnItsWeekdayAndDeleted() {
        Subject subject = TestData.subject("Math", Color.MAGENTA, 0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_timetable);
        shadowOf(main).clickMenuItem(R.id.action_add);
        AddDatesForSubjectDialogActivity add = Robolectric.buildActivity(AddDatesForSubjectDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((Spinner) add.findViewById(R.id.dayForSubject)).setSelection(2);
        // The slot is saved for the weekday at spinner position 2, which comes back below as a
        // Wednesday.
        idle();
        // Saving with no start or end time shows the fill-all-fields toast.
        clickText(add, R.string.save);
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        pickTime(add, R.id.timeForSubject, 10, 0);
        // An end time of 9:30, before the 10:00 start, is refused with a toast, and no row is
        // saved.
        pickTime(add, R.id.endtimeForSubject, 9, 30);
        clickText(add, R.string.save);
        assertEquals("Start Date Should be less than End Date", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SubjectsDate.count(SubjectsDate.class));
        // With the end moved to 11:00, the save succeeds and closes the activity.
        pickTime(add, R.id.endtimeForSubject, 11, 0);
        clickText(add, R.string.save);
        assertTrue(add.isFinishing());
        assertEquals(1, SubjectsDate.count(SubjectsDate.class));

        // A fresh MainActivity is needed so that the timetable reads the new row.
        main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_timetable);
        WeekView weekView = main.findViewById(R.id.weekView);
        // Drawing into a bitmap makes the WeekView lay itself out and settle its first visible
        // day.
        weekView.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertEquals(7, weekView.getNumberOfVisibleDays());
        // The timetable sits on a fixed week that starts Monday 3 January 2000. December 1999
        // yields no events, and January 2000 yields the one slot.
        assertEquals(3, weekView.getFirstVisibleDay().get(Calendar.DAY_OF_MONTH));
        assertEquals(2000, weekView.getFirstVisibleDay().get(Calendar.YEAR));
        assertEquals("Mon", weekView.getDateTimeInterpreter().interpretDate(weekView.getFirstVisibleDay()));
        assertEquals(0, weekView.getMonthChangeListener().onMonthChange(1999, 12).size());
        List<? extends WeekViewEvent> january = weekView.getMonthChangeListener().onMonthChange(2000, 1);
        assertEquals(1, january.size());
        WeekViewEvent slot = january.get(0);
        // The event keeps the chosen weekday, the 10:00 start and the subject's color.
        assertEquals(Calendar.WEDNESDAY, slot.getStartTime().get(Calendar.DAY_OF_WEEK));
        assertEquals(10, slot.getStartTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(Color.MAGENTA, slot.getColor());

        // A click on the event opens its detail screen, titled with the subject name and showing
        // times in 12-hour form.
        weekView.getEventClickListener().onEventClick(slot, new RectF());
        WeekViewEventDetailActivity detail = Robolectric.buildActivity(WeekViewEventDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Math", detail.getTitle().toString());
        assertEquals("Wednesday", text(detail, R.id.dayInViewWeekDialogDetails));
        assertEquals("10:00 AM", text(detail, R.id.fromInViewWeekDialogDetails));
        assertEquals("11:00 AM", text(detail, R.id.toInViewWeekDialogDetails));
        // Deleting and answering yes removes the slot row.
        clickText(detail, R.string.delete);
        yes();
        assertEquals(0, SubjectsDate.count(SubjectsDate.class));
    }

    @Test
    public void todoItemAddedShownOnceUpdatedAndDeleted() {
        // The to-do screen gets the same add menu item as the timetable.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_to_do);
        shadowOf(main).clickMenuItem(R.id.action_add);
        ActivityController<AddTodoItemActivity> adding = Robolectric.buildActivity(AddTodoItemActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AddTodoItemActivity add = adding.get();
        ((EditText) add.findViewById(R.id.add_todo_item_title_et)).setText("Gym");
        // A title alone is not enough to save, because the date and time are still empty.
        click(add, R.id.add_to_do_item);
        assertEquals(add.getString(R.string.please_fill_the_fields), ShadowToast.getTextOfLatestToast());
        click(add, R.id.to_do_item_due_date_et);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, Calendar.MAY, 20);
        yes();
        // The item is due 20 May 2031 at 14:30 and lasts 2 hours.
        pickTime(add, R.id.to_do_item_due_time_et, 14, 30);
        ((EditText) add.findViewById(R.id.to_do_item_duration)).setText("2");
        // A turn of the device keeps the picked date and time.
        add = adding.recreate().get();
        // Color choice 3 is applied to the button's background, which the test reads back as the
        // expected saved color.
        clickText(add, R.string.choose_color);
        ListView colors = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        colors.performItemClick(null, 3, 3);
        yes();
        int picked = ((ColorDrawable) add.findViewById(R.id.chooseColorAddToDo).getBackground()).getColor();
        click(add, R.id.add_to_do_item);
        assertTrue(add.isFinishing());
        TodoList saved = TodoList.first(TodoList.class);
        assertEquals(picked, saved.getColor());
        // The end time is the start plus the duration: 2 hours is 2 × 3600 × 1000 = 7,200,000 ms.
        assertEquals(14, saved.getStartcalendar().get(Calendar.HOUR_OF_DAY));
        assertEquals(20, saved.getStartcalendar().get(Calendar.DAY_OF_MONTH));
        assertEquals(2 * 3600 * 1000, saved.getEndcalendar().getTimeInMillis() - saved.getStartcalendar().getTimeInMillis());

        main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_to_do);
        WeekView weekView = main.findViewById(R.id.weekView);
        // The listener's months count from 1 here, so April (4) is empty and May (5) holds the
        // item.
        assertEquals(0, weekView.getMonthChangeListener().onMonthChange(2031, 4).size());
        List<? extends WeekViewEvent> may = weekView.getMonthChangeListener().onMonthChange(2031, 5);
        assertEquals(1, may.size());
        assertEquals("Gym", may.get(0).getName());
        // A click on the event starts AddTodoItemActivity filled from the row, including the
        // duration "2".
        weekView.getEventClickListener().onEventClick(may.get(0), new RectF());
        Intent open = shadowOf(main).getNextStartedActivity();
        AddTodoItemActivity update = Robolectric.buildActivity(AddTodoItemActivity.class, open).setup().get();
        assertEquals("2", ((EditText) update.findViewById(R.id.to_do_item_duration)).getText().toString());
        ((EditText) update.findViewById(R.id.add_todo_item_title_et)).setText("Swim");
        // Saving from that screen updates the same row, so the count stays 1 and the color is
        // kept.
        click(update, R.id.add_to_do_item);
        assertEquals(1, TodoList.count(TodoList.class));
        assertEquals("Swim", TodoList.first(TodoList.class).getName());
        assertEquals(picked, TodoList.first(TodoList.class).getColor());

        // Reopening with the same intent gives the screen with the delete button, and confirming
        // the delete removes the row.
        update = Robolectric.buildActivity(AddTodoItemActivity.class, open).setup().get();
        click(update, R.id.delete_to_do_item);
        yes();
        assertEquals(0, TodoList.count(TodoList.class));
    }
}
