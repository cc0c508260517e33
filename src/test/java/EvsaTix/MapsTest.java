/*
 * Checks the two map screens: the employee track plots recorded positions between a from and a to
 * date and time, and the visit map draws a day's visit and suspect markers joined by a line.
 * Static helpers fill date and time fields through their real picker dialogs, and map() reads what
 * a screen drew from the StandInMap shadow of its child map fragment. Marker and line lists fill
 * after the request returns, so tests poll them with waitFor instead of asserting right after the
 * click.
 */
package EvsaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import device.StandInMap;

public class MapsTest extends AppTest {

    /** taps a date field and picks the date in its picker */
    static void date(View root, int id, int year, int month, int day) {
        click(root, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month here runs 1 to 12 and the picker's 0 to 11, so January arrives as 1 and is passed
        // as 0.
        d.updateDate(year, month - 1, day);
        // Calls the dialog's own onClick with the positive button instead of pressing a view,
        // which runs the set listener that writes the field.
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
    }

    static void time(View root, int id, int hour, int minute) {
        click(root, id);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are in 24-hour form; the field then reads like "09:00 " with a trailing space, as
        // the first test checks.
        d.updateTime(hour, minute);
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
    }

    /** what the screen's map shows */
    static StandInMap map(Fragment screen) {
        // Shadow.extract returns the shadow object of the map fragment, which the return type
        // requires to be a StandInMap.
        return Shadow.extract(screen.getChildFragmentManager().findFragmentById(R.id.map));
    }

    @Test
    public void employeeTrackShowsThePositionsBetweenTwoTimes() {
        MainActivity main = login("E1001", "pass1001");
        Fragment screen = open(main, R.id.ll_map);
        View v = screen.requireView();
        date(v, R.id.fromdate, 2025, 1, 15);
        date(v, R.id.todate, 2025, 1, 15);
        time(v, R.id.fromtime, 9, 0);
        time(v, R.id.totime, 12, 0);
        assertEquals("09:00 ", ((TextView) v.findViewById(R.id.fromtime)).getText().toString());
        click(v, R.id.mapdata);
        assertEquals(View.GONE, v.findViewById(R.id.ll_main).getVisibility());
        StandInMap map = map(screen);
        // Both positions fall inside 09:00 to 12:00; each marker takes the date as title and the
        // time as snippet.
        waitFor(() -> map.markers.size() == 2);
        MarkerOptions first = map.markers.get(0), second = map.markers.get(1);
        assertEquals(new LatLng(28.5672, 77.2436), first.getPosition());
        assertEquals("2025-01-15", first.getTitle());
        assertEquals("09:30:00", first.getSnippet());
        assertEquals(new LatLng(28.6315, 77.2167), second.getPosition());
        assertEquals("11:00:00", second.getSnippet());
    }

    @Test
    public void employeeTrackNeedsAllFourFieldsAndAnEmptyWindowDrawsNothing() {
        MainActivity main = login("E1001", "pass1001");
        Fragment screen = open(main, R.id.ll_map);
        View v = screen.requireView();
        date(v, R.id.fromdate, 2025, 1, 17);
        date(v, R.id.todate, 2025, 1, 17);
        time(v, R.id.fromtime, 9, 0);
        click(v, R.id.mapdata);
        assertEquals("Please Fill All the Mandatory Field", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_main).getVisibility());

        time(v, R.id.totime, 18, 0);
        click(v, R.id.mapdata);
        StandInMap map = map(screen);
        // With all four fields the request goes out; the wait is on the screen's dialog closing,
        // after which no markers were drawn and the latest toast is still the earlier one.
        waitFor(() -> !((MapFragment) screen).dialog.isShowing());
        assertTrue(map.markers.isEmpty());
        assertEquals("no error shown", "Please Fill All the Mandatory Field", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitMapJoinsTheDaysVisitsAndSuspectVisits() {
        MainActivity main = login("E1001", "pass1001");
        Fragment screen = open(main, R.id.ll_visitmap);
        View v = screen.requireView();
        click(v, R.id.mapdata);
        assertEquals("Please Fill All the Mandatory Field", ShadowToast.getTextOfLatestToast());

        date(v, R.id.fromdate, 2025, 1, 15);
        // The field shows month-day-year without padding, 1-15-2025.
        assertEquals("1-15-2025", ((TextView) v.findViewById(R.id.fromdate)).getText().toString());
        click(v, R.id.mapdata);
        StandInMap map = map(screen);
        waitFor(() -> !map.lines.isEmpty());
        assertEquals(2, map.markers.size());
        MarkerOptions visit = map.markers.get(0), suspect = map.markers.get(1);
        assertEquals("VISIT", visit.getTitle());
        // The visit keeps the default icon while the suspect gets its own, and the line runs from
        // the visit to the suspect position.
        assertNull(visit.getIcon());
        assertEquals("SUSPECT", suspect.getTitle());
        assertNotNull(suspect.getIcon());
        assertEquals(Arrays.asList(visit.getPosition(), suspect.getPosition()), map.lines.get(0).getPoints());

        // another day, with nothing recorded, is asked for again and leaves the map empty
        date(v, R.id.fromdate, 2025, 1, 16);
        click(v, R.id.mapdata);
        // Markers from the 15th are cleared once the 16th comes back empty.
        waitFor(() -> map.markers.isEmpty());
    }
}
