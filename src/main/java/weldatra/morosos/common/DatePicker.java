/*
 * Dialog fragment that shows a date picker preset to the values from setDate, or to today's date.
 * On confirm, it formats the chosen date as yyyy-MM-dd through Utils.convertLongDate and hands the
 * text to the host activity. The host must implement OnDatePickerListener. setDate must be called
 * before the dialog is created for its values to apply.
 */
package weldatra.morosos.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * DatePickerDialog.
 */
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    OnDatePickerListener callback;

    /**
     * The month is zero-based as in Calendar. A year of 0 means no preset date.
     */
    int mYear, mMonth, mDay;

    public void setDate(int mYear, int mMonth, int mDay) {

        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (OnDatePickerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDatePickerListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the date given to setDate, or else the current date, as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // Only the year is tested, so any nonzero year applies month and day as given.
        if (mYear != 0) {
            c.set(mYear, mMonth, mDay);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);

    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        // Keeps the current time of day, which the formatter then drops. For example, month 0 and
        // day 5 format as "-01-05".
        c.set(year, month, day);
        String date = Utils.convertLongDate(c.getTimeInMillis());
        callback.onDateSet(date);

    }

}
