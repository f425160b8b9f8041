/*
 * Lists today's classes, as returned by SubjectsDate.getSubjectDatesTodayAscending, in a
 * RecyclerView with dividers, and falls back to an empty-state text when there are none.
 * onViewCreated finds the views and sets up the layout manager and divider once. onResume fetches
 * the list again and replaces the adapter each time the fragment becomes visible, so edits made
 * elsewhere show up. onViewCreated has to run first, since onResume relies on the fields it fills.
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

public class TodayScheduleFragment extends Fragment {

    private RecyclerView todayClassesRecyclerView;
    private TextView empty_view_today_schedule;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v =inflater.inflate(R.layout.fragment_today_schedule, container, false);



        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        todayClassesRecyclerView = (RecyclerView) view.findViewById(R.id.todayClassesRecyclerView);

        empty_view_today_schedule = (TextView) view.findViewById(R.id.empty_view_today_schedule);

        // The layout manager and divider are set once per view; onResume only swaps in a new
        // adapter.
        todayClassesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        todayClassesRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh query on each resume; the adapter gets the list in the order the query returns
        // it, with no sorting done here.
        List<SubjectsDate> subjectsD=SubjectsDate.getSubjectDatesTodayAscending();
        TodayClassesRecyclerViewAdapter todayClassesRecyclerViewAdapter=new TodayClassesRecyclerViewAdapter(subjectsD, getContext());
        todayClassesRecyclerView.setAdapter(todayClassesRecyclerViewAdapter);

        // An empty list hides the RecyclerView and shows the empty-state text; any other size does
        // the reverse.
        if (subjectsD.size()> 0){
            todayClassesRecyclerView.setVisibility(View.VISIBLE);
            empty_view_today_schedule.setVisibility(View.GONE);
        }else{
            todayClassesRecyclerView.setVisibility(View.GONE);
            empty_view_today_schedule.setVisibility(View.VISIBLE);
        }
    }

}
