/*
 * Follows the same pattern as the today page, but for tomorrow. onViewCreated sets the layout
 * manager and a single divider. onResume reloads SubjectsDate.getSubjectDatesTomorrowAscending
 * into a new TodayClassesRecyclerViewAdapter, then shows either the list or the empty-state text.
 * Because the adapter is rebuilt on each resume, the page reflects changes made while it was off
 * screen. The fields are only valid after onViewCreated has run.
 */
package com.dorlatix.mustafa.schoolagenda.forViewPager.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.TodayClassesRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;

import java.util.List;

public class TomorrowScheduleFragment extends Fragment {

    private RecyclerView tomorrowClassesRecyclerView;
    private TextView empty_view_tomorrow_schedule;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v =inflater.inflate(R.layout.fragment_tomorrow_schedule, container, false);


        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tomorrowClassesRecyclerView = (RecyclerView) view.findViewById(R.id.tomorrowClassesRecyclerView);

        empty_view_tomorrow_schedule = (TextView) view.findViewById(R.id.empty_view_tomorrow_schedule);

        // Set once per view; onResume only swaps the adapter, so the layout manager is never
        // re-created on resume.
        tomorrowClassesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Added once per view, so dividers don't pile up on every resume.
        tomorrowClassesRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onResume() {
        super.onResume();

        List<SubjectsDate> subjectsD=SubjectsDate.getSubjectDatesTomorrowAscending();
        // The row adapter is shared with the today page; only the list fed into it differs.
        TodayClassesRecyclerViewAdapter todayClassesRecyclerViewAdapterAdapter=new TodayClassesRecyclerViewAdapter(subjectsD, getContext());
        tomorrowClassesRecyclerView.setAdapter(todayClassesRecyclerViewAdapterAdapter);

        // Zero classes tomorrow hides the list and shows the empty-state text; one or more does
        // the opposite.
        if (subjectsD.size()> 0){
            tomorrowClassesRecyclerView.setVisibility(View.VISIBLE);
            empty_view_tomorrow_schedule.setVisibility(View.GONE);
        }else{
            tomorrowClassesRecyclerView.setVisibility(View.GONE);
            empty_view_tomorrow_schedule.setVisibility(View.VISIBLE);
        }
    }
}
