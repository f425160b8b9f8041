/*
 * Drives the classmates and teachers screens end to end: adding through the form with its
 * empty-field check, the list order with its letter badge and dimmed contact icons, dial and mail
 * intents, editing, and deleting after a confirm dialog. Each test saves records through the form
 * and through TestData, then restarts MainActivity so the list loads all of them. It later opens
 * the edit form from the intent that a row click starts. reuse binds two live rows to each other's
 * positions, so their icons and click targets must follow the entries they now show.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dorlatix.mustafa.schoolagenda.activities.AddStudentsActivity;
import com.dorlatix.mustafa.schoolagenda.activities.AddTeachersActivity;
import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorlatix.mustafa.schoolagenda.TestData.click;
import static com.dorlatix.mustafa.schoolagenda.TestData.row;
import static com.dorlatix.mustafa.schoolagenda.TestData.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Replaces the whole text of the EditText with that id; the cast fails if the view is of
     * another type.
     */
    private static void fill(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void classmatesAddSortCallMailEditAndDelete() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_classmates);
        shadowOf(main).clickMenuItem(R.id.home_action_add_student);
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        AddStudentsActivity add = Robolectric.buildActivity(AddStudentsActivity.class, addIntent).setup().get();
        // Saving with nothing typed must only raise the toast; the form stays open.
        click(add, R.id.studentSaveButton);
        assertEquals(add.getString(R.string.please_fill_the_fields), ShadowToast.getTextOfLatestToast());
        fill(add, R.id.add_student_name, "Zoe");
        fill(add, R.id.add_student_phone, "555");
        click(add, R.id.studentSaveButton);
        // A name and a phone are enough to save; the mail field is left empty.
        assertTrue(add.isFinishing());
        // Bob has a mail but no phone, the reverse of Zoe, so each row dims a different icon.
        TestData.student("Bob", "bob@school.org", "");

        // A fresh main screen reads both saved classmates; Bob comes before Zoe even though Zoe
        // was saved first.
        main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_classmates);
        RecyclerView list = main.findViewById(R.id.students_recyclerView);
        View bob = row(list, 0);
        View zoe = row(list, 1);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.studentsNameTV)).getText().toString());
        TextDrawable badge = (TextDrawable) ((ImageView) bob.findViewById(R.id.studentFirstLetterImageView)).getDrawable();
        assertEquals(ContextCompat.getColor(main, R.color.colorSecondary), badge.getPaint().getColor());
        // Alpha 50 out of 255 marks the call icon of a classmate with no phone.
        assertEquals(50, ((ImageView) bob.findViewById(R.id.callStudentImageView)).getImageAlpha());

        zoe.findViewById(R.id.callStudentImageView).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
        bob.findViewById(R.id.mailStudentImageView).performClick();
        // The mail click goes through a chooser; the mailto intent travels inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:bob@school.org", mail.getDataString());

        // A row click opens the same form in edit mode, with its fields filled and the delete
        // button shown.
        zoe.performClick();
        AddStudentsActivity edit = Robolectric.buildActivity(AddStudentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("555", ((EditText) edit.findViewById(R.id.add_student_phone)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.studentDeleteButton).getVisibility());
        fill(edit, R.id.add_student_name, "Zoey");
        click(edit, R.id.studentSaveButton);
        // The lookup goes by phone because the name changed; the edit updates the existing row in
        // place.
        assertEquals("Zoey", Students.find(Students.class, "phone = ?", "555").get(0).getName());

        // A new form built from the same edit intent points at the same classmate.
        edit = Robolectric.buildActivity(AddStudentsActivity.class, edit.getIntent()).setup().get();
        click(edit, R.id.studentDeleteButton);
        // Declining the confirm dialog must leave both classmates.
        TestData.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, Students.count(Students.class));
        click(edit, R.id.studentDeleteButton);
        yes();
        assertEquals(1, Students.count(Students.class));
        // Confirming deletes one classmate and closes the form.
        assertTrue(edit.isFinishing());

        // A row reused for another classmate takes that classmate's actions and dimming.
        reuse(list, bob, zoe);
        // zoe's view now holds Bob, who has no phone, and bob's view holds Zoe, who has no mail,
        // so neither click may start an activity, while the icons dimmed before become fully
        // opaque.
        zoe.findViewById(R.id.callStudentImageView).performClick();
        bob.findViewById(R.id.mailStudentImageView).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(255, ((ImageView) bob.findViewById(R.id.callStudentImageView)).getImageAlpha());
        assertEquals(255, ((ImageView) zoe.findViewById(R.id.mailStudentImageView)).getImageAlpha());
    }

    /**
     * Binds each of two shown rows to the other's position, as the list does with rows that it
     * reuses while scrolling.
     */
    private static void reuse(RecyclerView list, View first, View second) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The first row takes position 1 and the second takes position 0, so each row shows the
        // other's entry.
        adapter.bindViewHolder(list.getChildViewHolder(first), 1);
        adapter.bindViewHolder(list.getChildViewHolder(second), 0);
    }

    @Test
    public void teachersAddCallEditAndDelete() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_teachers);
        shadowOf(main).clickMenuItem(R.id.action_add);
        AddTeachersActivity add = Robolectric.buildActivity(AddTeachersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(add, R.id.teacherSaveButton);
        assertEquals(add.getString(R.string.please_fill_the_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Teachers.count(Teachers.class));
        fill(add, R.id.add_teacher_name, "Ann");
        fill(add, R.id.add_teacher_phone, "123");
        click(add, R.id.teacherSaveButton);
        // Teachers.first finds Ann because the table was empty before this save.
        Teachers saved = Teachers.first(Teachers.class);
        // A mail left unfilled is stored as an empty string.
        assertEquals("", saved.getMail());
        TestData.teacher("Ben", "ben@school.org", "");

        main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_teachers);
        RecyclerView list = main.findViewById(R.id.teachers_recyclerView);
        View ann = row(list, 0);
        View ben = row(list, 1);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.teacherNameTV)).getText().toString());
        // Ann has no mail, so her mail icon is dimmed to 50.
        assertEquals(50, ((ImageView) ann.findViewById(R.id.mailTeacherImageView)).getImageAlpha());
        ann.findViewById(R.id.callTeacherImageView).performClick();
        assertEquals("tel:123", shadowOf(main).getNextStartedActivity().getDataString());

        ann.performClick();
        Intent editIntent = shadowOf(main).getNextStartedActivity();
        // The row passes the teacher's id under "teacherid"; the default of -1 makes a missing
        // extra fail the check.
        assertEquals((long) saved.getId(), editIntent.getLongExtra("teacherid", -1));
        AddTeachersActivity edit = Robolectric.buildActivity(AddTeachersActivity.class, editIntent).setup().get();
        fill(edit, R.id.add_teacher_mail, "ann@school.org");
        click(edit, R.id.teacherSaveButton);
        assertEquals("ann@school.org", Teachers.findById(Teachers.class, saved.getId()).getMail());

        // The same intent reopens the form for Ann's record, now holding her mail.
        edit = Robolectric.buildActivity(AddTeachersActivity.class, editIntent).setup().get();
        click(edit, R.id.teacherDeleteButton);
        yes();
        assertNull(Teachers.findById(Teachers.class, saved.getId()));

        // After the swap, ann's view holds Ben, who has a mail but no phone, and ben's view holds
        // Ann's entry as the list loaded it, with a phone but no mail.
        reuse(list, ann, ben);
        ann.findViewById(R.id.callTeacherImageView).performClick();
        ben.findViewById(R.id.mailTeacherImageView).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(255, ((ImageView) ben.findViewById(R.id.callTeacherImageView)).getImageAlpha());
        assertEquals(255, ((ImageView) ann.findViewById(R.id.mailTeacherImageView)).getImageAlpha());
    }
}
