/*
 * Supplies data for an ExpandableListView, grouping Studyrelated tasks under header items. Each
 * group row shows its header's due date and a days-left label. Each child row shows one task with
 * its subject color and a done checkbox. A group's children are found by using its header object
 * as the key into the child map, so every header in the list needs a map entry. Toggling a
 * checkbox saves the task and, when the host is MainActivity, asks HomeFragment to recompute its
 * progress bar.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.MainActivity;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.fragments.HomeFragment;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainExpandableListView extends BaseExpandableListAdapter {

    private Context _context;
    private List<Studyrelated> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<Studyrelated, List<Studyrelated>> _listDataChild;

    public MainExpandableListView(Context context, List<Studyrelated> listDataHeader,
                                  HashMap<Studyrelated, List<Studyrelated>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Studyrelated getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Studyrelated childStudyRelated = getChild(groupPosition, childPosition);


        // Every child bind does a database lookup for the subject's name and color.
        Subject subjectHeader = Subject.findById(Subject.class, childStudyRelated.getSubjectid());


        // A row is inflated only when no recycled view is offered; otherwise the old row's views
        // are reused, and every field below is reset.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.main_child_list_item, null);
        }


        final TextView txtListChild = (TextView) convertView
                .findViewById(R.id.mainChildListItem);

        View coloredView = convertView.findViewById(R.id.item_child_subject_related_color_view);


        CheckBox isChildRelatedDone = (CheckBox) convertView.findViewById(R.id.isStudyRelatedDoneCheckBoxId);



        txtListChild.setText(StudyRelatedType.getStudyRelatedTitlesNames(_context, childStudyRelated.getType())
                +
                " " +
                subjectHeader.getName() +
                " : " +
                childStudyRelated.getTitle());



        // set color in View
        coloredView.setBackgroundColor(subjectHeader.getColor());

        // cross out
        if (childStudyRelated.isDone()) {
            txtListChild.setPaintFlags(txtListChild.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // A recycled convertView may still carry the strike from another item, so it is
            // cleared.
            txtListChild.setPaintFlags(txtListChild.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // The listener is swapped on each bind and set before setChecked. When a recycled checkbox
        // changes state, it fires this task's listener with this task's own done value, not the
        // previous item's.
        isChildRelatedDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                childStudyRelated.setDone(isChecked);
                childStudyRelated.save();


                if (isChecked)
                    txtListChild.setPaintFlags(txtListChild.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                else
                    txtListChild.setPaintFlags(txtListChild.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);


                // The static progress refresh runs only when the context is MainActivity and is
                // skipped for any other host.
                if (_context instanceof MainActivity) {
                    HomeFragment.prepareProgressBarHome();
                }
            }
        });
        isChildRelatedDone.setChecked(childStudyRelated.isDone());


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Studyrelated getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Full weekday name, then two-digit month and day and a four-digit year, in the default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MM/dd/yyyy");

        Studyrelated headerTitle = getGroup(groupPosition);


        /* finding date differences, and display it in ViewHolder */

        // getting today's date
        long todayInMilliSec = Studyrelated.getTodayInMilliSec();

        // dividing by day in milliseconds, so we get days
        long days = (headerTitle.getDuedateinmillis() - todayInMilliSec) / StudyRelatedType.dayInMilliSec;


        // The header text comes from the due Calendar, while the day count uses the due time in
        // milliseconds.
        Calendar calDueDate = headerTitle.getDueDate();


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.main_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        TextView daysLeftListHeader = (TextView) convertView
                .findViewById(R.id.daysLeftListHeaderId);


        // A null typeface keeps the default font family and only makes it bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(format.format(calDueDate.getTime()));

        if (days < 0) {
            daysLeftListHeader.setText(R.string.overdue);
        } else if (days == 0) {
            daysLeftListHeader.setText(R.string.today);
        } else if (days == 1) {
            daysLeftListHeader.setText(days + " " + _context.getString(R.string.day_left));
        } else {
            daysLeftListHeader.setText(days + " " + _context.getString(R.string.days_left));
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so taps on children reach the list's child click listener.
        return true;
    }
}
