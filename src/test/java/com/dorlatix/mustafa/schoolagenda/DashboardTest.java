/*
 * Robolectric tests of the dashboard, reached through MainActivity's drawer, and of the premium
 * purchase. The first test checks the tabs and empty states on a fresh start. It then adds a
 * subject with a class today and two tasks, rebuilds the activity and checks the rows. It also
 * checks that pause and resume do not add dividers, and that the review button opens the store and
 * hides ads on later dashboards. The second test checks that the premium flag, the widget and the
 * hidden ads all follow an owned "go_premium" purchase and not the button tap alone.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.dorlatix.mustafa.schoolagenda.activities.GoPremiumActivity;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.mywidget.ToDoWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static com.dorlatix.mustafa.schoolagenda.TestData.click;
import static com.dorlatix.mustafa.schoolagenda.TestData.idle;
import static com.dorlatix.mustafa.schoolagenda.TestData.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Test purchases are held statically, so they are cleared after each test to keep one test's
     * purchase from making another premium.
     */
    @After
    public void forgetPurchases() {
        BillingClient.clearOwnedPurchasesForTest();
    }

    /**
     * setupActivity drives create, start and resume; TestData.show then picks the drawer item.
     */
    private static MainActivity dashboard() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_dashboard);
        return main;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowClassesAndComingTasksAndReviewRemovesAds() {
        MainActivity main = dashboard();
        ViewPager pager = main.findViewById(R.id.dashboardViewPager);
        // Three pages, and index 2 is the coming-tasks tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(main.getString(R.string.coming_tasks), pager.getAdapter().getPageTitle(2));
        // With no classes stored yet, both day lists show their empty views.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view_today_schedule).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view_tomorrow_schedule).getVisibility());

        Subject subject = TestData.subject("Math", Color.RED, 0);
        // A slot on today's weekday that, by the assertion below, runs from 09:00 to 10:00.
        new SubjectsDate(10, 0, 9, 0, SubjectsDate.whichDayOfWeek(Calendar.getInstance()), subject.getId().intValue()).save();
        // Two tasks with different offsets, and only "Soon" is expected among the coming tasks
        // below.
        TestData.task(subject, 1, "Soon", 5);
        TestData.task(subject, 1, "Later", 11);
        // A new activity is built so the dashboard reads the new rows; the controller is kept to
        // drive pause and resume.
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        main = dashboard.get();
        TestData.show(main, R.id.nav_dashboard);
        pager = main.findViewById(R.id.dashboardViewPager);
        View todayClass = row((RecyclerView) main.findViewById(R.id.todayClassesRecyclerView), 0);
        assertEquals("Math", text(todayClass, R.id.classNameInTodayClasses));
        assertEquals("09:00 AM -> 10:00 AM", text(todayClass, R.id.startEndTimeInTodayClasses));
        // The slot is on today's weekday only, so tomorrow's list stays empty.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view_tomorrow_schedule).getVisibility());
        // Coming back to the dashboard leaves one divider on each list.
        dashboard.pause().resume();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.todayClassesRecyclerView)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.tomorrowClassesRecyclerView)).getItemDecorationCount());
        pager.setCurrentItem(2);
        // Lets the newly selected page be created and laid out before its list is read.
        idle();
        RecyclerView coming = main.findViewById(R.id.comingTasksRecyclerView);
        assertEquals(1, coming.getAdapter().getItemCount());
        // The row shows the days left for the task due 5 days from now.
        assertEquals("5 " + main.getString(R.string.days_left), text(row(coming, 0), R.id.comingSoonDaysLeftList));
        dashboard.pause().resume();
        assertEquals(1, coming.getItemDecorationCount());

        View banner = main.findViewById(R.id.dashboardBannerAds);
        View review = main.findViewById(R.id.reviewAppButton);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, review.getVisibility());
        // The tap should start a store view whose data ends with this app's package id and hide
        // the button at once.
        click(main, R.id.reviewAppButton);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + main.getPackageName()));
        assertEquals(View.GONE, review.getVisibility());

        // A fresh dashboard reads the stored review state, so the button and banner both stay
        // hidden.
        main = dashboard();
        assertEquals(View.GONE, main.findViewById(R.id.reviewAppButton).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.dashboardBannerAds).getVisibility());
    }

    @Test
    public void premiumNeedsAnOwnedPurchase() {
        // The app's package manager, used to read whether the widget component is enabled.
        PackageManager packageManager = Robolectric.setupActivity(MainActivity.class).getPackageManager();
        ComponentName widget = new ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), ToDoWidget.class);

        GoPremiumActivity unpaid = Robolectric.setupActivity(GoPremiumActivity.class);
        TestData.clickText(unpaid, R.string.go_premium);
        assertFalse(Preferences.isReviewed(unpaid));
        // Accepts either the default or the disabled state, as long as it is not explicitly
        // enabled.
        assertTrue(packageManager.getComponentEnabledSetting(widget) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(View.VISIBLE, dashboard().findViewById(R.id.dashboardBannerAds).getVisibility());

        // With an owned purchase registered, a new GoPremiumActivity marks premium during setup
        // without any tap.
        BillingClient.addOwnedPurchaseForTest("go_premium");
        GoPremiumActivity owned = Robolectric.setupActivity(GoPremiumActivity.class);
        assertTrue(Preferences.isReviewed(owned));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(widget));
        assertEquals(View.GONE, dashboard().findViewById(R.id.dashboardBannerAds).getVisibility());
    }
}
