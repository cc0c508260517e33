/*
 * Takes the time picked in a time dialog for the from-time field, turns it into a 12-hour hour
 * with an AM/PM marker, and shows the result. The hour and marker go into the fragment's shared
 * hour and format fields, which the to-time listener also overwrites.
 */
package DorviRix;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FragmentOOO$3 implements TimePickerDialog.OnTimeSetListener {
    final FragmentOOO fragment;

    FragmentOOO$3(FragmentOOO fragment) {
        this.fragment = fragment;
    }

    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // Convert the 24-hour value to a 12-hour clock with AM/PM
        fragment.hour = hourOfDay;
        // Midnight (hour 0) becomes 12 AM, while noon (12) keeps its hour but is marked PM.
        if (fragment.hour == 0) {
            fragment.hour = 12 + fragment.hour;
            fragment.format = "AM";
        } else {
            if (fragment.hour == 12) {
                fragment.format = "PM";
            } else if (fragment.hour > 12) {
                fragment.hour = fragment.hour - 12;
                fragment.format = "PM";
            } else {
                fragment.format = "AM";
            }
        }
        fragment.etFromTime.setText(fragment.pad(fragment.hour) + ":" + fragment.pad(minute) + " " + fragment.format);
    }
}
