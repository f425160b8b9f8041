/*
 * Sugar ORM record for a to-do item with a name, a colour and start and end Calendars; getEvents
 * turns every stored item into a week-view event.
 */
package com.dorlatix.mustafa.schoolagenda.database;

import com.alamkanak.weekview.WeekViewEvent;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TodoList extends SugarRecord {
    private Calendar startcalendar, endcalendar;
    private String name;
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getStartcalendar() {
        return startcalendar;
    }

    public void setStartcalendar(Calendar startcalendar) {
        this.startcalendar = startcalendar;
    }

    public Calendar getEndcalendar() {
        return endcalendar;
    }

    public void setEndcalendar(Calendar endcalendar) {
        this.endcalendar = endcalendar;
    }

    /**
     * Builds the alamkanak library's WeekViewEvent, as SubjectsDate does. Each item's id becomes
     * its event id.
     */
    public static List<WeekViewEvent> getEvents() {
        List<TodoList> notes = listAll(TodoList.class);
        List<WeekViewEvent> eventsToReturn = new ArrayList<>();
        // Each stored item becomes one event, whatever its dates, in listAll order; no Subject
        // lookup is needed because the name and colour are stored on the item itself.
        for (int i = 0; i < notes.size(); i++) {

            // The calendars are read straight from the fields, so an item saved without them gives
            // an event with null start and end.
            WeekViewEvent weekViewEvent = new WeekViewEvent(notes.get(i).getId(), notes.get(i).getName(), notes.get(i).startcalendar, notes.get(i).endcalendar);
            weekViewEvent.setColor(notes.get(i).getColor());
            eventsToReturn.add(weekViewEvent);

        }

        return eventsToReturn;
    }
}
