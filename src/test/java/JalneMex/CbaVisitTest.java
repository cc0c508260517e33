/*
 * Tests the CBA visit screen as one sales employee: screen logs in and waits for the first CBA's
 * sheet, fill sets the visit's required answers, and each test then changes answers, saves and
 * checks the toast or alert against the cbaVisits table. Every refusal leaves the table empty, a
 * complete save adds exactly one row, and reopening the screen shows what that visit recorded.
 */
package JalneMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ObneTia.FragmentDashBoad;

/** A visit to an existing CBA: its sheet, the visit within its window, and the save. */
public class CbaVisitTest extends VisitScreens {

    /**
     * Set by screen, and read after the alert's OK to check which fragment is shown.
     */
    private MainActivity main;

    /** the CBA-division sales employee opens the screen; the first CBA's sheet is loaded */
    private View screen() {
        main = login("E1002", "pass1002");
        View v = open(main, R.id.ll_visitingcba).requireView();
        // Waits for both the contact name and the city spinner's selection, so the sheet and the
        // spinner lists are in place before fill changes them.
        waitFor(() -> text(v, R.id.cba_person_met).equals("Anil Mehta")
                && "Mumbai".equals(((Spinner) v.findViewById(R.id.cba_city)).getSelectedItem()));
        return v;
    }

    /**
     * Clicking cbaTele picks the call type saved as Tele Call; time out is one hour after time in,
     * so 10 gives 10:00 to 11:00, and hourIn must stay below 23 for the out hour to be valid.
     */
    private static void fill(View v, int hourIn) {
        click(v, R.id.cbaTele);
        choose(v, R.id.cba_purpose_visit, "BUSINESS REVIEW");
        date(v, R.id.cba_date, TODAY.minusDays(1));
        time(v, R.id.cba_timein, hourIn, 0);
        time(v, R.id.cba_timeout, hourIn + 1, 0);
        type(v, R.id.cba_area, "Nariman Point");
        type(v, R.id.cba_remark, "Reviewed the quarter's orders");
    }

    private List<JsonObject> visits() {
        return server.db.rows("cbaVisits", x -> true);
    }

    @Test
    public void cbaVisitIsSavedOnceAndItsSheetShowsIt() {
        View v = screen();
        // Each entry carries name and code before the bar and the code again after it.
        assertEquals(List.of("Anil Mehta-CBA5001|CBA5001", "Sharma Associates-CBA5002|CBA5002"), entries(v.findViewById(R.id.cba_code)));
        assertEquals("anil.mehta@caltetec.example", text(v, R.id.cba_mail));
        assertEquals("022", text(v, R.id.cba_std));
        assertEquals("Business Associate", text(v, R.id.cba_person_met_desig));
        fill(v, 10);
        type(v, R.id.cba_person_met, "Sunil Mehta");
        choose(v, R.id.cba_nextvst, "Yes");
        date(v, R.id.et_cbadate, TODAY.plusDays(5));
        time(v, R.id.et_cbatime, 15, 30);
        click(v, R.id.sv_save);
        // A successful save is shown by the screen's own alert, while refusals come as toasts.
        assertEquals("Visit saved", ownAlert());

        assertEquals(1, visits().size());
        JsonObject saved = visits().get(0);
        assertEquals("CBA5001", saved.get("Dealer_code").getAsString());
        assertEquals("Anil Mehta", saved.get("Dealer_name").getAsString());
        assertEquals("E1002", saved.get("EMP_CODE").getAsString());
        assertEquals(TODAY.minusDays(1).toString(), saved.get("VISIT_DATE").getAsString());
        // Times are saved in 12-hour form, so 15:30 becomes 03:30 PM.
        assertEquals("10:00 AM", saved.get("TIME_IN").getAsString());
        assertEquals("Tele Call", saved.get("CALL_TYPE").getAsString());
        assertEquals("BUSINESS REVIEW", saved.get("OUTCOME").getAsString());
        assertEquals(TODAY.plusDays(5).toString(), saved.get("next_visit_date").getAsString());
        assertEquals("03:30 PM", saved.get("next_time_in").getAsString());
        assertEquals("Maharashtra", saved.get("STATE").getAsString());
        assertEquals("Mumbai", saved.get("CITY").getAsString());
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", saved.get("mobile_Entry_Address").getAsString());
        ok();
        assertTrue(shown(main) instanceof FragmentDashBoad);

        // the CBA's sheet now carries what the visit recorded
        View again = open(main, R.id.ll_visitingcba).requireView();
        waitFor(() -> text(again, R.id.cba_person_met).equals("Sunil Mehta"));
        assertEquals("9810050050", text(again, R.id.cba_mob));
        // Reopening the screen reloads the sheet without saving, so there is still one visit.
        assertEquals(1, visits().size());
    }

    @Test
    public void visitKeepsToItsDateAndTimeWindow() {
        JsonObject cba = server.db.first("cbas", c -> c.get("Code").getAsString().equals("CBA5001"));
        // The CBA's last visit is set to yesterday before the screen loads it, so the date and
        // time checks compare against that value.
        cba.addProperty("visit_date", TODAY.minusDays(1).toString());
        View v = screen();
        fill(v, 10);
        date(v, R.id.cba_date, TODAY.plusDays(1));
        click(v, R.id.sv_save);
        // The checks run in order: a future date, a date before the last visit, a time not after
        // the last visit, then time in after time out.
        assertEquals("Future visit not allowed", told());
        date(v, R.id.cba_date, TODAY.minusDays(2));
        click(v, R.id.sv_save);
        assertEquals("Date Of Visit must be Greater than or Equal to Last Visit Date", told());
        // the last visit was yesterday at 11 AM
        date(v, R.id.cba_date, TODAY.minusDays(1));
        click(v, R.id.sv_save);
        assertEquals("Current Visit Time must be greater than Last Visit Time", told());
        time(v, R.id.cba_timein, 12, 0);
        time(v, R.id.cba_timeout, 11, 30);
        click(v, R.id.sv_save);
        assertEquals("Time in must be less than time out", told());
        assertTrue(visits().isEmpty());
    }

    @Test
    public void requiredAnswersAndTheTwoDayWindowAreChecked() {
        View v = screen();
        fill(v, 10);
        // Three days back falls outside the two-day window, while yesterday passes it.
        date(v, R.id.cba_date, TODAY.minusDays(3));
        click(v, R.id.sv_save);
        assertEquals("You can only enter for last two days", told());
        date(v, R.id.cba_date, TODAY.minusDays(1));
        type(v, R.id.cba_std, "22");
        click(v, R.id.sv_save);
        assertEquals("STD Code minimum 3 digits", ShadowToast.getTextOfLatestToast());
        type(v, R.id.cba_std, "022");
        // Choosing DROP shows the drop layout, and its reason becomes required.
        choose(v, R.id.cba_purpose_visit, "DROP");
        assertEquals(View.VISIBLE, v.findViewById(R.id.droplayout).getVisibility());
        click(v, R.id.sv_save);
        assertEquals("Drop Reason required", ShadowToast.getTextOfLatestToast());
        type(v, R.id.sv_dropreason_fileds, "Closed the shop");
        // a next visit needs its own date, not the visit's
        choose(v, R.id.cba_nextvst, "Yes");
        click(v, R.id.sv_save);
        assertEquals("Next Visit Date required", ShadowToast.getTextOfLatestToast());
        date(v, R.id.et_cbadate, TODAY.plusDays(2));
        click(v, R.id.sv_save);
        assertEquals("Next Visit Time required", ShadowToast.getTextOfLatestToast());
        assertTrue(visits().isEmpty());
    }

    @Test
    public void serverRefusesAVisitToACbaItNoLongerHas() {
        View v = screen();
        fill(v, 10);
        // The CBA is removed only after its sheet loaded, so the screen's own checks pass and only
        // the server refuses; nothing is written to either visit table.
        server.db.table("cbas").remove(0);
        click(v, R.id.sv_save);
        assertEquals("No CBA found for CBA5001", told());
        assertTrue(visits().isEmpty());
        assertEquals(0, server.db.rows("suspectVisits", p -> p.get("company").getAsString().equals("Anil Mehta")).size());
    }
}
