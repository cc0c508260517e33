/*
 * Time-set callback for FragmentSuspectVisit. It converts the picked 24-hour time to 12-hour form,
 * stores the hour and AM/PM marker in the fragment's fields and shows them in etNxtTime. It then
 * copies etTimeIn's text into the shared static fromTime.
 */
package ObneTia;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FragmentSuspectVisitTimeListener implements TimePickerDialog.OnTimeSetListener {
    final FragmentSuspectVisit fragment;

    FragmentSuspectVisitTimeListener(FragmentSuspectVisit fragmentSuspectVisit) {
        fragment = fragmentSuspectVisit;
    }

    @Override
    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        fragment.hour = selectedHour;
        // Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 drop by twelve as PM. For example, 15
        // becomes 3 PM.
        if (fragment.hour == 0) {
            fragment.hour += 12;
            fragment.format = "AM";
        } else if (fragment.hour == 12) {
            fragment.format = "PM";
        } else if (fragment.hour > 12) {
            fragment.hour -= 12;
            fragment.format = "PM";
        } else {
            fragment.format = "AM";
        }
        fragment.etNxtTime.setText(String.valueOf(fragment.pad(fragment.hour) + ":" + fragment.pad(selectedMinute) + " " + fragment.format));
        FragmentSuspectVisit.fromTime = fragment.etTimeIn.getText().toString();
    }
}
