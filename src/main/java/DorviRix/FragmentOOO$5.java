/*
 * Takes the time picked for the to-time field, converts it to a 12-hour hour with an AM/PM marker,
 * and displays it. The same fragment hour and format fields as the from-time listener are reused,
 * so the last dialog closed decides their values.
 */
package DorviRix;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FragmentOOO$5 implements TimePickerDialog.OnTimeSetListener {
    final FragmentOOO fragment;

    FragmentOOO$5(FragmentOOO fragment) {
        this.fragment = fragment;
    }

    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // Convert the 24-hour value to a 12-hour clock with AM/PM
        fragment.hour = hourOfDay;
        // Hour 0 maps to 12 AM, and hour 12 stays 12 but becomes PM.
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
        // The time only lands in etToTime's text, with no separate string field set as the date
        // listener does.
        fragment.etToTime.setText(fragment.pad(fragment.hour) + ":" + fragment.pad(minute) + " " + fragment.format);
    }
}
