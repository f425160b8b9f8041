package com.dorlatix.mustafa.schoolagenda.fragments;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.WeekViewEvent;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddDatesForSubjectDialogActivity;
import com.dorlatix.mustafa.schoolagenda.activities.dialogs.WeekViewEventDetailActivity;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.fragments.utils.ScheduleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Timetable: the weekly class slots in the week view, each in its subject's colour. A tap on a slot
 * opens its details, and the options menu adds one.
 */
public class TimetableFragment extends TodoFragment {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(getActivity(), AddDatesForSubjectDialogActivity.class));
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.timetable);

        // The slots sit in the week of Monday 3 January 2000, so that week is shown, with weekday
        // names in place of its dates.
        weekView.setNumberOfVisibleDays(7);
        weekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                return new SimpleDateFormat("EEE").format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                return String.format("%02d:00", hour);
            }
        });
        Calendar firstMonday = Calendar.getInstance();
        // On its first drawing the view moves back from today to this weekday; today's own weekday
        // leaves the week below in place.
        weekView.setFirstDayOfWeek(firstMonday.get(Calendar.DAY_OF_WEEK));
        firstMonday.set(2000, Calendar.JANUARY, 3);
        weekView.goToDate(firstMonday);
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        List<WeekViewEvent> events = new ArrayList<>();
        for (SubjectsDate subjectsDate : SubjectsDate.listAll(SubjectsDate.class)) {
            events.add(subjectsDate.getWeekViewEvent());
        }
        return ScheduleUtils.getEventsOfMonth(events, newYear, newMonth);
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        Intent intent = new Intent(getActivity(), WeekViewEventDetailActivity.class);
        intent.putExtra("id", event.getId());
        startActivity(intent);
    }
}
