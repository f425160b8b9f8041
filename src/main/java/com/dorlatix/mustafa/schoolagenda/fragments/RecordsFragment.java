/*
 * Lists every stored subject in a vertical, divider-separated list on the records screen, or shows
 * a placeholder text when there are none. onViewCreated finds the two views and sets up the list
 * once for each view. onResume then reloads the subjects and builds a fresh adapter, so the list
 * picks up changes made on other screens each time the fragment comes back into view.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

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
import com.dorlatix.mustafa.schoolagenda.adapters.RecordSubjectsRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.util.List;

public class RecordsFragment extends Fragment {

    RecyclerView recordsSubjectsRecyclerView;
    TextView recordsEmptytextviewsubjects;


    LinearLayoutManager linearLayoutManager;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_records, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recordsEmptytextviewsubjects = (TextView) view.findViewById(R.id.recordsEmptytextviewsubjects);



        recordsSubjectsRecyclerView = (RecyclerView) view.findViewById(R.id.recordsSubjectsRecyclerView);
        // A new one for each view: the old view's list keeps the one it had.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recordsSubjectsRecyclerView.setLayoutManager(linearLayoutManager);
        recordsSubjectsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));


    }

    @Override
    public void onResume()
    {
        super.onResume();


        setRecyclerView();
    }

    public void setRecyclerView()
    {
        // Read from storage on every call instead of being cached, so the adapter built here
        // always matches the subjects stored at resume time.
        List<Subject> subjectList = Subject.listAll(Subject.class);

        RecordSubjectsRecyclerViewAdapter recordSubjectsRecyclerViewAdapter = new RecordSubjectsRecyclerViewAdapter(subjectList, getContext());
        recordsSubjectsRecyclerView.setAdapter(recordSubjectsRecyclerViewAdapter);


        // Only one of the list and the placeholder is visible at a time. An empty result hides the
        // list and shows the text; any other size does the reverse.
        if(subjectList.size() == 0)
        {
            recordsSubjectsRecyclerView.setVisibility(View.GONE);
            recordsEmptytextviewsubjects.setVisibility(View.VISIBLE);
        }
        else
        {
            recordsSubjectsRecyclerView.setVisibility(View.VISIBLE);
            recordsEmptytextviewsubjects.setVisibility(View.GONE);
        }
    }


}
