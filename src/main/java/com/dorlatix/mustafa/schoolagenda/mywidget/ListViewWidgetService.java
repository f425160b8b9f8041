/*
 * Supplies the rows for the home-screen list widget. The service gives each request a factory that
 * loads the upcoming study items from Studyrelated.getGroupByDateAfterToday and turns each one
 * into a RemoteViews row. The factory reloads that list when it is created and whenever the
 * widget's data is reported changed. getCount and getViewAt both read the same dataList, so a row
 * index is only meaningful for the list loaded most recently. Each row shows the item's type name,
 * its subject's name and the item's title on the subject's color, plus a days-left label.
 */
package com.dorlatix.mustafa.schoolagenda.mywidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.util.List;

public class ListViewWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new AppWidgetListView(this.getApplicationContext(), intent);
    }

    public class AppWidgetListView implements RemoteViewsFactory{

        private int appWidgetId;

        private Context context;

        private List<Studyrelated> dataList;


        public AppWidgetListView(Context context, Intent intent) {
            List<Studyrelated> data = Studyrelated.getGroupByDateAfterToday();
            this.context = context;
            this.dataList = data;
            // Falls back to 0 when the intent carries no widget id.
            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }

        @Override
        public void onCreate() {
            updateWidgetListView();
        }

        @Override
        public void onDataSetChanged() {
            updateWidgetListView();
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public RemoteViews getViewAt(int i) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.list_item_widget);
            // The subject is looked up again for every row, and the row relies on it, since its
            // name and color are read below.
            Subject subject = Subject.findById(Subject.class, dataList.get(i).getSubjectid());
            StringBuilder title = new StringBuilder();
            // Type codes 1 to 4 give the type's name, while code 0 gives an empty string, which
            // leaves the title starting with a space.
            title.append(StudyRelatedType.getStudyRelatedTitlesNames(context, dataList.get(i).getType()));
            title.append(" ");
            title.append(subject.getName());
            title.append(" : ");
            title.append(dataList.get(i).getTitle());
            remoteViews.setTextViewText(R.id.titleTextView, title.toString());
            remoteViews.setInt(R.id.widgetViewItem, "setBackgroundColor", subject.getColor());
            long todayMilliSec = Studyrelated.getTodayInMilliSec();
            long datetomilliSec = dataList.get(i).getDuedateinmillis();
            // Integer division truncates to whole days: an item due 36 hours after today's value
            // gives 129600000 / 86400000 = 1.
            long daysLeft = (datetomilliSec - todayMilliSec) / StudyRelatedType.dayInMilliSec;

            String daysLeftText;

            // 0 covers anything less than one whole day away, including, through truncation toward
            // zero, a due time less than a day before today's value.
            if (daysLeft == 0) {
                daysLeftText = context.getString(R.string.today);
            } else if (daysLeft == 1) {
                daysLeftText = daysLeft + " " + context.getString(R.string.day_left);
            } else {
                daysLeftText = daysLeft + " " + context.getString(R.string.days_left);
            }

            remoteViews.setTextViewText(R.id.daysLeftListWidget, daysLeftText);

            return remoteViews;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, which is why hasStableIds reports false: ids
            // shift whenever the list is reloaded.
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Swaps in a freshly queried list. The constructor already ran the same query, so onCreate
         * loads it a second time.
         */
        private void updateWidgetListView() {
            List<Studyrelated> data = Studyrelated.getGroupByDateAfterToday();
            dataList = data;
        }

    }
}
