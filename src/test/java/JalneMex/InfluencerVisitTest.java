/*
 * Drives the influencer visit screen under Robolectric and checks what it saves. Each test logs
 * in, opens the screen from the main activity, picks branch, influencer type and company, fills
 * the visit form and saves. It then reads the rows held by the test server's database. The helper
 * screen stores the logged-in activity in main, which later checks pass to shown to see which
 * fragment is on top. Refusals are read from toasts, from the screen's own alert through ownAlert,
 * or from the shared alert through told.
 */
package JalneMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ObneTia.FragmentDashBoad;

/** An influencer's visit: branch, type and company, the visit, the accompanied call and the save. */
public class InfluencerVisitTest extends VisitScreens {

    /**
     * Activity of the current login, reassigned by each call to screen and passed to shown to find
     * the fragment on top.
     */
    private MainActivity main;

    /** a sales employee opens the screen and picks the branch, the influencer type and the company */
    private View screen(String company) {
        // Every test in this class logs in with the same employee, so the expected employee name
        // and accompanied rows refer to this one.
        main = login("E1001", "pass1001");
        View v = open(main, R.id.ll_influencer_visit).requireView();
        // settled waits until no progress dialog is showing, so a load started by opening the
        // screen or by a pick is finished before the next pick.
        settled();
        choose(v, R.id.branch_influncer_visit, "Delhi");
        settled();
        choose(v, R.id.type_influncer_visit, "ARCHITECT");
        settled();
        choose(v, R.id.company_name_influncer_visit, company);
        settled();
        return v;
    }

    /**
     * Sets every field a visit needs except the accompanied-call answer: a Fresh Call dated
     * yesterday from 10:00 to 11:00, with no next visit. Yesterday stays inside the save's window,
     * since future dates are refused. Tests that need another date, time or answer overwrite that
     * one field afterwards.
     */
    private static void fill(View v) {
        choose(v, R.id.Call_Type_influncer_visit, "Fresh Call");
        date(v, R.id.influncer_visit_date, TODAY.minusDays(1));
        time(v, R.id.time_in__influncer_visit, 10, 0);
        time(v, R.id.time_out__influncer_visit, 11, 0);
        choose(v, R.id.spanco_influncer_visit, "APPROACH");
        choose(v, R.id.visit_type_influncer_visit, "Field Visit");
        choose(v, R.id.outcome_influncer_visit, "BOQ RECEIVED");
        choose(v, R.id.next_visit_required_influncer_visit, "No");
        type(v, R.id.remark_influncer_visit, "Shared the new shutter range");
    }

    /** answers Yes to "accompanied call?", which opens the accompanied section when the day has none yet */
    private static void accompanied(View v, String name) {
        choose(v, R.id.spn_yes_no_influncer_visit, "Yes");
        // Lets the screen finish deciding whether to open the accompanied section before its
        // fields are used.
        settled();
        choose(v, R.id.accompained_name, name);
        choose(v, R.id.accompained_role, "Sales Manager");
        choose(v, R.id.spinnermy_role, "Sales Executive");
        type(v, R.id.support_required, "Pricing support");
        // Adds the accompanied call as one row of the grid lstinflunce.
        click(v, R.id.influncer_addtogird);
    }

    /**
     * Every influencer visit row on the test server; the predicate accepts all rows.
     */
    private List<JsonObject> visits() {
        return server.db.rows("influencerVisits", x -> true);
    }

    /**
     * Full path: the company pick fills employee, person met, designation, email and pin code. The
     * test then overrides the person met, asks for a next visit a week ahead and adds one
     * accompanied call. It expects exactly one visit row and one accompanied row.
     */
    @Test
    public void influencerVisitWithAnAccompaniedCallIsSaved() {
        View v = screen("Design Studio Delhi");
        assertEquals("Ravi Kumar E1001", text(v, R.id.Employee_name_influncer_visit));
        assertEquals("Neha Bansal", text(v, R.id.person_met_influncer_visit));
        assertEquals("Principal Architect", text(v, R.id.person_met__influncer_visit_desg));
        assertEquals("neha@designstudio.example", text(v, R.id.email_influncer_visit));
        assertEquals("110016", text(v, R.id.pin_code__influncer_visit));
        fill(v);
        // Overwrites the loaded contact so that reopening the screen at the end can show the save
        // updated the influencer's record.
        type(v, R.id.person_met_influncer_visit, "Arjun Bansal");
        choose(v, R.id.next_visit_required_influncer_visit, "Yes");
        date(v, R.id.influncenextvisitdata, TODAY.plusDays(7));
        time(v, R.id.influncenextvisittime, 12, 0);
        choose(v, R.id.next_visit_type_influncer_visit, "Tele Visit");
        accompanied(v, "-Sunita Rao");
        ListView grid = v.findViewById(R.id.lstinflunce);
        // One row, from the single add in accompanied.
        assertEquals(1, grid.getAdapter().getCount());
        click(v, R.id.influnce_save);
        // influnce_save closes the accompanied section and brings back the main form, whose own
        // save button comes next.
        assertTrue(v.findViewById(R.id.mainScrollview).isShown());
        click(v, R.id.influncer_visit_save);
        assertEquals("Visit saved", ownAlert());

        assertEquals(1, visits().size());
        JsonObject saved = visits().get(0);
        // The row stores codes for the influencer and branch, but the picked labels for type,
        // company, call type, SPANCO and outcome.
        assertEquals("AR8001", saved.get("INFL_CODE").getAsString());
        assertEquals("DEL01", saved.get("BRANCH_CODE").getAsString());
        assertEquals("ARCHITECT", saved.get("INFL_TYPE").getAsString());
        assertEquals("Design Studio Delhi", saved.get("COMPANY_NAME").getAsString());
        assertEquals("Fresh Call", saved.get("CALL_TYPE").getAsString());
        assertEquals("APPROACH", saved.get("SPANCO").getAsString());
        assertEquals("BOQ RECEIVED", saved.get("BOQ_OUTCOME").getAsString());
        // LocalDate.toString gives ISO yyyy-MM-dd, the same text form the row holds.
        assertEquals(TODAY.plusDays(7).toString(), saved.get("NEXT_VISIT_DATE").getAsString());
        assertEquals("Tele Visit", saved.get("NEXT_VISIT_TYPE").getAsString());
        // Is_this_Acc_Call holds 1 for the Yes answer.
        assertEquals("1", saved.get("Is_this_Acc_Call").getAsString());
        // The address is not typed on the form; the save fills it in.
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", saved.get("mobile_Entry_Address").getAsString());
        List<JsonObject> calls = server.db.rows("influencerAccompanied", x -> true);
        assertEquals(1, calls.size());
        // The grid's manager is stored by code, not by the name picked.
        assertEquals("M2001", calls.get(0).get("mgr_code").getAsString());
        assertEquals("Sales Manager", calls.get(0).get("MGR_ROLE").getAsString());
        assertEquals("Sales Executive", calls.get(0).get("EMP_ROLE").getAsString());
        assertEquals("Pricing support", calls.get(0).get("OBJECTIVE").getAsString());
        // The accompanied call takes the visit date fill set, yesterday.
        assertEquals(TODAY.minusDays(1).toString(), calls.get(0).get("VISIT_DATE").getAsString());
        // OK on the success alert returns to the dashboard.
        ok();
        assertTrue(shown(main) instanceof FragmentDashBoad);

        // the influencer's form now shows what the visit recorded
        View again = screen("Design Studio Delhi");
        // The reopened form reads back the person met typed before the save.
        assertEquals("Arjun Bansal", text(again, R.id.person_met_influncer_visit));
    }

    /**
     * The grid's add button refuses a row with no name, and then a name already in the grid. Only
     * the one row added in between is kept.
     */
    @Test
    public void accompaniedGridRefusesAMissingOrRepeatedName() {
        View v = screen("Design Studio Delhi");
        fill(v);
        choose(v, R.id.spn_yes_no_influncer_visit, "Yes");
        settled();
        assertTrue(v.findViewById(R.id.accom_layout).isShown());
        // The accompanied section's date copies the visit date set by fill.
        assertEquals(TODAY.minusDays(1).toString(), text(v, R.id.accominfluncer_visit_date));
        click(v, R.id.influncer_addtogird);
        assertEquals("Accompanied Name required", ShadowToast.getTextOfLatestToast());
        accompanied(v, "-Sunita Rao");
        click(v, R.id.addmore_back);
        choose(v, R.id.accompained_name, "-Sunita Rao");
        click(v, R.id.influncer_addtogird);
        assertEquals("Please Select Another Accompained Name Because Selected Name Is Already Exist!", ShadowToast.getTextOfLatestToast());
        // The repeated name leaves the grid at one row.
        assertEquals(1, ((ListView) v.findViewById(R.id.lstinflunce)).getAdapter().getCount());
    }

    @Test
    public void dayWithAnAccompaniedCallAlreadyIsNotAskedAgain() {
        // Seeds an accompanied call for this employee on yesterday, the date fill gives the visit,
        // so the day already has one.
        JsonObject call = new JsonObject();
        call.addProperty("EMP_CODE", "E1001");
        call.addProperty("VISIT_DATE", TODAY.minusDays(1).toString());
        server.db.insert("influencerAccompanied", call);
        View v = screen("Design Studio Delhi");
        fill(v);
        choose(v, R.id.spn_yes_no_influncer_visit, "Yes");
        settled();
        // With Yes chosen the main form stays shown and the accompanied section is gone.
        assertTrue(v.findViewById(R.id.mainScrollview).isShown());
        assertEquals(View.GONE, v.findViewById(R.id.accom_layout).getVisibility());
        click(v, R.id.influncer_visit_save);
        assertEquals("Visit saved", ownAlert());
        // The visit is still marked accompanied, yet no second accompanied row is written; only
        // the seeded one remains.
        assertEquals("1", visits().get(0).get("Is_this_Acc_Call").getAsString());
        assertEquals(1, server.db.rows("influencerAccompanied", x -> true).size());
    }

    @Test
    public void onlyTheBranchsRegisteredInfluencersAreVisited() {
        View v = screen("Urban Spaces");
        // Entries read code|name after a bare SELECT entry, and only the chosen branch's two
        // influencers are offered.
        assertEquals(List.of("|SELECT", "AR8001|Design Studio Delhi", "AR8002|Urban Spaces"), entries(v.findViewById(R.id.company_name_influncer_visit)));
        // one not yet registered opens the popup; Cancel starts the screen afresh
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Keeps the current fragment so the wait below can tell a new instance from it.
        Fragment_Influencer_Visit before = (Fragment_Influencer_Visit) shown(main);
        popup.findViewById(R.id.btncancel).performClick();
        // Cancel replaces the fragment with a fresh instance of the same class.
        waitFor(() -> shown(main) != before && shown(main) instanceof Fragment_Influencer_Visit);
    }

    @Test
    public void visitKeepsToItsWindowAndAsksForTheNextVisit() {
        // Sets the influencer's last visit date to yesterday before the screen loads it.
        JsonObject neha = server.db.first("influencers", i -> i.get("ARCH_CODE").getAsString().equals("AR8001"));
        neha.addProperty("VISIT_DATE", TODAY.minusDays(1).toString());
        View v = screen("Design Studio Delhi");
        fill(v);
        choose(v, R.id.spn_yes_no_influncer_visit, "No");
        date(v, R.id.influncer_visit_date, TODAY.plusDays(1));
        click(v, R.id.influncer_visit_save);
        assertEquals("Future visit not allowed", told());
        // Two days ago falls before the last visit, yesterday.
        date(v, R.id.influncer_visit_date, TODAY.minusDays(2));
        click(v, R.id.influncer_visit_save);
        assertEquals("Date Of Visit must be Greater than or Equal to Last Visit Date", told());
        // the last visit was yesterday at 2 PM
        date(v, R.id.influncer_visit_date, TODAY.minusDays(1));
        // Same day as the last visit, so times are compared, and fill's 10:00 start is before 2
        // PM.
        click(v, R.id.influncer_visit_save);
        assertEquals("Current Visit Time must be greater than Last Visit Time", told());
        // 15:00 to 16:00 is after the last visit and passes the time check.
        time(v, R.id.time_in__influncer_visit, 15, 0);
        time(v, R.id.time_out__influncer_visit, 16, 0);
        // Yes with no next visit date is the final refusal; no attempt has saved a row.
        choose(v, R.id.next_visit_required_influncer_visit, "Yes");
        click(v, R.id.influncer_visit_save);
        assertEquals("Next Visit Date required", ShadowToast.getTextOfLatestToast());
        assertTrue(visits().isEmpty());
    }

    @Test
    public void serverRefusesAVisitToAnInfluencerItNoLongerHas() {
        View v = screen("Design Studio Delhi");
        fill(v);
        choose(v, R.id.spn_yes_no_influncer_visit, "No");
        // Removes the influencer's row after the screen has loaded it, so only the server's save
        // finds it gone.
        server.db.table("influencers").remove(0);
        click(v, R.id.influncer_visit_save);
        // The server's refusal reaches the user through the shared alert.
        assertEquals("No influencer found for AR8001", told());
        assertTrue(visits().isEmpty());
    }

    @Test
    public void unreachableServerLeavesOnlyTheSelectEntries() {
        main = login("E1001", "pass1001");
        // The domain is changed after login, so the login still reached the server and only the
        // screen's loads fail.
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        View v = open(main, R.id.ll_influencer_visit).requireView();
        // Each listed spinner ends with its SELECT entry alone, in either the plain or the
        // code|label form.
        for (int id : new int[]{R.id.branch_influncer_visit, R.id.spanco_influncer_visit, R.id.outcome_influncer_visit, R.id.type_influncer_visit})
            waitFor(() -> entries(v.findViewById(id)).equals(List.of("SELECT")) || entries(v.findViewById(id)).equals(List.of("|SELECT")));
        // The shared alert reports the failed connection; case is ignored.
        assertTrue(alert().equalsIgnoreCase("Http Server not Responding"));
    }
}
