/*
 * Shows all stored students in a vertical, divider-separated list under the classmates title, with
 * an options-menu action that opens AddStudentsActivity. The list is queried again and given a new
 * adapter on each resume. A student added in that activity therefore shows up when the user
 * returns to this screen.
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

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddStudentsActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.StudentsRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Students;

import java.util.List;

public class StudentsFragment extends Fragment {

    private RecyclerView students_recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed so that this fragment's onCreateOptionsMenu and onOptionsItemSelected below are
        // called. It is set in onCreate, before the menu is first built.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.students_fragment_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            // The only item handled here. It starts the add screen and returns false, the same
            // value the fallback returns for any other item.
            case R.id.home_action_add_student:

                Intent intent = new Intent(getActivity(), AddStudentsActivity.class);
                startActivity(intent);

                return false;
        }

        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_students, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.classmates);

        students_recyclerView = (RecyclerView) view.findViewById(R.id.students_recyclerView);
        // The layout manager and divider are attached once for each view; only the adapter is
        // replaced later.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        students_recyclerView.setLayoutManager(linearLayoutManager);
        students_recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    }

    public void onResume()
    {
        super.onResume();

        // Runs on every resume, which comes after onViewCreated, so students_recyclerView is
        // already assigned when the new adapter is set.
        List<Students> studentsList = Students.find(Students.class, null, null, null, "name", null);

        StudentsRecyclerViewAdapter studentsRecyclerViewAdapter = new StudentsRecyclerViewAdapter(studentsList, getContext(), getActivity(), "", 0L);
        students_recyclerView.setAdapter(studentsRecyclerViewAdapter);

    }

}
