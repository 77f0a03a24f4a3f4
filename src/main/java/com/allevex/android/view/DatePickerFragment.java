package com.allevex.android.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import com.allevex.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The lint check is silenced because the constructors that callers use take the field to fill.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final Logger log = LoggerFactory.getLogger(DatePickerFragment.class);

    public static String inputFormat = "dd MMMM yyyy";
    private boolean mMinDateToday = false;
    /**
     * Zero means the picker opens on the current year.
     */
    private int mDefaultYear = 0;
    public final EditText mEditText;
    public String mDate;

    /**
     * Used by the system to rebuild the picker after a rotation or a process restore. The field it
     * was opened for is gone then, so the rebuilt picker closes itself in onCreate.
     */
    public DatePickerFragment() {
        this.mEditText = null;
    }

    public DatePickerFragment(@NonNull EditText editText) {
        if (editText == null) {
            throw new NullPointerException("mEditText");
        }

        this.mEditText = editText;
        this.mDate = null;
    }

    /**
     * Same as the single-argument form, but it also sets the year the picker opens on.
     */
    public DatePickerFragment(@NonNull EditText editText, int defaultYear) {
        if (editText == null) {
            throw new NullPointerException("mEditText");
        }

        this.mEditText = editText;
        this.mDate = null;
        this.mDefaultYear  = defaultYear;
    }

    public boolean isMMinDateToday() {
        return mMinDateToday;
    }

    public void setMMinDateToday(boolean mMinDateToday) {
        this.mMinDateToday = mMinDateToday;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mEditText == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        c.add(Calendar.DATE, 0);

        // Only the year is replaced; month and day stay today's.
        if(mDefaultYear != 0) {
            year = mDefaultYear;
        }

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, this, year, month, day);

        // The minimum is the current moment, not midnight, so today stays selectable.
        if(mMinDateToday) {
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        }

        datePickerDialog.setTitle("");
        return datePickerDialog;
    }

    private static String formatDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Resets the time fields to the epoch's, so only the chosen date varies between calls.
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        // The month name is spelled out in the default locale; months are zero-based, so month 0
        // gives January.
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        return sdf.format(cal.getTime());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.mEditText.setText(formatDate(year, month, day));

        // The raw date parts are kept in the tag for later reading
        int[] date = {year, month, day};

        // The tag holds {year, month, day}, with the month zero-based as the picker gives it;
        // readers must cast it to int[].
        this.mEditText.setTag(date);
    }
}
