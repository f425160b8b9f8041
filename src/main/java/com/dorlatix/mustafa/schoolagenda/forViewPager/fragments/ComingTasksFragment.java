/*
 * Shows the study tasks returned by Studyrelated.getGroupByDateNext10Days in a vertical
 * RecyclerView, or an empty-state text when that list is empty. onViewCreated looks up the views
 * and builds one layout manager, which it keeps in a field. onResume then reloads the data,
 * attaches a fresh adapter and switches visibility, so returning to this page shows changes made
 * elsewhere. onViewCreated must run before onResume, which uses the fields it fills.
 */
package com.dorlatix.mustafa.schoolagenda.forViewPager.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.ComingTasksRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;

import java.util.List;

public class ComingTasksFragment extends Fragment {

    RecyclerView comingTasksRecyclerView;
    TextView empty_view_coming_soon;
    /**
     * Created once in onViewCreated and attached again on every onResume, so one
     * LinearLayoutManager instance serves the view for its whole life.
     */
    RecyclerView.LayoutManager layoutManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v =inflater.inflate(R.layout.fragment_coming_tasks, container, false);

        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        comingTasksRecyclerView = (RecyclerView) view.findViewById(R.id.comingTasksRecyclerView);

        empty_view_coming_soon = (TextView) view.findViewById(R.id.empty_view_coming_soon);

        layoutManager = new LinearLayoutManager(getActivity());
        // Added once per view, so dividers don't pile up on every resume.
        comingTasksRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Queried on each resume rather than cached, so tasks added or edited on another screen
        // appear when the user comes back.
        List<Studyrelated> comingTasks = Studyrelated.getGroupByDateNext10Days();
        ComingTasksRecyclerViewAdapter comingTasksRecyclerViewAdapterAdapter = new ComingTasksRecyclerViewAdapter(comingTasks, getContext(), getActivity());
        comingTasksRecyclerView.setLayoutManager(layoutManager);
        comingTasksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        comingTasksRecyclerView.setAdapter(comingTasksRecyclerViewAdapterAdapter);

        // Exactly one of the list and the empty-state text is visible: a non-empty result shows
        // the list, and zero items shows the text.
        if (comingTasks.size() > 0) {
            comingTasksRecyclerView.setVisibility(View.VISIBLE);
            empty_view_coming_soon.setVisibility(View.GONE);
        } else {
            empty_view_coming_soon.setVisibility(View.VISIBLE);
            comingTasksRecyclerView.setVisibility(View.GONE);
        }
    }
}
