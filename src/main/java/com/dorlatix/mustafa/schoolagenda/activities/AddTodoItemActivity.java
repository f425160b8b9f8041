package com.dorlatix.mustafa.schoolagenda.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.clans.fab.FloatingActionButton;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.database.TodoList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddTodoItemActivity extends AppCompatActivity {
    private EditText add_todo_item_title_et;
    private EditText to_do_item_due_date_et;
    private EditText to_do_item_due_time_et;
    private EditText to_do_item_duration;
    FloatingActionButton add_to_do_item, delete_to_do_item;
    Button chooseColorAddToDo;
    /**
     * sdf shows the weekday plus month/day/year, and sdfTime shows a 12-hour clock with an AM/PM
     * marker. Both only format the labels; the value that is saved is myCalendar.
     */
    SimpleDateFormat sdf, sdfTime;
    /**
     * Start time of the entry: the current time for a new item, the stored start when editing.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;
    /**
     * Colour saved with the entry and shown on the colour button; it is kept as the default if no
     * colour is chosen.
     */
    private int currentBackgroundColor = 0xffBBBBBB;
    TodoList todo;
    /**
     * Set when an id extra is present; it makes save update the loaded entry instead of inserting
     * one.
     */
    boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_todo_item);

        sdf = new SimpleDateFormat("EEEE, MM/dd/yyyy");
        sdfTime = new SimpleDateFormat("hh:mm aa");
        add_todo_item_title_et = (EditText) findViewById(R.id.add_todo_item_title_et);
        to_do_item_due_date_et = (EditText) findViewById(R.id.to_do_item_due_date_et);
        to_do_item_due_time_et = (EditText) findViewById(R.id.to_do_item_due_time_et);
        to_do_item_duration = (EditText) findViewById(R.id.to_do_item_duration);
        add_to_do_item = (FloatingActionButton) findViewById(R.id.add_to_do_item);
        delete_to_do_item = (FloatingActionButton) findViewById(R.id.delete_to_do_item);
        chooseColorAddToDo = (Button) findViewById(R.id.chooseColorAddToDo);


        chooseColorAddToDo.setBackgroundColor(currentBackgroundColor);
        myCalendar = Calendar.getInstance();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id")) {
                //It is an Update
                setTitle(R.string.update);
                delete_to_do_item.setVisibility(View.VISIBLE);
                isUpdate = true;
                long todoId = extras.getLong("id", -1);
                if (todoId == -1) {
                    finish();
                }
                todo = TodoList.findById(TodoList.class, todoId);
                add_todo_item_title_et.setText(todo.getName());

                // The loaded start becomes myCalendar itself, so the pickers edit this object
                // before it is saved back.
                myCalendar = todo.getStartcalendar();
                to_do_item_due_date_et.setText(sdf.format(myCalendar.getTime()));
                to_do_item_due_time_et.setText(sdfTime.format(myCalendar.getTime()));
                // Duration in whole hours from end minus start in milliseconds, truncated. For
                // example, 5,400,000 ms is 5400 s, which divides to 1.5 and is cut to 1 hour.
                int hoursDifference = (int) ((todo.getEndcalendar().getTimeInMillis() - todo.getStartcalendar().getTimeInMillis()) / 1000 / 3600);
                to_do_item_duration.setText(hoursDifference + "");
                // Saved again unless another colour is chosen.
                currentBackgroundColor = todo.getColor();
                chooseColorAddToDo.setBackgroundColor(currentBackgroundColor);

            }
        }
        // After a turn of the device the labels come back by themselves; the date and time
        // behind them are restored here.
        if (savedInstanceState != null) {
            // Runs after the edit-mode load, so the value picked before the turn wins over the
            // stored start.
            myCalendar = (Calendar) savedInstanceState.getSerializable("myCalendar");
        }


        // The date picker opens at myCalendar's day and writes year, month and day back into it,
        // leaving the time of day untouched.
        to_do_item_due_date_et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddTodoItemActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        to_do_item_due_date_et.setText(sdf.format(myCalendar.getTime()));

                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });


        to_do_item_due_time_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens at midnight in 12-hour mode, not at myCalendar's time; setting a time
                // replaces hour and minute and keeps the date.
                new TimePickerDialog(AddTodoItemActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        myCalendar.set(Calendar.MINUTE, minute);
                        to_do_item_due_time_et.setText(sdfTime.format(myCalendar.getTime()));
                    }
                }, 0, 0, false).show();
            }
        });
        add_to_do_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four text fields must be non-empty; the colour always has a value.
                if (add_todo_item_title_et.getText().toString().equals("") || to_do_item_due_date_et.getText().toString().equals("") || to_do_item_due_time_et.getText().toString().equals("") || to_do_item_duration.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.please_fill_the_fields, Toast.LENGTH_SHORT).show();
                } else {
                    if (isUpdate) {
                        // Overwrites every field of the loaded entry, including a colour left
                        // unchanged.
                        todo.setColor(currentBackgroundColor);
                        todo.setName(add_todo_item_title_et.getText().toString());
                        todo.setStartcalendar(myCalendar);
                        // The end time is a clone of the start plus the duration in hours, so
                        // adding does not move the start: a 9:00 start with duration 2 gives an
                        // 11:00 end.
                        Calendar endCalendar = (Calendar) myCalendar.clone();
                        endCalendar.add(Calendar.HOUR, Integer.parseInt(to_do_item_duration.getText().toString()));
                        todo.setEndcalendar(endCalendar);
                        todo.save();
                        Toast.makeText(getApplicationContext(), R.string.updated, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Same steps as the update branch, applied to a new record.
                        TodoList todoItem = new TodoList();
                        todoItem.setColor(currentBackgroundColor);
                        todoItem.setName(add_todo_item_title_et.getText().toString());
                        todoItem.setStartcalendar(myCalendar);
                        Calendar endCalendar = (Calendar) myCalendar.clone();
                        endCalendar.add(Calendar.HOUR, Integer.parseInt(to_do_item_duration.getText().toString()));
                        todoItem.setEndcalendar(endCalendar);
                        todoItem.save();
                        Toast.makeText(getApplicationContext(), R.string.saved, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });


        delete_to_do_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(AddTodoItemActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.deleting)
                        .setIcon(R.drawable.ic_action_delete)
                        .setMessage(R.string.are_you_sure_you_want_to_delete)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                todo.delete();
                                Toast.makeText(getApplicationContext(), R.string.deleting, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        })
                        .setNegativeButton(R.string.no, null)
                        .show();


            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calendar is Serializable, so the whole start time, both date and time of day, survives
        // recreation and is read back in onCreate.
        outState.putSerializable("myCalendar", myCalendar);
    }

    /**
     * Called from the layout's colour button, the dialog opens at the current colour. Picks inside
     * it are ignored until ok, which stores the colour and repaints the button; cancel keeps the
     * previous colour.
     */
    public void chooseColor(View view) {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .noSliders()
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        currentBackgroundColor = selectedColor;
                        chooseColorAddToDo.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }


}
