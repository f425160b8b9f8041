/*
 * Hosts the navigation drawer and swaps each chosen screen's fragment into one container. onCreate
 * first removes orphaned rows through UtilsMain, then wires the drawer toggle and the item
 * listener. It shows the agenda list only on a fresh start, since after recreation the fragment
 * manager restores the fragment that was shown. onPostCreate syncs the toggle icon once the
 * restored state is in place. Teacher row taps reach this activity through the adapter's interface
 * and open the edit screen with that teacher's id.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dorlatix.mustafa.schoolagenda.activities.AddTeachersActivity;
import com.dorlatix.mustafa.schoolagenda.activities.GoPremiumActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.TeacherRecyclerViewAdapter;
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
import com.dorlatix.mustafa.schoolagenda.utils.UtilsMain;

/**
 * The start screen: a navigation drawer whose items each show a new instance of a screen's
 * fragment in one container, starting with the agenda list.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TeacherRecyclerViewAdapter.ItemTeacherClickedInterface {

    /**
     * Kept so each drawer selection can close the drawer.
     */
    private DrawerLayout drawerLayout;
    /**
     * Kept for syncState and for routing toolbar taps to the drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Tasks, study sessions and class slots left behind by deleted subjects are removed.
        UtilsMain.deleteUnwanted();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Binds the toolbar's home button to the drawer; the two strings describe the open and
        // close actions for accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // As a drawer listener the toggle animates its icon while the drawer slides.
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the home button that the toggle draws as the drawer icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        // On recreation, showing HomeFragment here would replace whatever screen the user had
        // open.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_agenda_list);
            showFragment(new HomeFragment());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state is restored, so the icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the toggle does not take go on to the shown fragment's menu.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed before the branch, so it also shuts when premium is picked.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_go_premium) {
            startActivity(new Intent(this, GoPremiumActivity.class));
            // Returning false leaves the checked item as it was, so premium is never marked as the
            // current screen.
            return false;
        }
        // Screens that set no title of their own show the item's.
        setTitle(item.getTitle());
        switch (item.getItemId()) {
            case R.id.nav_agenda_list: showFragment(new HomeFragment()); break;
            case R.id.nav_agenda_calendar: showFragment(new ScheduleFragment()); break;
            case R.id.nav_dashboard: showFragment(new DashboardFragment()); break;
            case R.id.nav_timetable: showFragment(new TimetableFragment()); break;
            case R.id.nav_to_do: showFragment(new TodoFragment()); break;
            case R.id.nav_subjects: showFragment(new SubjectsFragment()); break;
            case R.id.nav_classmates: showFragment(new StudentsFragment()); break;
            case R.id.nav_teachers: showFragment(new TeachersFragment()); break;
            case R.id.nav_study_time: showFragment(new StudyTrackerFragment()); break;
            case R.id.nav_records: showFragment(new RecordsFragment()); break;
        }
        // Returning true lets the drawer mark the picked item as checked.
        return true;
    }

    /**
     * Each screen gets a new fragment: some keep per-instance state that can't take a second view.
     */
    private void showFragment(Fragment fragment) {
        // replace removes the fragment now shown, and nothing is added to the back stack, so Back
        // leaves the activity instead of returning to the previous screen. commit runs
        // asynchronously on a later pass of the main loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void itemTeacherToUpdate(long id) {
        // The id travels under the "teacherid" extra, and the key has to match the one
        // AddTeachersActivity reads.
        Intent intent = new Intent(this, AddTeachersActivity.class);
        intent.putExtra("teacherid", id);
        startActivity(intent);
    }
}
