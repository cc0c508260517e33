/*
 * Date-set callback for FragmentSuspectVisit. It writes the picked date into the fragment's
 * etNxtDate as year-month-day, adding one to the zero-based month, with month and day passed
 * through the fragment's pad.
 */
package ObneTia;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class FragmentSuspectVisitDateListener implements DatePickerDialog.OnDateSetListener {

    final FragmentSuspectVisit fragment;

    FragmentSuspectVisitDateListener(FragmentSuspectVisit fragmentSuspectVisit) {
        fragment = fragmentSuspectVisit;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        fragment.etNxtDate.setText(year + "-" + fragment.pad(month + 1) + "-" + fragment.pad(day));
    }

}
