/*
 * Home-screen widget provider. On each update it builds one layout per widget id, fills its list
 * from ListViewWidgetService, shows the empty view when that list has no rows, and makes a tap on
 * the layout open MainActivity.
 */
package com.dorlatix.mustafa.schoolagenda.mywidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorlatix.mustafa.schoolagenda.MainActivity;
import com.dorlatix.mustafa.schoolagenda.R;

/**
 * Implementation of App Widget functionality.
 */
public class ToDoWidget extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Construct the Remoteviews object
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_do_widget);

        Intent intent = new Intent(context, MainActivity.class);

        Intent serviceIntent = new Intent(context, ListViewWidgetService.class);

        // Every widget id gets the same service intent, so all of them draw their rows from the
        // same query.
        remoteViews.setRemoteAdapter(R.id.listView, serviceIntent);

        remoteViews.setEmptyView(R.id.listView, R.id.empty_view);

        // Request code 0 with the same intent yields an equal PendingIntent for every widget.
        remoteViews.setOnClickPendingIntent(R.id.mainWidgetLayout, PendingIntent.getActivity(context , 0 , intent ,0));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {
    }
}
