/*
 * Renames one stored record that the caller chooses, and can delete it after a confirmation
 * dialog. onCreate reads the "recordId" extra and loads the matching Records row into the records
 * field. saveRecord and deleteRecord are view click handlers that act on that loaded row and close
 * the screen when they finish. When no row matches the id, neither handler saves, deletes or
 * closes anything.
 */
package com.dorlatix.mustafa.schoolagenda.activities.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Records;

public class AddRecordActivity extends AppCompatActivity {

    EditText addRecordNameEditText;

    long recordId;

    /**
     * Row loaded in onCreate; it stays null when the id matches nothing, and that makes both save
     * and delete skip their work.
     */
    Records records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);

        addRecordNameEditText = (EditText) findViewById(R.id.addRecordNameEditText);

        // Get the record ID from the caller activity
        if(getIntent().getExtras().containsKey("recordId")) {
            recordId = getIntent().getExtras().getLong("recordId");

             records = Records.findById(Records.class, recordId);

            if (records != null) {
                // The field is filled with the current name, so saving without changes writes the
                // same name back.
                addRecordNameEditText.setText(records.getName());
            }

        } else {
            // Without the extra there is no record to edit, so the screen closes at once.
            finish();
        }
    }

    public void saveRecord(View view){
        String recordName = addRecordNameEditText.getText().toString();

        // An empty name is refused with a toast and the screen stays open; only the exact empty
        // string is refused, so a name made only of spaces is accepted.
        if (!recordName.equals("")) {
            if (records != null) {
                records.setName(recordName);
                records.save();
                Toast.makeText(AddRecordActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // there is empty field
            Toast.makeText(AddRecordActivity.this, R.string.please_fill_the_fields, Toast.LENGTH_SHORT).show();
        }
    }


    public void deleteRecord(View view){
        if (records != null) {

            // create alert dialog with yes or no
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.deleting)
                    .setIcon(R.drawable.ic_action_delete)
                    .setMessage(R.string.are_you_sure_you_want_to_delete)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // DO ACTION WHEN YES
                            records.delete();

                            // Closing right after the delete keeps this screen from going on to
                            // show a row that no longer exists.
                            finish();
                        }

                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }


}
