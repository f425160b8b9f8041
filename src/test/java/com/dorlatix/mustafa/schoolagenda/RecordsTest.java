/*
 * Follows one subject's audio records from the records screen into RecordsDetailsActivity. The
 * record button needs an app that answers RECORD_SOUND_ACTION, and the returned content URI
 * becomes a new record listed above an older one. A tap plays the record through an ACTION_VIEW
 * intent, and AddRecordActivity renames and deletes it. The recorder is faked by registering a
 * ResolveInfo with the shadow package manager, and its result is delivered while the detail
 * activity is paused, as when the user comes back from another app.
 */
package com.dorlatix.mustafa.schoolagenda;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatix.mustafa.schoolagenda.activities.RecordsDetailsActivity;
import com.dorlatix.mustafa.schoolagenda.activities.dialogs.AddRecordActivity;
import com.dorlatix.mustafa.schoolagenda.database.Records;
import com.dorlatix.mustafa.schoolagenda.database.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.dorlatix.mustafa.schoolagenda.TestData.click;
import static com.dorlatix.mustafa.schoolagenda.TestData.clickText;
import static com.dorlatix.mustafa.schoolagenda.TestData.row;
import static com.dorlatix.mustafa.schoolagenda.TestData.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void recordingIsSavedListedNewestFirstPlayedRenamedAndDeleted() {
        // The older record is dated an hour back, so the one recorded during the test lists above
        // it.
        Subject subject = TestData.subject("Math", Color.RED, 0);
        Records older = new Records();
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR, -1);
        older.setCalendar(hourAgo);
        older.setName("Older");
        older.setUrl("content://media/audio/1");
        older.setSubjectid(subject.getId());
        older.save();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestData.show(main, R.id.nav_records);
        TestData.remakeView(main);
        // The first row of the subjects list is Math, the only subject.
        row((RecyclerView) main.findViewById(R.id.recordsSubjectsRecyclerView), 0).performClick();
        Intent recordsIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<RecordsDetailsActivity> controller = Robolectric.buildActivity(RecordsDetailsActivity.class, recordsIntent).setup();
        RecordsDetailsActivity records = controller.get();
        // The title is the subject name, a space and the records label.
        assertEquals("Math " + records.getString(R.string.records), records.getTitle().toString());

        click(records, R.id.mRecordButton);
        // With nothing able to handle the recording intent, the button only shows a toast.
        assertEquals(records.getString(R.string.no_app_available_to_handle_action), ShadowToast.getTextOfLatestToast());

        Intent recordSound = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "sound.recorder";
        recorder.activityInfo.name = "Recorder";
        // Any package and class name will do; the entry only has to make the intent resolve.
        shadowOf(records.getPackageManager()).addResolveInfoForIntent(recordSound, recorder);
        click(records, R.id.mRecordButton);
        Intent sent = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, sent.getAction());
        controller.pause();
        // The result carries only the data URI of the new recording.
        shadowOf(records).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/audio/2")));
        controller.resume();
        // Runs posted work, so the list reflects the saved record.
        TestData.idle();

        RecyclerView list = records.findViewById(R.id.audioRecyclerViews);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        // The test does not choose the new record's name, so it reads the record back from the
        // database by its URI.
        Records saved = Records.find(Records.class, "url = ?", "content://media/audio/2").get(0);
        assertEquals(saved.getName(), ((TextView) newest.findViewById(R.id.recordNameTextView)).getText().toString());
        assertEquals("Older", ((TextView) row(list, 1).findViewById(R.id.recordNameTextView)).getText().toString());

        newest.performClick();
        Intent play = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("content://media/audio/2", play.getDataString());

        newest.findViewById(R.id.editRecordImageView).performClick();
        Intent editIntent = shadowOf(records).getNextStartedActivity();
        AddRecordActivity edit = Robolectric.buildActivity(AddRecordActivity.class, editIntent).setup().get();
        EditText name = edit.findViewById(R.id.addRecordNameEditText);
        name.setText("");
        // Saving an emptied name is refused with the fill-the-fields toast.
        clickText(edit, R.string.save);
        assertEquals(edit.getString(R.string.please_fill_the_fields), ShadowToast.getTextOfLatestToast());
        name.setText("Lecture");
        clickText(edit, R.string.save);
        assertTrue(edit.isFinishing());
        assertEquals("Lecture", Records.findById(Records.class, saved.getId()).getName());

        // A second form opened from the same intent edits the same record, now named Lecture.
        edit = Robolectric.buildActivity(AddRecordActivity.class, editIntent).setup().get();
        clickText(edit, R.string.delete);
        yes();
        // Only the older record remains.
        assertEquals(1, Records.count(Records.class));
    }
}
