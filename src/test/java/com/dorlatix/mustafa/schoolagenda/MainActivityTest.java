/*
 * Starts the main screen over a database holding one subject plus a task, a tracker session and a
 * timetable slot that point at a subject id which does not exist. It checks that start-up deletes
 * those orphaned rows and opens the home list. It then walks the navigation drawer through
 * TestData.show, checking after each pick which fragment sits in the container and that the title
 * carries that screen's label. Last, it checks that the premium item starts a separate activity
 * instead of swapping a fragment.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.support.v4.app.Fragment;

import com.dorlatix.mustafa.schoolagenda.activities.GoPremiumActivity;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Studytracker;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.fragments.DashboardFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.HomeFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.RecordsFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.ScheduleFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.StudentsFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.StudyTrackerFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.SubjectsFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.TeachersFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.TimetableFragment;
import com.dorlatix.mustafa.schoolagenda.fragments.TodoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerShowsEachScreenAndStartRemovesOrphans() {
        Subject subject = new Subject();
        subject.setName("Math");
        subject.save();
        Studyrelated kept = new Studyrelated();
        kept.setSubjectid(subject.getId());
        kept.setDueDate(Calendar.getInstance());
        kept.save();
        // The orphan points one past the only saved subject's id, so no subject owns it; the
        // tracker session and timetable slot below use the same id, so each of the three kinds of
        // orphan is present.
        Studyrelated orphan = new Studyrelated();
        orphan.setSubjectid(subject.getId() + 1);
        orphan.setDueDate(Calendar.getInstance());
        orphan.save();
        new Studytracker("", Calendar.getInstance(), Calendar.getInstance(), subject.getId() + 1, 1000, 0).save();
        new SubjectsDate(10, 0, 9, 0, 0, (int) (subject.getId() + 1)).save();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Start-up has removed exactly the three orphans: the kept task survives, and no tracker
        // session or timetable slot is left.
        assertEquals(1, Studyrelated.count(Studyrelated.class));
        assertEquals(0, Studytracker.count(Studytracker.class));
        assertEquals(0, SubjectsDate.count(SubjectsDate.class));
        assertTrue(shown(activity) instanceof HomeFragment);

        // Each row holds a drawer item id, the fragment class it must show and the string the
        // title must contain; the list item comes last, so the loop ends back on HomeFragment
        // after leaving it at the first step.
        Object[][] screens = {
                {R.id.nav_agenda_calendar, ScheduleFragment.class, R.string.calendar},
                {R.id.nav_dashboard, DashboardFragment.class, R.string.dashboard},
                {R.id.nav_timetable, TimetableFragment.class, R.string.timetable},
                {R.id.nav_to_do, TodoFragment.class, R.string.to_do},
                {R.id.nav_subjects, SubjectsFragment.class, R.string.subjects},
                {R.id.nav_classmates, StudentsFragment.class, R.string.classmates},
                {R.id.nav_teachers, TeachersFragment.class, R.string.teachers},
                {R.id.nav_study_time, StudyTrackerFragment.class, R.string.study_time},
                {R.id.nav_records, RecordsFragment.class, R.string.records},
                {R.id.nav_agenda_list, HomeFragment.class, R.string.list},
        };
        for (Object[] screen : screens) {
            TestData.show(activity, (Integer) screen[0]);
            assertEquals(screen[1], shown(activity).getClass());
            // The check uses contains rather than equals, so the title may carry more text than
            // the label.
            assertTrue(activity.getTitle().toString().contains(activity.getString((Integer) screen[2])));
        }

        // Unlike the other items, this one is seen as the next started intent rather than as a
        // fragment in the container.
        TestData.show(activity, R.id.nav_go_premium);
        assertEquals(GoPremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns whichever fragment currently fills R.id.container, or null when none does.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
