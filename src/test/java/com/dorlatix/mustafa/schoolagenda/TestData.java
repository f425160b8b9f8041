package com.dorlatix.mustafa.schoolagenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows the tests start from, saved the way the app's own screens save them, and the few steps
 * that every screen test takes.
 */
public class TestData {

    public static Subject subject(String name, int color, long teacherid) {
        Subject subject = new Subject();
        subject.setName(name);
        subject.setColor(color);
        subject.setTeacherid(teacherid);
        subject.save();
        return subject;
    }

    /**
     * A task due days from today, at 00:00 as AddHomeworkActivity stores it.
     */
    public static Studyrelated task(Subject subject, int type, String title, int days) {
        Calendar dueDate = Calendar.getInstance();
        dueDate.set(Calendar.HOUR_OF_DAY, 0);
        dueDate.set(Calendar.MINUTE, 0);
        dueDate.set(Calendar.SECOND, 0);
        dueDate.set(Calendar.MILLISECOND, 0);
        dueDate.add(Calendar.DATE, days);
        Studyrelated task = new Studyrelated();
        task.setTitle(title);
        task.setNote("");
        task.setSubjectid(subject.getId());
        task.setType(type);
        task.setDueDate(dueDate);
        task.save();
        return task;
    }

    public static Teachers teacher(String name, String mail, String phone) {
        Teachers teacher = new Teachers();
        teacher.setName(name);
        teacher.setMail(mail);
        teacher.setPhone(phone);
        teacher.save();
        return teacher;
    }

    public static Students student(String name, String mail, String phone) {
        Students student = new Students();
        student.setName(name);
        student.setMail(mail);
        student.setPhone(phone);
        student.save();
        return student;
    }

    /**
     * Lets posted work and layout passes run.
     */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Picks a navigation drawer item of MainActivity.
     */
    public static void show(MainActivity main, int navigationItemId) {
        NavigationView navigationView = main.findViewById(R.id.navigationView);
        main.onNavigationItemSelected(navigationView.getMenu().findItem(navigationItemId));
        idle();
    }

    /**
     * Destroys the view of the screen that MainActivity shows and makes it again, as when the
     * user comes back to that screen.
     */
    public static void remakeView(MainActivity main) {
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment shown = manager.findFragmentById(R.id.container);
        manager.beginTransaction().detach(shown).commitNow();
        manager.beginTransaction().attach(shown).commitNow();
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks the button that shows the string, as a user would; the layouts wire the activities'
     * handlers to such buttons.
     */
    public static void clickText(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    public static View row(RecyclerView recyclerView, int position) {
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Presses a button of the dialog shown last, such as the "yes" of a delete question.
     */
    public static void answer(int whichButton) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(whichButton).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(whichButton).performClick();
        }
        idle();
    }

    public static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
