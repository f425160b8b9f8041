/*
 * Form for creating, editing and deleting one Teachers record with a name, mail and phone. A
 * "teacherid" extra greater than 0 puts it in edit mode: onCreate loads that teacher into the
 * fields, shows the delete button and relabels save as update. saveTeacher and deleteTeacher are
 * the layout's button handlers, and both finish the activity on success.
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
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

public class AddTeachersActivity extends AppCompatActivity {
    private EditText add_teacher_name, add_teacher_mail, add_teacher_phone;
    private Button teacherDeleteButton, teacherSaveButton;
    /**
     * Stays -1 unless the intent carries an id; only values above 0 count as edit mode.
     */
    long teacherId = -1;
    Teachers teacher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teachers);

        add_teacher_name = (EditText) findViewById(R.id.add_teacher_name);
        add_teacher_mail = (EditText) findViewById(R.id.add_teacher_mail);
        add_teacher_phone = (EditText) findViewById(R.id.add_teacher_phone);
        teacherDeleteButton = (Button) findViewById(R.id.teacherDeleteButton);
        teacherSaveButton = (Button) findViewById(R.id.teacherSaveButton);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("teacherid")) {
                teacherId = extras.getLong("teacherid", -1);
            }
        }

        if (teacherId > 0) {
            teacher = Teachers.findById(Teachers.class, teacherId);
            add_teacher_name.setText(teacher.getName());
            add_teacher_mail.setText(teacher.getMail());
            add_teacher_phone.setText(teacher.getPhone());
            teacherDeleteButton.setVisibility(View.VISIBLE);
            teacherSaveButton.setText(R.string.update);
            setTitle(getString(R.string.update));
        }
    }


    /**
     * Only the name is required, so mail and phone may be saved empty. In edit mode the record
     * loaded in onCreate is changed and saved; otherwise a fresh record is inserted. An empty name
     * only shows a toast and leaves the form open.
     */
    public void saveTeacher(View view) {
        String name = add_teacher_name.getText().toString();
        String mail = add_teacher_mail.getText().toString();
        String phone = add_teacher_phone.getText().toString();

        if (!name.equals("")) {
            if (teacherId > 0) {
                teacher.setName(name);
                teacher.setMail(mail);
                teacher.setPhone(phone);
                teacher.save();
                Toast.makeText(this, R.string.update, Toast.LENGTH_SHORT).show();
                finish();
            } else {

                // This local variable shadows the field, which stays null in create mode.
                Teachers teacher = new Teachers();
                teacher.setName(name);
                teacher.setMail(mail);
                teacher.setPhone(phone);
                teacher.save();
                Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, R.string.please_fill_the_fields, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks for confirmation first; on yes, the record is looked up again by teacherId and deleted.
     * The button is visible only in edit mode, so teacherId is above 0 here.
     */
    public void deleteTeacher(View view) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.deleting)
                .setIcon(R.drawable.ic_action_delete)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Teachers.findById(Teachers.class, teacherId).delete();
                        finish();
                    }

                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
