/*
 * Shows students as rows with a name, a first-letter badge, and call and mail icons. One of two
 * layouts is used, chosen by the size string. The size is fixed in the constructor and read both
 * when holders are created and on each bind. The call and mail icons are dimmed and inert when the
 * student has no phone or mail; otherwise they open the dialer or a mail chooser. In the small
 * layout, the remove control asks for confirmation, deletes the first matching Studentsandsubjects
 * link, and removes the row from the list and the RecyclerView.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddStudentsActivity;
import com.dorlatix.mustafa.schoolagenda.database.Students;
import com.dorlatix.mustafa.schoolagenda.database.Studentsandsubjects;

import java.util.List;

/**
 * The size string picks the layout. With "small", each row can unlink the student from subjectId.
 * Any other value makes a tap open AddStudentsActivity for that student.
 */
public class StudentsRecyclerViewAdapter extends RecyclerView.Adapter<StudentsRecyclerViewAdapter.MyViewHolder> {

    private List<Students> students;
    private Context context;
    private Activity activity;
    /**
     * These initializers are overwritten by the constructor, which always sets both size and
     * subjectId.
     */
    private String size = "normal";
    private long subjectId = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView studentsNameTV;
        public ImageView callStudentImageView;
        public ImageView mailStudentImageView;
        public ImageView studentFirstLetterImageView;
        public TextView removeStudentFromSubject;


        public MyViewHolder(View view) {
            super(view);

            studentsNameTV = (TextView) view.findViewById(R.id.studentsNameTV);
            callStudentImageView = (ImageView) view.findViewById(R.id.callStudentImageView);
            mailStudentImageView = (ImageView) view.findViewById(R.id.mailStudentImageView);
            studentFirstLetterImageView = (ImageView) view.findViewById(R.id.studentFirstLetterImageView);

            // The holder reads the adapter's size field. removeStudentFromSubject is looked up
            // only in the small layout and stays null otherwise, which is why bind touches it only
            // for "small".
            if (size.equals("small")) {
                removeStudentFromSubject = (TextView) view.findViewById(R.id.removeStudentFromSubject);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = getLayoutPosition();
                        Students studentSelected = students.get(pos);

                        Intent intent = new Intent(activity, AddStudentsActivity.class);
                        intent.putExtra("studentid", studentSelected.getId());
                        activity.startActivity(intent);

                    }
                });
            }


        }
    }

    public StudentsRecyclerViewAdapter(List<Students> students, Context context, Activity activity, String size, long subjectId) {
        this.students = students;
        this.context = context;
        this.activity = activity;
        this.size = size;
        this.subjectId = subjectId;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        if (size.equals("small")) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.student_list_item_small, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.student_list_item, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Students student = students.get(position);
        holder.studentsNameTV.setText(student.getName());

        // The badge takes the name's first character upper-cased, so "anna" gives "A"; the name
        // must be non-empty for substring(0, 1).
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(student.getName().substring(0, 1).toUpperCase(), ContextCompat.getColor(context, R.color.colorSecondary));

        holder.studentFirstLetterImageView.setImageDrawable(drawable);

        // check if phone is available
        if (student.getPhone().equals("")) {
            // An empty phone string dims the icon to 50 out of 255 alpha. getPhone() must not
            // return null, since equals is called on its result.
            holder.callStudentImageView.setAlpha(50);
            // A reused row may still hold the listener of the student it showed before.
            holder.callStudentImageView.setOnClickListener(null);
        } else {
            holder.callStudentImageView.setAlpha(255);
            holder.callStudentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + student.getPhone()));
                    context.startActivity(callIntent);
                }
            });
        }

        // Same rule as for the phone: an empty mail string means a dimmed icon with its listener
        // cleared, since the row may be reused.
        if (student.getMail().equals("")) {
            holder.mailStudentImageView.setAlpha(50);
            holder.mailStudentImageView.setOnClickListener(null);
        } else {
            holder.mailStudentImageView.setAlpha(255);
            holder.mailStudentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mailintent = new Intent(Intent.ACTION_SENDTO);
                    mailintent.setType("message/rfc822");
                    mailintent.setData(Uri.parse("mailto:" + student.getMail()));
                    try {
                        // The chooser lets the user pick a mail app. When startActivity finds no
                        // matching activity, the ActivityNotFoundException is caught and a short
                        // toast is shown instead.
                        context.startActivity(Intent.createChooser(mailintent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There is no email", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        // The remove listener is replaced on every bind, so it always acts on the student and
        // position bound here.
        if (size.equals("small")) {
            holder.removeStudentFromSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(context)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.deleting)
                            .setIcon(R.drawable.ic_action_delete)
                            .setMessage(R.string.are_you_sure_you_want_to_delete)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String studentId = String.valueOf(student.getId());

                                    // Looks up the link between this student and subjectId, with
                                    // the where clause built from both numeric ids, e.g.
                                    // "studentid = 7 AND subjectid = 3".
                                    List<Studentsandsubjects> studentsandsubjects = Studentsandsubjects.find(Studentsandsubjects.class, "studentid = " + studentId + " AND subjectid = " + subjectId, null);
                                    if (studentsandsubjects.size() > 0) {

                                        // Only the first match is deleted. If no link is found,
                                        // nothing happens and the row stays.
                                        studentsandsubjects.get(0).delete();
                                        // position is the value captured at bind time. The row is
                                        // removed from the shared list first, so getItemCount
                                        // already reflects the removal when the notifications run.
                                        students.remove(position);
                                        notifyItemRemoved(position);
                                        // Rebinds the rows from position onward, so their remove
                                        // listeners capture their new positions after the shift.
                                        notifyItemRangeChanged(position, students.size());

                                    }
                                }
                            })
                            .setNegativeButton(R.string.no, null)
                            .show();

                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return students.size();
    }
}
