/*
 * Writes the date picked in a date dialog into the from-date field as year-month-day, then copies
 * that text into fragment.fromDate.
 */
package DorviRix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FragmentOOO$1 implements DatePickerDialog.OnDateSetListener {
    final FragmentOOO fragment;

    FragmentOOO$1(FragmentOOO fragment) {
        this.fragment = fragment;
    }

    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // Months arrive zero-based, so a picked March comes in as 2 and is written through pad(3).
        fragment.etFromDate.setText(year + "-" + fragment.pad(month + 1) + "-" + fragment.pad(dayOfMonth));
        fragment.fromDate = fragment.etFromDate.getText().toString();
    }
}
