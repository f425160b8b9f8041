/*
 * Drives the to-do widget end to end under Robolectric. It seeds homework for one subject at
 * several day offsets, builds the list factory from ListViewWidgetService and checks which rows
 * appear, with their title, days-left label and subject colour. It then registers a widget
 * instance through the shadow AppWidgetManager and taps its layout to confirm it launches
 * MainActivity. Last, it saves a new homework in AddHomeworkActivity, checks that the update
 * broadcast names that widget id, and checks that the factory shows the extra row after
 * onDataSetChanged.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.activities.AddHomeworkActivity;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.mywidget.ListViewWidgetService;
import com.dorlatix.mustafa.schoolagenda.mywidget.ToDoWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import static com.dorlatix.mustafa.schoolagenda.TestData.clickText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static View rowOf(RemoteViewsService.RemoteViewsFactory factory, int position) {
        Application application = RuntimeEnvironment.getApplication();
        // getViewAt returns RemoteViews, which have no views to search; apply inflates them
        // against a throwaway FrameLayout parent so the text and background assertions can read
        // real views.
        return factory.getViewAt(position).apply(application, new FrameLayout(application));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsFromTodayRefreshOnSaveAndTapOpensApp() {
        Subject subject = TestData.subject("Math", Color.RED, 0);
        TestData.task(subject, 1, "Read", 0);
        TestData.task(subject, 2, "Quiz A", 1);
        TestData.task(subject, 4, "Final", 5);
        TestData.task(subject, 1, "Missed", -1);

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(ListViewWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        // Four tasks are seeded but three rows are expected: the task given -1 must be left out,
        // while those at 0, 1 and 5 stay in that order.
        assertEquals(3, factory.getCount());
        View today = rowOf(factory, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.homework) + " Math : Read", text(today, R.id.titleTextView));
        // A task due today shows the today string instead of a number.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.today), text(today, R.id.daysLeftListWidget));
        assertEquals(Color.RED, ((ColorDrawable) today.findViewById(R.id.widgetViewItem).getBackground()).getColor());
        // Offset 1 uses the singular day_left string and offset 5 the plural days_left, each after
        // the count and a space.
        assertEquals("1 " + RuntimeEnvironment.getApplication().getString(R.string.day_left), text(rowOf(factory, 1), R.id.daysLeftListWidget));
        assertEquals("5 " + RuntimeEnvironment.getApplication().getString(R.string.days_left), text(rowOf(factory, 2), R.id.daysLeftListWidget));

        Application application = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(application));
        // The returned id is the one the later update broadcast must carry as its only entry.
        int widgetId = widgets.createWidget(ToDoWidget.class, R.layout.to_do_widget);
        widgets.getViewFor(widgetId).findViewById(R.id.mainWidgetLayout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        AddHomeworkActivity add = Robolectric.buildActivity(AddHomeworkActivity.class, new Intent().putExtra("type", 1)).setup().get();
        TestData.idle();
        ((EditText) add.findViewById(R.id.add_homework_title_et)).setText("New");
        clickText(add, R.string.save);
        List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
        // Only the most recent broadcast is checked, so the save's widget update must be the last
        // one sent.
        Intent update = broadcasts.get(broadcasts.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertArrayEquals(new int[]{widgetId}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        // The factory does not reload by itself, so the test calls onDataSetChanged as a widget
        // host would after the update.
        factory.onDataSetChanged();
        assertEquals(4, factory.getCount());
        // Either of the first two rows is accepted because the test does not pin where the new
        // task sorts among the existing ones.
        assertTrue(text(rowOf(factory, 0), R.id.titleTextView).endsWith("New") || text(rowOf(factory, 1), R.id.titleTextView).endsWith("New"));
    }
}
