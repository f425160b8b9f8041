/*
 * Binds a list of Teachers rows to rows of the teachers_list_item layout for a RecyclerView.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its four views once;
 * onBindViewHolder then fills in the name, a round first-letter badge and the call and mail
 * buttons for the teacher at that position. Tapping a row reads the teacher at the row's layout
 * position from the same list and passes its id to the MainActivity that must be the adapter's
 * context. The list is held by reference, so item count and taps follow whatever that list holds
 * when they run.
 */
package com.dorlatix.mustafa.schoolagenda.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dorlatix.mustafa.schoolagenda.MainActivity;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.Teachers;

import java.util.List;

public class TeacherRecyclerViewAdapter extends RecyclerView.Adapter<TeacherRecyclerViewAdapter.MyViewHolder> {

    private List<Teachers> teachers;
    private Context context;
    private Activity activity;

    public TeacherRecyclerViewAdapter(List<Teachers> teachers, Context context, Activity activity){
        this.teachers = teachers;
        this.context=context;
        this.activity=activity;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teachers_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Rows are recycled, so every piece of view state below (text, badge, alpha, listener) is
        // set on each bind to overwrite what the previous teacher left in this holder.
        final Teachers teacher = teachers.get(position);
        holder.teacherNameTV.setText(teacher.getName());

        // The badge shows the first character of the name in upper case, e.g. a name starting with
        // "d" shows "D", drawn on a circle in the colorSecondary resource colour.
        TextDrawable textDrawable = TextDrawable.builder().buildRound(teacher.getName().substring(0,1).toUpperCase(), ContextCompat.getColor(context, R.color.colorSecondary));
        holder.teacherFirstLetterImageView.setImageDrawable(textDrawable);

        // An empty phone string dims the button to alpha 50 out of 255 and removes the click
        // listener that a reused row may still hold.
        if(teacher.getPhone().equals("")){
            holder.callTeacherImageView.setAlpha(50);
            holder.callTeacherImageView.setOnClickListener(null);
        }else {
            holder.callTeacherImageView.setAlpha(255);
            holder.callTeacherImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_DIAL opens the dialer with the number filled in from the tel: URI;
                    // the user still places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + teacher.getPhone()));
                    context.startActivity(intent);

                }
            });
        }

        // The mail button follows the same rule as the phone button: an empty address dims it and
        // clears any listener left from a recycled row.
        if(teacher.getMail().equals("")){
            holder.mailTeacherImageView.setAlpha(50);
            holder.mailTeacherImageView.setOnClickListener(null);
        }else{
            holder.mailTeacherImageView.setAlpha(255);
            holder.mailTeacherImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A SENDTO intent with a mailto: URI, wrapped in a chooser; if starting it
                    // throws ActivityNotFoundException, the user sees a short toast instead of a
                    // crash.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("message/rfc822");
                    intent.setData(Uri.parse("mailto:"+teacher.getMail()));
                    try {
                        context.startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There is no email", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView teacherNameTV;
        public ImageView callTeacherImageView,mailTeacherImageView,teacherFirstLetterImageView;

        public MyViewHolder(View view) {
            super(view);

            teacherNameTV = (TextView) view.findViewById(R.id.teacherNameTV);
            callTeacherImageView = (ImageView) view.findViewById(R.id.callTeacherImageView);
            mailTeacherImageView = (ImageView) view.findViewById(R.id.mailTeacherImageView);
            teacherFirstLetterImageView = (ImageView) view.findViewById(R.id.teacherFirstLetterImageView);

            // The listener is set once per holder, so it reads the position at tap time instead of
            // capturing the one that was bound; the teacher found there supplies the id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();

                    Teachers mTeacher = teachers.get(position);
                    // The context given to the constructor must be a MainActivity, which
                    // implements this interface; any other context makes this cast throw
                    // ClassCastException.
                    mItemTeacherClickedInterface = (MainActivity)context;
                    mItemTeacherClickedInterface.itemTeacherToUpdate(mTeacher.getId());

                }
            });


        }
    }



    /**
     * Callback through which a tapped row hands the teacher's database id to the host screen.
     */
    public interface ItemTeacherClickedInterface{
        public void itemTeacherToUpdate(long id);
    }
    /**
     * Assigned on each tap from the context, not in the constructor, so it is null until the first
     * row is tapped.
     */
    private ItemTeacherClickedInterface mItemTeacherClickedInterface;
}
