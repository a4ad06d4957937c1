/*
 * Shows a date picker in the Holo light dialog theme and keeps the caller's title in place.
 * setDialogTitle stores and shows the title, and onDateChanged reapplies it after each date
 * change.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Simple extension to {@link DatePickerDialog} that lets you set a title on it.
 */
public class TitledDatePickerDialog extends DatePickerDialog {

    private CharSequence title;

    private Context context;

    public TitledDatePickerDialog(Context context,  OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth) {
        super(context,android.R.style.Theme_Holo_Light_Dialog , callBack, year, monthOfYear, dayOfMonth);
        this.context = context;
    }

    public void setDialogTitle(CharSequence title) {
        this.title = title;
        setTitle(title);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // Set after super, so any title the superclass applies is overwritten. Before
        // setDialogTitle runs, the stored title is null and is passed on as null.
        setTitle(title);
    }
}
