/*
 * Shows the day and the start and end times of one scheduled subject slot, and lets the user
 * delete that slot after confirming. onCreate loads the SubjectsDate row named by the "id" extra
 * and titles the screen with its subject's name. It fills three text views from strings the row
 * already formats. cancel and delete are click handlers that both end by finishing the screen.
 */
package com.dorlatix.mustafa.schoolagenda.activities.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.database.SubjectsDate;

public class WeekViewEventDetailActivity extends AppCompatActivity{


    TextView dayInViewWeekDialogDetails;
    TextView fromInViewWeekDialogDetails;
    TextView toInViewWeekDialogDetails;

    long id;

    /**
     * Slot loaded in onCreate and used again by the delete confirmation.
     */
    SubjectsDate subjectsDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_view_event_detail);

        dayInViewWeekDialogDetails = (TextView)findViewById(R.id.dayInViewWeekDialogDetails);
        fromInViewWeekDialogDetails = (TextView)findViewById(R.id.fromInViewWeekDialogDetails);
        toInViewWeekDialogDetails = (TextView)findViewById(R.id.toInViewWeekDialogDetails);

        id = getIntent().getExtras().getLong("id");

        subjectsDate = SubjectsDate.findById(SubjectsDate.class, id);
        // The slot stores only a subject id, so a second lookup turns it into the Subject row
        // whose name becomes the title.
        setTitle(Subject.findById(Subject.class, subjectsDate.getSubjectid()).getName());


        dayInViewWeekDialogDetails.setText(subjectsDate.getDayString());
        fromInViewWeekDialogDetails.setText(subjectsDate.getStartDateTimeString());
        toInViewWeekDialogDetails.setText(subjectsDate.getEndDateTimeString());
    }


    /**
     * Closes the screen without changing anything.
     */
    public void cancel(View view){
        finish();
    }

    public void delete(View view){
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
        subjectsDate.delete();
        // Finishes right after the delete, so the detail screen of a removed slot is not left
        // open.
        finish();
        }

        })
        .setNegativeButton(R.string.no, null)
        .show();
        }
}
