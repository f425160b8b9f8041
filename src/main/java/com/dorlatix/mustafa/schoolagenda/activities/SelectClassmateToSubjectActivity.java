/*
 * Lists the students not yet linked to a given subject so one can be added to it. The menu opens
 * AddStudentsActivity to create a new student. On each resume, the students joined to the subject
 * through STUDENTSANDSUBJECTS are fetched. Their ids are turned into a parenthesised list, and
 * every other student is loaded with an "id NOT IN" filter. That list goes to
 * SelectStudentRecyclerViewAdapter along with the subject id. Because this reruns on resume, a
 * student created in AddStudentsActivity shows up on return.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.SelectStudentRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import java.util.List;

public class SelectClassmateToSubjectActivity extends AppCompatActivity {

    RecyclerView selectClassmateRecyclerView;
    /**
     * Stays 0 when the intent lacks the "subjectid" extra; onResume still uses it in both queries.
     */
    long subjectId;
    Subject subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_classmate_to_subject);
        selectClassmateRecyclerView = (RecyclerView) findViewById(R.id.selectClassmateRecyclerView);
        selectClassmateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectClassmateRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        if (getIntent().getExtras().containsKey("subjectid")) {
            subjectId = getIntent().getExtras().getLong("subjectid");
            subject = Subject.findById(Subject.class, subjectId);
            // The title prefix is a literal English string, not a resource.
            setTitle("Add Classmate To " + subject.getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_classmate_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.select_student_action_add_student) {
            startActivity(new Intent(this, AddStudentsActivity.class));
            // Both paths return false; the add action just opens the student creation screen.
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //here we get all the students depending on the subject
        //first get the students already in this subject
        List<Students> studentsInSubject = Students.findWithQuery(Students.class,
                "SELECT STUDENTS.* FROM STUDENTS JOIN STUDENTSANDSUBJECTS ON " +
                "STUDENTS.ID = STUDENTSANDSUBJECTS.STUDENTID WHERE STUDENTSANDSUBJECTS.SUBJECTID = " + subjectId,
                null);
        // Builds the id list for the NOT IN filter. Ids 3, 7 and 12 give "(3,7,12)": the comma is
        // skipped after the last id by the size-1 check. With no students linked, the result is
        // "()".
        String studentInSubjectIdList = "(";
        for (int i = 0; i < studentsInSubject.size(); i++) {
            studentInSubjectIdList += studentsInSubject.get(i).getId();
            if (i != studentsInSubject.size() - 1) {
                studentInSubjectIdList += ",";
            }
        }
        studentInSubjectIdList += ")";
        // Loads every student whose id is outside the list, which means those not yet linked to
        // this subject.
        List<Students> studentsList = Students.find(Students.class, "id NOT IN " +
                studentInSubjectIdList, null);
        // The adapter gets the subject id so it can tell which subject a chosen student belongs
        // to.
        SelectStudentRecyclerViewAdapter selectStudentRecyclerViewAdapter = new
                SelectStudentRecyclerViewAdapter(studentsList, this, this,
                subjectId);
        selectClassmateRecyclerView.setAdapter(selectStudentRecyclerViewAdapter);

    }
}
