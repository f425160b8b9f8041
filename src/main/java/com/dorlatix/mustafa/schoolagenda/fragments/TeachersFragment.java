/*
 * Shows all teachers sorted by name in a vertical list with dividers, with an add action in the
 * toolbar. The list is read again and a new adapter is set on each onResume, so teachers added or
 * edited in AddTeachersActivity appear on return. The recycler's layout and decoration are set in
 * onViewCreated, which runs before onResume uses the view.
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
import com.dorlatix.mustafa.schoolagenda.activities.AddTeachersActivity;
import com.dorlatix.mustafa.schoolagenda.adapters.TeacherRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

import java.util.List;

/**
 * Lists the teachers by name; a row tap goes to MainActivity.itemTeacherToUpdate, and the options
 * menu adds one.
 */
public class TeachersFragment extends Fragment {

    private RecyclerView teachers_recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu is never called for this fragment.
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
            startActivity(new Intent(getActivity(), AddTeachersActivity.class));
        }
        // false even for the add item, so the event is not reported as consumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teachers, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overrides the drawer item title that MainActivity set.
        getActivity().setTitle(R.string.teachers);

        teachers_recyclerView = (RecyclerView) view.findViewById(R.id.teachers_recyclerView);
        teachers_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Added once per created view; adding it in onResume would pile up a new divider on every
        // return.
        teachers_recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onResume() {
        super.onResume();

        // No where clause selects every row, and orderBy "name" sorts them by name.
        List<Teachers> teachersList = Teachers.find(Teachers.class, null, null, null, "name", null);

        // The adapter's context must be MainActivity, which takes the row taps.
        TeacherRecyclerViewAdapter teacherRecyclerViewAdapter = new TeacherRecyclerViewAdapter(teachersList, getActivity(), getActivity());
        // A new adapter on each resume replaces the old list entirely.
        teachers_recyclerView.setAdapter(teacherRecyclerViewAdapter);
    }
}
