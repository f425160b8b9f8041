/*
 * Lists all stored subjects, or shows a placeholder text when there are none, and offers an
 * options-menu action that opens AddSubjectActivity. The list is set up once for each view in
 * onViewCreated. It is then reloaded with a new adapter on each onResume, so a subject added in
 * that activity shows when the user returns.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.SubjectsAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.util.List;

public class SubjectsFragment extends Fragment {


    RecyclerView subjectRecyclerView;
    TextView emptytextviewsubjects;
    /**
     * Holds the latest adapter built by setRecyclerView; each reload replaces it.
     */
    SubjectsAdapter subjectsAdapter;

    LinearLayoutManager linearLayoutManager;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subjects, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        subjectRecyclerView = (RecyclerView) view.findViewById(R.id.subjectRecyclerView);
        emptytextviewsubjects = (TextView) view.findViewById(R.id.emptytextviewsubjects);


        getActivity().setTitle(R.string.subjects);


        // A new one for each view: the old view's list keeps the one it had.
        linearLayoutManager = new LinearLayoutManager(getContext());
        subjectRecyclerView.setLayoutManager(linearLayoutManager);
        subjectRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));


    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, after onViewCreated has assigned both views that setRecyclerView
        // uses.
        setRecyclerView();

    }

    public void setRecyclerView()
    {
        // Loaded fresh on each call; nothing is cached between resumes.
        List<Subject> subjectList = Subject.listAll(Subject.class);

        subjectsAdapter = new SubjectsAdapter(subjectList, getContext());
        subjectRecyclerView.setAdapter(subjectsAdapter);


        // Only one of the list and the placeholder is visible at a time. A count of zero shows the
        // placeholder; any other count shows the list.
        if(subjectList.size() == 0)
        {
            subjectRecyclerView.setVisibility(View.GONE);
            emptytextviewsubjects.setVisibility(View.VISIBLE);
        }
        else
        {
            subjectRecyclerView.setVisibility(View.VISIBLE);
            emptytextviewsubjects.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.subject_fragment_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            // The only item handled here. Both this path and the fallback return false.
            case R.id.home_action_add_subject:

                Intent intentAddActivity = new Intent(getActivity(), AddSubjectActivity.class);
                startActivity(intentAddActivity);

                return false;
        }

        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed so that the menu callbacks above are called for this fragment. It is set in
        // onCreate, before the menu is first built.
        setHasOptionsMenu(true);
    }

}
