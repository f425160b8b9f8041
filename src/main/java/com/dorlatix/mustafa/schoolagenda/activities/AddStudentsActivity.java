/*
 * Adds, edits or deletes a Students entry with a name, mail and phone. A positive "studentid"
 * extra switches the form to edit mode: the record is loaded, its values prefill the fields, the
 * delete button appears and the save button reads as update. saveStudent then either changes the
 * loaded record or creates a new one. deleteStudent removes the entry after a confirmation dialog.
 * Both close the screen when they finish.
 */
package com.dorlatix.mustafa.schoolagenda.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Students;

public class AddStudentsActivity extends AppCompatActivity {
    private EditText add_student_name, add_student_mail, add_student_phone;
    private Button studentDeleteButton, studentSaveButton;
    /**
     * -1 when no id was passed; only a value above 0 counts as edit mode in onCreate and
     * saveStudent.
     */
    long studentId = -1;
    /**
     * Set only in edit mode; saveStudent writes to it only when studentId is above 0.
     */
    Students student = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_students);
        add_student_name = (EditText) findViewById(R.id.add_student_name);
        add_student_mail = (EditText) findViewById(R.id.add_student_mail);
        add_student_phone = (EditText) findViewById(R.id.add_student_phone);
        studentDeleteButton = (Button) findViewById(R.id.studentDeleteButton);
        studentSaveButton = (Button) findViewById(R.id.studentSaveButton);

        Bundle intent = getIntent().getExtras();

        // Extras are null when the screen is started without any, hence the check before reading
        // the id.
        if (intent != null && intent.containsKey("studentid")) {
            studentId = intent.getLong("studentid", -1);
        }

        if (studentId > 0) {
            student = Students.findById(Students.class, studentId);
            add_student_name.setText(student.getName());
            add_student_mail.setText(student.getMail());
            add_student_phone.setText(student.getPhone());
            studentDeleteButton.setVisibility(View.VISIBLE);
            studentSaveButton.setText(R.string.update);
            setTitle(getString(R.string.update));
        } else {
            setTitle(getString(R.string.add));
        }
    }

    public void saveStudent(View view) {
        String name = add_student_name.getText().toString();
        String mail = add_student_mail.getText().toString();
        String phone = add_student_phone.getText().toString();
        // Only the name is required; mail and phone may be saved blank.
        if (!name.equals("")) {
            // Edit mode changes the loaded record rather than creating a second entry.
            if (studentId > 0) {
                student.setName(name);
                student.setMail(mail);
                student.setPhone(phone);
                student.save();
                Toast.makeText(this, R.string.update, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Students newstudent = new Students();
                newstudent.setName(name);
                newstudent.setMail(mail);
                newstudent.setPhone(phone);
                newstudent.save();
                Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, R.string.please_fill_the_fields, Toast.LENGTH_SHORT).show();
        }
    }

    public void deleteStudent(View view) {
        // Nothing is deleted until the user confirms; the "no" button only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.deleting)
                .setIcon(R.drawable.ic_action_delete)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is fetched again by id at confirmation time rather than taken
                        // from the student field.
                        Students.findById(Students.class, studentId).delete();
                        finish();
                    }

                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
