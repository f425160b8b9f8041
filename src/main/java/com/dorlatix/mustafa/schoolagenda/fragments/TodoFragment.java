/*
 * Shows to-do items in a week view that loads them month by month. For each month the view asks
 * for, onMonthChange reads all items and keeps those in that month through ScheduleUtils. An event
 * tap opens AddTodoItemActivity with the event's id, and the add action opens it without one.
 * weekView has package access so that TimetableFragment can reuse this layout and these listeners
 * and add its own configuration.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddTodoItemActivity;
import com.dorlatix.mustafa.schoolagenda.database.TodoList;
import com.dorlatix.mustafa.schoolagenda.fragments.utils.ScheduleUtils;

import java.util.List;

/**
 * To-do calendar: a week view of the to-do items. A tap on an item opens it for update or delete,
 * and the options menu adds one.
 */
public class TodoFragment extends Fragment implements MonthLoader.MonthChangeListener, WeekView.EventClickListener {

    /**
     * Set in onViewCreated and null before it.
     */
    WeekView weekView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(getActivity(), AddTodoItemActivity.class));
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.to_do);

        weekView = (WeekView) view.findViewById(R.id.weekView);
        // Without a month loader the view has no source of events.
        weekView.setMonthChangeListener(this);
        weekView.setOnEventClickListener(this);
    }

    /**
     * Reloads the events, so items added, changed or deleted elsewhere show on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // onResume comes after onViewCreated, so weekView is set by this point. Notifying makes
        // the view ask for its months again.
        weekView.notifyDatasetChanged();
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // All items are read on every month request before filtering.
        return ScheduleUtils.getEventsOfMonth(TodoList.getEvents(), newYear, newMonth);
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        Intent intent = new Intent(getActivity(), AddTodoItemActivity.class);
        // The event's id goes under "id"; the add action starts the same activity without it.
        intent.putExtra("id", event.getId());
        startActivity(intent);
    }
}
