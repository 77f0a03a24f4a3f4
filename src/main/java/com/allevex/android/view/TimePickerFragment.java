package com.allevex.android.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TimePicker;

import com.allevex.android.R;

import java.util.Calendar;

import lombok.NonNull;

import org.joda.time.LocalTime;

/**
 * Time counterpart of DatePickerFragment: writes the picked time into the EditText in
 * inputFormat.
 */
@SuppressLint("ValidFragment")
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public static String inputFormat = "HH'h'mm";

    public final EditText mEditText;

    /**
     * Used by the system to rebuild the picker after a rotation or a process restore. The field it
     * was opened for is gone then, so the rebuilt picker closes itself in onCreate.
     */
    public TimePickerFragment() {
        this.mEditText = null;
    }

    public TimePickerFragment(@NonNull EditText editText) {
        if (editText == null) {
            throw new NullPointerException("mEditText");
        }

        this.mEditText = editText;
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
        final Calendar c = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), R.style.DialogTheme, this,
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.mEditText.setText(new LocalTime(hourOfDay, minute).toString(inputFormat));
    }
}
