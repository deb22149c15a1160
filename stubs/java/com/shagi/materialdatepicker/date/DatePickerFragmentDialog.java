// Stand-in for com.shagi.materialdatepicker.date.DatePickerFragmentDialog (not served): a
// DialogFragment around the platform DatePickerDialog. The month is 0-based, as in Calendar.
package com.shagi.materialdatepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class DatePickerFragmentDialog extends DialogFragment {

    public interface DateLister {
        void onDateSet(DatePickerFragmentDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private DateLister listener;

    public static DatePickerFragmentDialog newInstance(DateLister listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerFragmentDialog f = new DatePickerFragmentDialog();
        f.listener = listener;
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", monthOfYear);
        args.putInt("day", dayOfMonth);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            if (listener != null) listener.onDateSet(this, year, month, day);
        }, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
