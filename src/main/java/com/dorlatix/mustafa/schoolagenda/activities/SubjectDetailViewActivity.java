/*
 * Shows one subject's details: its tasks, its teacher with dial and mail shortcuts, green markers
 * on the weekdays it is scheduled, and its enrolled students. onCreate only binds views and gives
 * both lists a vertical layout. onResume does all the loading from the "subjectid" intent extra,
 * storing subjectId and subject in fields. The options menu and the add-classmate handler read
 * those fields, so they depend on onResume having run first. The menu either opens the edit screen
 * for this subject or deletes it after a confirmation dialog.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.adapters.ComingTasksRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.adapters.StudentsRecyclerViewAdapter;
import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Studyrelated;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;
import com.dorlatix.mustafa.schoolagenda.models.SubjectWeeklyScheduleDayExist;

import java.util.List;

public class SubjectDetailViewActivity extends AppCompatActivity {

    private RecyclerView studentsInSubjectRecyclerView;
    private RecyclerView subjectTasksRecyclerView;
    private TextView empty_view_subject_subject;
    /**
     * Set in onResume from the "subjectid" extra and passed on by addClassmateToSubject; it holds
     * the long default 0 until then.
     */
    private long subjectId;
    /**
     * Loaded in onResume and used by both menu actions, for its id when editing and for delete().
     */
    private Subject subject;
    private TextView teacherNameSubjectDetail;
    private ImageView callTeacherImageViewSubjectDetail, mailTeacherImageViewSubjectDetail;
    private TextView subjectDetailMondayIsExist;
    private TextView subjectDetailTuesdayIsExist;
    private TextView subjectDetailWednesdayIsExist;
    private TextView subjectDetailThursdayIsExist;
    private TextView subjectDetailFridayIsExist;
    private TextView subjectDetailSaturdayIsExist;
    private TextView subjectDetailSundayIsExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_subject_detail_view);

        studentsInSubjectRecyclerView = (RecyclerView) findViewById(R.id.studentsInSubjectRecyclerView);
        subjectTasksRecyclerView = (RecyclerView) findViewById(R.id.subjectTasksRecyclerView);
        empty_view_subject_subject= (TextView) findViewById(R.id.empty_view_subject_subject);
        teacherNameSubjectDetail = (TextView) findViewById(R.id.teacherNameSubjectDetail);
        callTeacherImageViewSubjectDetail = (ImageView) findViewById(R.id.callTeacherImageViewSubjectDetail);
        mailTeacherImageViewSubjectDetail = (ImageView) findViewById(R.id.mailTeacherImageViewSubjectDetail);


        // A RecyclerView shows nothing without a layout manager, so each list gets a vertical
        // LinearLayoutManager, the default animator and a divider between rows.
        subjectTasksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectTasksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        subjectTasksRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        studentsInSubjectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentsInSubjectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        studentsInSubjectRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        subjectDetailMondayIsExist = (TextView) findViewById(R.id.subjectDetailMondayIsExist);
        subjectDetailTuesdayIsExist = (TextView) findViewById(R.id.subjectDetailTuesdayIsExist);
        subjectDetailWednesdayIsExist = (TextView) findViewById(R.id.subjectDetailWednesdayIsExist);
        subjectDetailThursdayIsExist = (TextView) findViewById(R.id.subjectDetailThursdayIsExist);
        subjectDetailFridayIsExist = (TextView) findViewById(R.id.subjectDetailFridayIsExist);
        subjectDetailSaturdayIsExist = (TextView) findViewById(R.id.subjectDetailSaturdayIsExist);
        subjectDetailSundayIsExist = (TextView) findViewById(R.id.subjectDetailSundayIsExist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate re-reads the database each time the screen comes
        // back to the front. Changes made in the edit or classmate screens then show up on return.
        Bundle extras = getIntent().getExtras();
        // With no extras at all nothing is loaded and the screen keeps its empty views; only a
        // bundle lacking "subjectid" finishes the activity.
        if(extras !=null) {

            if (extras.containsKey("subjectid")) {
                // The -1 default is returned only if the key holds a value that is not a long,
                // since containsKey has already passed.
                subjectId = extras.getLong("subjectid", -1);
                subject = Subject.findById(Subject.class, subjectId);
                setTitle(subject.getName());
                List<Studyrelated> listTasks = Studyrelated.getTasksBySubject(subjectId);
                ComingTasksRecyclerViewAdapter adapter =
                        new ComingTasksRecyclerViewAdapter(listTasks,getApplicationContext(),this);

                subjectTasksRecyclerView.setAdapter(adapter);
                // Exactly one of the task list and the empty-view text is visible, depending on
                // whether the subject has any tasks.
                if (listTasks.size() > 0) {
                    subjectTasksRecyclerView.setVisibility(View.VISIBLE);
                    empty_view_subject_subject.setVisibility(View.GONE);
                } else {
                    empty_view_subject_subject.setVisibility(View.VISIBLE);
                    subjectTasksRecyclerView.setVisibility(View.GONE);
                }
                //------------------------------------------ view the teacher before add students ------------------
                long teacherid = subject.getTeacherid();
                // The id is concatenated into the where clause. An empty result, for example when
                // no teacher row has that id, takes the else branch below.
                final List<Teachers> teachers = Teachers.find(Teachers.class, "id=" + teacherid, null);
                if (teachers.size() > 0) {
                    // These are set back to VISIBLE because the no-teacher branch may have hidden
                    // them on an earlier resume.
                    teacherNameSubjectDetail.setVisibility(View.VISIBLE);
                    callTeacherImageViewSubjectDetail.setVisibility(View.VISIBLE);
                    mailTeacherImageViewSubjectDetail.setVisibility(View.VISIBLE);
                    teacherNameSubjectDetail.setText(teachers.get(0).getName());
                    //check of phone and mail
                    if (teachers.get(0).getPhone().equals("")) {
                        // An empty phone number dims the icon and removes its click listener. The
                        // int setAlpha takes 0 to 255, so 50 is roughly 20% opacity.
                        callTeacherImageViewSubjectDetail.setAlpha(50);
                        callTeacherImageViewSubjectDetail.setOnClickListener(null);
                    } else {
                        // Full opacity is restored here because an earlier resume may have dimmed
                        // the icon when the phone was empty.
                        callTeacherImageViewSubjectDetail.setAlpha(255);
                        callTeacherImageViewSubjectDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in. The
                                // user still places the call, so no call permission is involved.
                                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teachers.get(0).getPhone()));
                                startActivity(call);
                            }
                        });
                    }
                    // Same rule as the phone: an empty address dims the icon and leaves it without
                    // a listener; a given one shows it fully.
                    if (teachers.get(0).getMail().equals("")) {
                        mailTeacherImageViewSubjectDetail.setAlpha(50);
                        mailTeacherImageViewSubjectDetail.setOnClickListener(null);
                    } else {
                        mailTeacherImageViewSubjectDetail.setAlpha(255);
                        mailTeacherImageViewSubjectDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // SENDTO with a mailto URI is aimed at apps that handle email. It
                                // is wrapped in a chooser, and the catch turns the case where no
                                // activity can handle it into a short toast.
                                Intent Email = new Intent(Intent.ACTION_SENDTO);
                                Email.setType("message/rfc822");
                                Email.setData(Uri.parse("mailto:" + teachers.get(0).getMail()));
                                try {
                                    startActivity(Intent.createChooser(Email, "Send mail..."));
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), "There is no email", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } else {
                    // Without a teacher the name field shows the "not found" string and both
                    // contact icons are removed from the layout.
                    teacherNameSubjectDetail.setText(R.string.no_item_found);
                    callTeacherImageViewSubjectDetail.setVisibility(View.GONE);
                    mailTeacherImageViewSubjectDetail.setVisibility(View.GONE);
                }


                // mark the days of the week (0 = Monday) on which this subject takes place
                for (int i = 0; i <=6 ; i++) {
                    // The index i selects the TextView in the switch below. Days with a lesson get
                    // a green circle, and other days lose any circle a removed lesson left.
                    SubjectWeeklyScheduleDayExist subjectInDay = SubjectsDate.subjectInDayExists(subjectId, i);
                    int background = subjectInDay.isExist() ? R.drawable.my_circle_green : 0;
                    switch (i){
                        case 0: subjectDetailMondayIsExist.setBackgroundResource(background);break;
                        case 1: subjectDetailTuesdayIsExist.setBackgroundResource(background);break;
                        case 2: subjectDetailWednesdayIsExist.setBackgroundResource(background);break;
                        case 3: subjectDetailThursdayIsExist.setBackgroundResource(background);break;
                        case 4: subjectDetailFridayIsExist.setBackgroundResource(background);break;
                        case 5: subjectDetailSaturdayIsExist.setBackgroundResource(background);break;
                        case 6: subjectDetailSundayIsExist.setBackgroundResource(background);break;
                        default:subjectDetailMondayIsExist.setBackgroundResource(background);
                    }
                }

                // get the students of this subject
                List<Students> studentsOfThisSubject = Subject.getStudentsOfThisSubject(subjectId);
                // A new adapter is built on every resume, so students added through
                // addClassmateToSubject appear on return; subjectId and "small" are passed through
                // unchanged.
                StudentsRecyclerViewAdapter adapter1 = new StudentsRecyclerViewAdapter(studentsOfThisSubject,
                        this, this, "small", subjectId);
                studentsInSubjectRecyclerView.setAdapter(adapter1);
            }
            else
            {
                // Reached when extras exist but carry no "subjectid"; the screen closes because
                // there is nothing to show.
                finish();

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subject_detail_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.subject_detail_edit_menu:
                Intent addSubject = new Intent(this,AddSubjectActivity.class);
                // The id goes under the same "subjectid" key that this activity reads, so
                // AddSubjectActivity receives it in that form.
                addSubject.putExtra("subjectid", subject.getId());
                startActivity(addSubject);
                break;

            case R.id.subject_detail_delete_menu:
                // ask for confirmation before deleting the subject
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.deleting)
                        .setIcon(R.drawable.ic_action_delete)
                        .setMessage(R.string.are_you_sure_you_want_to_delete)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The subject is deleted, then the activity finishes, since this
                                // screen has nothing left to display; the "no" button just
                                // dismisses the dialog.
                                subject.delete();
                                finish();

                            }})
                        .setNegativeButton(R.string.no, null).show();
                break;
        }
        // Returns true for every item, including any the switch does not handle.
        return true;
    }

    /**
     * The public (View) signature is the form an android:onClick layout attribute requires.
     */
    public void addClassmateToSubject(View view) {
        Intent addClassmateToSubjectIntent = new Intent(this,SelectClassmateToSubjectActivity.class);
        // Passes the subjectId field, so it carries 0 if onResume never loaded an id.
        addClassmateToSubjectIntent.putExtra("subjectid", subjectId);
        startActivity(addClassmateToSubjectIntent);
    }


}
