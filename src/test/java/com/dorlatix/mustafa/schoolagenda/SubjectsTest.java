/*
 * Covers subjects from AddSubjectActivity to SubjectDetailViewActivity: saving with a name, colour
 * and teacher, and editing while keeping unsaved choices across a trip to add a teacher. It also
 * covers saving when no teacher exists and deleting a subject together with its tasks, sessions
 * and timetable slots. The detail screen is checked for tasks, teacher contact icons, weekday
 * circles that follow the timetable, and an empty state. It is also checked for classmates who are
 * linked once and removed only after a confirm. Detail and edit screens are opened directly
 * through withSubject, which passes the subject's id as the "subjectid" extra.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.activities.AddSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.activities.SelectClassmateToSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.activities.SubjectDetailViewActivity;
import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Studentsandsubjects;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

@RunWith(RobolectricTestRunner.class)
public class SubjectsTest {

    /**
     * Builds an explicit intent for the given activity class, carrying the subject's id under
     * "subjectid".
     */
    private static Intent withSubject(Class<?> activity, Subject subject) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), activity);
        intent.putExtra("subjectid", subject.getId());
        return intent;
    }

    @Test
    public void addEditAndDeleteSubject() {
        // Ann is the only teacher, so spinner position 0 picks her.
        Teachers teacher = TestData.teacher("Ann", "", "");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_subjects);
        TestData.remakeView(main);
        shadowOf(main).clickMenuItem(R.id.home_action_add_subject);
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddSubjectActivity.class.getName(), addIntent.getComponent().getClassName());

        AddSubjectActivity add = Robolectric.buildActivity(AddSubjectActivity.class, addIntent).setup().get();
        click(add, R.id.saveButtonSubject);
        // A missing name is refused with its own toast, and nothing is saved.
        assertEquals(add.getString(R.string.please_fill_subject_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Subject.count(Subject.class));

        ((EditText) add.findViewById(R.id.subjectNameET)).setText("Math");
        // An ACTION_UP at x = width × 1.5 / 15 lands in the middle of a cell, away from its edges.
        View picker = add.findViewById(R.id.picker);
        // The second of the fifteen cells is green #009933.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.getWidth() * 1.5f / 15, 5, 0));
        ((Spinner) add.findViewById(R.id.spinnerTeachersForSubject)).setSelection(0);
        // Runs posted work, such as the spinner's selection, before saving.
        idle();
        click(add, R.id.saveButtonSubject);
        assertTrue(add.isFinishing());
        Subject saved = Subject.first(Subject.class);
        assertEquals("Math", saved.getName());
        assertEquals(Color.parseColor("#009933"), saved.getColor());
        // The subject stores the chosen teacher's id.
        assertEquals((long) teacher.getId(), saved.getTeacherid());

        Teachers ben = TestData.teacher("Ben", "", "");
        // Editing goes through the same activity with the saved subject's id; the controller is
        // kept to drive the lifecycle later.
        ActivityController<AddSubjectActivity> editing = Robolectric.buildActivity(AddSubjectActivity.class, withSubject(AddSubjectActivity.class, saved)).setup();
        AddSubjectActivity edit = editing.get();
        assertEquals("Math", ((EditText) edit.findViewById(R.id.subjectNameET)).getText().toString());
        ((EditText) edit.findViewById(R.id.subjectNameET)).setText("Algebra");
        picker = edit.findViewById(R.id.picker);
        // x = width × 2.5 / 15 is the middle of the third cell, #b82e8a.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.getWidth() * 2.5f / 15, 5, 0));
        ((Spinner) edit.findViewById(R.id.spinnerTeachersForSubject)).setSelection(1);
        // Spinner position 1 is Ben, the second teacher; his selection is applied here.
        idle();
        // Adding a teacher from here and coming back keeps the unsaved name, colour and teacher.
        edit.addTeacherFromAddSubject(null);
        // Cid is added as if from the teacher form, so the teacher list grows while the editor is
        // in the background.
        TestData.teacher("Cid", "", "");
        // Stop and restart bring the editor back without recreating it.
        editing.pause().stop().restart().start().resume();
        idle();
        click(edit, R.id.saveButtonSubject);
        // There is still one subject, because the editor updated it rather than adding another.
        assertEquals(1, Subject.count(Subject.class));
        Subject edited = Subject.first(Subject.class);
        assertEquals("Algebra", edited.getName());
        assertEquals(Color.parseColor("#b82e8a"), edited.getColor());
        assertEquals((long) ben.getId(), edited.getTeacherid());

        // With every teacher gone, the detail screen's edit menu opens the editor, and saving
        // stores teacher id 0.
        Teachers.deleteAll(Teachers.class);
        SubjectDetailViewActivity gone = Robolectric.buildActivity(SubjectDetailViewActivity.class, withSubject(SubjectDetailViewActivity.class, saved)).setup().get();
        shadowOf(gone).clickMenuItem(R.id.subject_detail_edit_menu);
        edit = Robolectric.buildActivity(AddSubjectActivity.class, shadowOf(gone).getNextStartedActivity()).setup().get();
        click(edit, R.id.saveButtonSubject);
        assertEquals(0, Subject.first(Subject.class).getTeacherid());

        // The subject now owns a task, a session and a timetable slot, while Art owns a task that
        // must survive the delete.
        TestData.task(saved, 1, "Ex 1", 1);
        new Studytracker("", Calendar.getInstance(), Calendar.getInstance(), saved.getId(), 1000, 0).save();
        new SubjectsDate(10, 0, 9, 0, 0, saved.getId().intValue()).save();
        Subject other = TestData.subject("Art", Color.BLUE, 0);
        TestData.task(other, 1, "Draw", 1);
        SubjectDetailViewActivity detail = Robolectric.buildActivity(SubjectDetailViewActivity.class, withSubject(SubjectDetailViewActivity.class, saved)).setup().get();
        shadowOf(detail).clickMenuItem(R.id.subject_detail_delete_menu);
        yes();
        assertTrue(detail.isFinishing());
        assertNull(Subject.findById(Subject.class, saved.getId()));
        // Only Art's task is left; the deleted subject's session and slot are gone as well.
        assertEquals(1, Studyrelated.count(Studyrelated.class));
        assertEquals(0, Studytracker.count(Studytracker.class));
        assertEquals(0, SubjectsDate.count(SubjectsDate.class));
    }

    @Test
    public void detailShowsTasksTeacherWeekdaysAndClassmates() {
        Teachers teacher = TestData.teacher("Ann", "ann@school.org", "");
        Subject subject = TestData.subject("Math", Color.RED, teacher.getId());
        // One task, three days ahead, so the task list is not empty.
        TestData.task(subject, 2, "Test 1", 3);
        SubjectsDate wednesday = new SubjectsDate(10, 0, 9, 0, 2, subject.getId().intValue());
        wednesday.save();
        Students student = TestData.student("Bob", "", "");
        Studentsandsubjects link = new Studentsandsubjects();
        link.setStudentid(student.getId());
        link.setSubjectid(subject.getId());
        link.save();

        ActivityController<SubjectDetailViewActivity> shown = Robolectric.buildActivity(SubjectDetailViewActivity.class, withSubject(SubjectDetailViewActivity.class, subject)).setup();
        SubjectDetailViewActivity detail = shown.get();
        assertEquals("Math", detail.getTitle().toString());
        RecyclerView tasks = detail.findViewById(R.id.subjectTasksRecyclerView);
        assertEquals(View.VISIBLE, tasks.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.empty_view_subject_subject).getVisibility());
        assertTrue(((TextView) row(tasks, 0).findViewById(R.id.coming_tasks_title)).getText().toString().contains("Test 1"));
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.teacherNameSubjectDetail)).getText().toString());
        // Ann has no phone, so the call icon is dimmed to 50.
        assertEquals(50, ((ImageView) detail.findViewById(R.id.callTeacherImageViewSubjectDetail)).getImageAlpha());
        click(detail, R.id.mailTeacherImageViewSubjectDetail);
        // The mail goes through a chooser holding the mailto intent.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:ann@school.org", mail.getDataString());
        // Only the weekday with a slot gets the green circle; Monday has no background.
        assertEquals(R.drawable.my_circle_green, shadowOf(detail.findViewById(R.id.subjectDetailWednesdayIsExist).getBackground()).getCreatedFromResId());
        assertNull(detail.findViewById(R.id.subjectDetailMondayIsExist).getBackground());
        // A weekday whose slot is gone loses its circle when the screen comes back.
        wednesday.delete();
        // Pause and resume alone reread the timetable; the activity is not rebuilt.
        shown.pause().resume();
        assertNull(detail.findViewById(R.id.subjectDetailWednesdayIsExist).getBackground());
        RecyclerView classmates = detail.findViewById(R.id.studentsInSubjectRecyclerView);
        assertEquals("Bob", ((TextView) row(classmates, 0).findViewById(R.id.studentsNameTV)).getText().toString());

        Subject empty = TestData.subject("Art", Color.BLUE, 0);
        SubjectDetailViewActivity emptyDetail = Robolectric.buildActivity(SubjectDetailViewActivity.class, withSubject(SubjectDetailViewActivity.class, empty)).setup().get();
        assertEquals(View.VISIBLE, emptyDetail.findViewById(R.id.empty_view_subject_subject).getVisibility());
        // With no teacher id, the teacher line shows the no-item text, and with no tasks the empty
        // view shows.
        assertEquals(detail.getString(R.string.no_item_found), ((TextView) emptyDetail.findViewById(R.id.teacherNameSubjectDetail)).getText().toString());
    }

    @Test
    public void classmateIsLinkedOnceAndRemovedAfterAsking() {
        Subject subject = TestData.subject("Math", Color.RED, 0);
        TestData.student("Bob", "", "");
        Students linkedElsewhere = TestData.student("Cid", "", "");
        Studentsandsubjects other = new Studentsandsubjects();
        other.setStudentid(linkedElsewhere.getId());
        // Cid is linked only to another subject id, which must not keep him off the pick list.
        other.setSubjectid(subject.getId() + 1);
        other.save();

        SubjectDetailViewActivity detail = Robolectric.buildActivity(SubjectDetailViewActivity.class, withSubject(SubjectDetailViewActivity.class, subject)).setup().get();
        detail.addClassmateToSubject(null);
        // The picker intent is reused below to open the picker three times.
        Intent select = shadowOf(detail).getNextStartedActivity();
        SelectClassmateToSubjectActivity first = Robolectric.buildActivity(SelectClassmateToSubjectActivity.class, select).setup().get();
        // Two pickers are open at once, both offering the same classmate.
        SelectClassmateToSubjectActivity second = Robolectric.buildActivity(SelectClassmateToSubjectActivity.class, select).setup().get();
        RecyclerView list = first.findViewById(R.id.selectClassmateRecyclerView);
        // Both Bob and Cid are offered.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        row((RecyclerView) second.findViewById(R.id.selectClassmateRecyclerView), 0).performClick();
        // Picking the first row links that classmate and closes the picker.
        assertTrue(first.isFinishing());
        // The second pick of the same classmate adds no second link.
        assertEquals(1, Studentsandsubjects.count(Studentsandsubjects.class, "subjectid = ?", new String[]{String.valueOf(subject.getId())}));
        SelectClassmateToSubjectActivity again = Robolectric.buildActivity(SelectClassmateToSubjectActivity.class, select).setup().get();
        // A linked classmate is no longer offered, which leaves one.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.selectClassmateRecyclerView)).getAdapter().getItemCount());

        detail = Robolectric.buildActivity(SubjectDetailViewActivity.class, withSubject(SubjectDetailViewActivity.class, subject)).setup().get();
        RecyclerView classmates = detail.findViewById(R.id.studentsInSubjectRecyclerView);
        row(classmates, 0).findViewById(R.id.removeStudentFromSubject).performClick();
        // Declining keeps the link.
        TestData.answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Subject.getStudentsOfThisSubject(subject.getId()).size());
        row(classmates, 0).findViewById(R.id.removeStudentFromSubject).performClick();
        yes();
        assertEquals(0, Subject.getStudentsOfThisSubject(subject.getId()).size());
        assertEquals(0, classmates.getAdapter().getItemCount());
        // Removal drops only the link; both classmates still exist.
        assertEquals(2, Students.count(Students.class));
    }
}
