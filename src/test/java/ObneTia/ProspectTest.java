/*
 * Drives the prospect flow end to end under Robolectric against the test server's database. A
 * sales employee fills the new-prospect header and saves it to reach the product screen, then
 * searches, ticks and moves products to the chosen list and saves. The assertions then read the
 * stored prospect back from server.db. Manager tests log in as M2001 and act on the pending list.
 * The private helpers must run in order: newProspect waits for the generated code, fillHeader
 * waits for the address, header saves and waits for the product spinners, and search and tick work
 * on the rows it returns.
 */
package ObneTia;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProspectTest extends SalesTest {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to shift the current time by whole days.
     */
    private static final long DAY = 86400000L;

    /**
     * Returns today's date shifted by offset days as yyyy-MM-dd, for example day(-3) for three
     * days ago and day(30) for a month ahead, so the date-window checks stay relative to the run
     * date.
     */
    private static String day(long offset) {
        // SimpleDateFormat uses the JVM's default time zone and locale, so the day boundary is the
        // local one.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    /**
     * The employee's flow from header to saved prospect, followed by the manager seeing it as the
     * second pending entry. PDEL01-0001 is already pending, so the new code is PDEL01-0002.
     */
    @Test
    public void newProspectIsSavedWithItsProductsAndListedToTheManager() {
        MainActivity main = login("E1001", "pass1001");
        View pql = header(main);
        assertEquals("PDEL01-0002", text(pql, R.id.et_pqf_procode));
        ListView found = search(pql, "kitchen", 3);
        assertEquals("KCH-100", row(found, 0, R.id.pql_code));
        assertEquals("Kitchen Chimney", row(found, 2, R.id.pql_name));
        // Row 0 gets its price overwritten before ticking, and row 2 keeps the listed price. The
        // first saved line is therefore expected to carry 140000.
        tick(found, 0, "140000");
        tick(found, 2, null);
        // Only ticked rows move to the chosen list, so it holds 2 of the 3 found rows, in their
        // found order, with CHM-050 second.
        click(pql, R.id.done);
        ListView chosen = pql.findViewById(R.id.pqd_list);
        assertEquals(2, chosen.getAdapter().getCount());
        assertEquals("CHM-050", row(chosen, 1, R.id.pql_code));
        click(pql, R.id.pql_save);
        // The save's confirmation message is checked, and afterwards the app is back on the
        // new-prospect screen, ready for another entry.
        assertEquals("Prospect visit saved", answer(BUTTON_POSITIVE));
        assertTrue(shown(main) instanceof FragmentNewProspect);

        // Header fields saved earlier by fillHeader and the logged-in employee's own data
        // (customer, manager, branch) must all land on the one stored prospect, along with its
        // product lines.
        JsonObject p = server.db.first("prospects", x -> x.get("PROS_CODE").getAsString().equals("PDEL01-0002"));
        assertEquals("CPS1001", p.get("CPS_CODE").getAsString());
        assertEquals("M2001", p.get("REP_TO_CODE").getAsString());
        assertEquals("DEL01", p.get("BRANCH_CODE").getAsString());
        assertEquals("Field Visit", p.get("VISIT_TYPE").getAsString());
        assertEquals("Tele Call", p.get("NEXT_VISIT_TYPE").getAsString());
        assertEquals("Residential", p.get("TERRITORY").getAsString());
        assertEquals("1.85", p.get("PROS_Q_AMT").getAsString());
        assertEquals("Modular kitchen refit", p.get("STRATEGY").getAsString());
        JsonArray lines = p.getAsJsonArray("lines");
        assertEquals(2, lines.size());
        assertEquals("Modular Kitchen Basic", lines.get(0).getAsJsonObject().get("PROD_CAT6").getAsString());
        assertEquals("140000", lines.get(0).getAsJsonObject().get("PROD_PRICE").getAsString());

        // the reporting manager now has it to approve
        ListView pending = pending(login("M2001", "pass2001"), 2);
        assertEquals("PDEL01-0002", row(pending, 1, R.id.et_pp_pcode));
        assertEquals("Sharma Kitchens", row(pending, 1, R.id.et_pp_cust));
        assertEquals("New Delhi", row(pending, 1, R.id.et_pp_city));
    }

    /**
     * Each save is refused with the message for the first broken rule, and every next step fixes
     * only that field. The screen never leaves FragmentNewProspect.
     */
    @Test
    public void headerRefusesDatesOutOfTheirWindowAndMissingFields() {
        // a locality whose name has an ampersand still finds its address
        server.db.first("cps_addresses", a -> a.get("locality").getAsString().equals("Lajpat Nagar")).addProperty("locality", "Lajpat Nagar I & II");
        MainActivity main = login("E1001", "pass1001");
        View np = newProspect(main);
        fillHeader(np);
        // Three days back falls outside the allowed window of two past days.
        type(np, R.id.et_nwpros_qualdate, day(-3));
        click(np, R.id.btn_ns_save);
        assertEquals("You can only enter for last two days", answer(BUTTON_POSITIVE));
        // Qualification tomorrow is a future visit and is refused.
        type(np, R.id.et_nwpros_qualdate, day(1));
        type(np, R.id.et_nwpros_closer, day(2));
        click(np, R.id.btn_ns_save);
        assertEquals("Future visit not allowed", answer(BUTTON_POSITIVE));
        // With the qualification date still tomorrow and closure yesterday, the message expected
        // is the closure-order one, not the future-visit one.
        type(np, R.id.et_nwpros_closer, day(-1));
        click(np, R.id.btn_ns_save);
        assertEquals("Expected closure date should be equal or greater than prospect qualification date", answer(BUTTON_POSITIVE));
        type(np, R.id.et_nwpros_closer, day(30));
        // With every date valid, an empty visit value is reported by a toast rather than an alert.
        type(np, R.id.et_nwpros_visit, "");
        click(np, R.id.btn_ns_save);
        assertEquals("Total visit value required", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof FragmentNewProspect);
    }

    /**
     * Picking the category spinners in order narrows an empty-name search to 2 products. Removing
     * one from the chosen list keeps it out of the stored lines.
     */
    @Test
    public void productsByCategoryChainAndRemovedItemsAreNotSaved() {
        View pql = header(login("E1001", "pass1001"));
        pick(pql, R.id.spn_pqf_cat1, "Interiors");
        pick(pql, R.id.spn_pqf_cat2, "Kitchens");
        pick(pql, R.id.spn_pqf_cat3, "Modular");
        ListView found = search(pql, "", 2);
        assertEquals("KCH-200", row(found, 1, R.id.pql_code));
        // Both found rows are ticked at their listed prices.
        tick(found, 0, null);
        tick(found, 1, null);
        click(pql, R.id.done);
        ListView chosen = pql.findViewById(R.id.pqd_list);
        // Clicking a chosen row asks to delete it. Confirming drops row 0, so only KCH-200
        // (Modular Kitchen Premium) remains to be saved.
        org.robolectric.Shadows.shadowOf(chosen).performItemClick(0);
        assertEquals("Sure to delete this item", answer(BUTTON_POSITIVE));
        assertEquals(1, chosen.getAdapter().getCount());
        click(pql, R.id.pql_save);
        assertEquals("Prospect visit saved", answer(BUTTON_POSITIVE));
        JsonArray lines = server.db.first("prospects", x -> x.get("PROS_CODE").getAsString().equals("PDEL01-0002")).getAsJsonArray("lines");
        assertEquals(1, lines.size());
        JsonObject line = lines.get(0).getAsJsonObject();
        assertEquals("Modular Kitchen Premium", line.get("PROD_CAT6").getAsString());
        // The first and third category spinners' picks are expected under the PROD_CAT3 and
        // PROD_CAT5 keys.
        assertEquals("Interiors", line.get("PROD_CAT3").getAsString());
        assertEquals("Modular", line.get("PROD_CAT5").getAsString());
    }

    /**
     * Refusals in order: an empty search, a zero total, a blank price, and a prospect code already
     * stored by another branch.
     */
    @Test
    public void productSearchAndSaveRefusals() {
        MainActivity main = login("E1001", "pass1001");
        // another branch already used the code this branch is offered
        server.db.insert("prospects", new com.google.gson.Gson().fromJson(
                "{\"PROS_CODE\":\"PDEL01-0002\",\"BRANCH_CODE\":\"MUM01\",\"STATUS\":\"Approved\"}", JsonObject.class));
        View pql = header(main);
        type(pql, R.id.et_pqf_name, "sofa");
        click(pql, R.id.btn_pqf_srch);
        // "sofa" matches no product, so the search answers with an alert instead of a list.
        assertEquals("No List Found", answer(BUTTON_POSITIVE));

        // pql_exit is pressed before each new search.
        click(pql, R.id.pql_exit);
        ListView found = search(pql, "extinguisher", 1);
        // A price of 0 makes the only chosen line zero-valued, which the save refuses.
        tick(found, 0, "0");
        click(pql, R.id.done);
        click(pql, R.id.pql_save);
        assertEquals("You cannot save Zero value Prospect", answer(BUTTON_POSITIVE));

        // a product without a price keeps its placeholder until one is typed
        server.db.insert("products", new com.google.gson.Gson().fromJson(
                "{\"PartNum\":\"SNK-010\",\"PartDescription\":\"Steel Sink\",\"UnitPrice\":\"\",\"prodcat\":\"Normal\"}", JsonObject.class));
        // The sink is ticked without typing a price, so its empty UnitPrice stays and the save is
        // refused for it.
        click(pql, R.id.pql_exit);
        tick(search(pql, "sink", 1), 0, null);
        click(pql, R.id.done);
        click(pql, R.id.pql_save);
        assertEquals("Please enter a valid price", answer(BUTTON_POSITIVE));
        // The sink is the second chosen row, after the zero-priced extinguisher. Clicking index 1
        // and confirming deletes it.
        org.robolectric.Shadows.shadowOf((ListView) pql.findViewById(R.id.pqd_list)).performItemClick(1);
        answer(BUTTON_POSITIVE);

        click(pql, R.id.pql_exit);
        found = search(pql, "extinguisher", 1);
        // A second extinguisher line with a real price is added, and then index 0, the old
        // zero-priced line, is deleted.
        tick(found, 0, "4500");
        click(pql, R.id.done);
        org.robolectric.Shadows.shadowOf((ListView) pql.findViewById(R.id.pqd_list)).performItemClick(0);
        answer(BUTTON_POSITIVE);
        click(pql, R.id.pql_save);
        // With valid lines the save still fails, because the inserted MUM01 prospect holds the
        // same code. The check is expected to cover other branches too.
        assertEquals("Prospect code PDEL01-0002 already exists", answer(BUTTON_POSITIVE));
    }

    /**
     * After the header is saved, the product screen opens even though the server refuses its
     * lists, and the refusal is shown as a toast.
     */
    @Test
    public void productListsRefusedByTheServerAreReported() {
        MainActivity main = login("E1001", "pass1001");
        View np = newProspect(main);
        fillHeader(np);
        // the password was changed elsewhere: the server refuses the product lists
        cmn.setPrefsData(app, "EmpPass", "changed");
        // The header save goes through first, so the changed password is only met by the product
        // screen's requests.
        click(np, R.id.btn_ns_save);
        answer(BUTTON_POSITIVE);
        assertTrue(shown(main) instanceof FragmentProspectQualifiedList);
        waitFor(() -> "Data Not Found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The competition tab reaches FragmentProspectQualified. Its search sends the header's values
     * on to the product list, so the prospect still saves with its visit type.
     */
    @Test
    public void competitionTabLeadsToTheOldSearchAndBackToTheList() {
        MainActivity main = login("E1001", "pass1001");
        click(header(main), R.id.compet);
        assertTrue(shown(main) instanceof FragmentCompettion);
        click(shown(main).getView(), R.id.prosqf);
        assertTrue(shown(main) instanceof FragmentProspectQualified);
        View pq = shown(main).getView();
        pick(pq, R.id.spn_pqf_type, "Fire Safety");
        assertEquals("PDEL01-0002", text(pq, R.id.et_pqf_procode));
        click(pq, R.id.btn_pqf_srch);
        // A type alone is not enough: the search needs a name or a code as well, and stays on this
        // screen until one is given.
        assertEquals("Type is required , Name or Code any 1 field is required!!!", ShadowToast.getTextOfLatestToast());
        type(pq, R.id.et_pqf_name, "extinguisher");
        click(pq, R.id.btn_pqf_srch);
        assertTrue(shown(main) instanceof FragmentProspectQualifiedList);
        // the list screen still has the header's values, so its save can go on
        View pql = shown(main).getView();
        assertEquals("PDEL01-0002", text(pql, R.id.et_pqf_procode));
        // The header's visit type and organisation travel as fragment arguments, and the saved
        // record is checked for the same visit type below.
        assertEquals("Field Visit", shown(main).getArguments().getString("Visit_Type"));
        assertEquals("Residential", shown(main).getArguments().getString("org"));
        tick(search(pql, "extinguisher", 1), 0, null);
        click(pql, R.id.done);
        click(pql, R.id.pql_save);
        assertEquals("Prospect visit saved", answer(BUTTON_POSITIVE));
        assertEquals("Field Visit", server.db.first("prospects", x -> x.get("PROS_CODE").getAsString().equals("PDEL01-0002")).get("VISIT_TYPE").getAsString());
    }

    /**
     * The manager sees the single pending prospect with its employee, customer, dates, address and
     * strategy, and accepting it sets its status to Open.
     */
    @Test
    public void managerApprovesAPendingProspect() {
        ListView pending = pending(login("M2001", "pass2001"), 1);
        View r = pending.getChildAt(0);
        assertEquals("Ravi Kumar", text(r, R.id.et_pp_ename));
        assertEquals("Gupta Interiors", text(r, R.id.et_pp_cust));
        assertEquals("2025-01-10", text(r, R.id.et_pp_qcode));
        assertEquals("2025-03-31", text(r, R.id.et_pp_closerdate));
        // The address view joins several parts with ", ". The greedy regex removes everything up
        // to the last separator, so "A, B, Karol Bagh" becomes "Karol Bagh".
        assertEquals("Karol Bagh", text(r, R.id.et_pp_add).replaceAll(".*, ", ""));
        assertEquals("Chimney with the kitchen refit", text(r, R.id.et_pp_sp));
        click(r, R.id.btn_pp_accept);
        assertEquals("Sure you want to Accept !", answer(BUTTON_POSITIVE));
        // Once the only pending prospect is handled the list reloads empty, which shows the "No
        // record found" alert.
        assertEquals("No record found", alert());
        assertEquals("Action taken successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals("Open", server.db.first("prospects", x -> x.get("PROS_CODE").getAsString().equals("PDEL01-0001")).get("STATUS").getAsString());
    }

    /**
     * Three rejects of PDEL01-0001: one after its status changed elsewhere, one normal, and one
     * with a configuration change while the request is under way.
     */
    @Test
    public void managerRejectsAndAStaleActionIsRefused() {
        MainActivity main = login("M2001", "pass2001");
        ListView pending = pending(main, 1);
        // meanwhile the prospect was handled elsewhere
        JsonObject p = server.db.first("prospects", x -> x.get("PROS_CODE").getAsString().equals("PDEL01-0001"));
        // The list on screen still shows the prospect, but the server's record is no longer
        // Pending.
        p.addProperty("STATUS", "Open");
        click(pending.getChildAt(0), R.id.btn_pp_reject);
        assertEquals("Sure to Reject !", answer(BUTTON_POSITIVE));
        // The server refuses the stale reject, and its message arrives as a toast.
        waitFor(() -> "No pending prospect PDEL01-0001 for you".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The status is restored and the list reloaded, so the second reject meets a Pending
        // record and succeeds.
        p.addProperty("STATUS", "Pending");
        pending = pending(main, 1);
        click(pending.getChildAt(0), R.id.btn_pp_reject);
        answer(BUTTON_POSITIVE);
        assertEquals("No record found", alert());
        assertEquals("Rejected", p.get("STATUS").getAsString());

        // the phone is turned while a reject is sent: it is made all the same
        p.addProperty("STATUS", "Pending");
        click(pending(main, 1).getChildAt(0), R.id.btn_pp_reject);
        // The confirm button is pressed inside turnedWhileLoading rather than through answer, so
        // the press happens during that helper's run. The stored status must still end up
        // Rejected.
        turnedWhileLoading(main, () -> ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick());
        assertEquals("Rejected", p.get("STATUS").getAsString());
    }

    /**
     * Opens the add-prospect screen from the SMP menu and returns its view once the generated code
     * PDEL01-0002 has been filled in, so callers never type into a form that is still loading.
     */
    private static View newProspect(MainActivity main) {
        click(open(main, R.id.ll_smp).getView(), R.id.ll_addpro);
        View np = shown(main).getView();
        waitFor(() -> text(np, R.id.et_nwpros_code).equals("PDEL01-0002"));
        return np;
    }

    /**
     * Fills every header field with values that pass validation: qualification today, closure in
     * 30 days, and next visit in 7 days at 11:00 AM. Tests then break one field at a time.
     */
    private static void fillHeader(View np) {
        // the first customer, locality and organisation type are chosen: their address fills in
        waitFor(() -> text(np, R.id.door).equals("B-14"));
        assertEquals("CPS1001", text(np, R.id.et_nwpros_ccode));
        assertEquals("Sharma House", text(np, R.id.build));
        type(np, R.id.et_nwpros_qualdate, day(0));
        type(np, R.id.et_nwpros_closer, day(30));
        type(np, R.id.et_nwpros_visit, "2");
        pick(np, R.id.spn_nwpros_type, "Field Visit");
        pick(np, R.id.spn_nwpros_nvtype, "Tele Call");
        type(np, R.id.et_nwpros_nvdate, day(7));
        type(np, R.id.et_nwpros_nvtime, "11:00 AM");
        type(np, R.id.et_nwpros_sales, "Modular kitchen refit");
        // Uses the first locality's base name, which also matches the ampersand variant set up in
        // the date test.
        type(np, R.id.et_nwpros_loc, "Lajpat Nagar");
    }

    /** fills and saves the prospect's header; returns the product screen it opens */
    private static View header(MainActivity main) {
        View np = newProspect(main);
        fillHeader(np);
        click(np, R.id.btn_ns_save);
        // The header save first asks for confirmation, and the product screen appears only after
        // it is accepted.
        assertEquals("Do you want to save data", answer(BUTTON_POSITIVE));
        assertTrue(shown(main) instanceof FragmentProspectQualifiedList);
        View pql = shown(main).getView();
        // the search form's lists have loaded
        waitFor(() -> ((Spinner) pql.findViewById(R.id.spn_pqf_appl)).getCount() > 0 && ((Spinner) pql.findViewById(R.id.spn_pqf_type)).getCount() > 0
                && ((Spinner) pql.findViewById(R.id.spn_pqf_cat)).getCount() > 0 && ((Spinner) pql.findViewById(R.id.spn_pqf_cat3)).getCount() > 0);
        // Lets the spinners' selection callbacks run after the lists load, so they do not reset
        // later picks.
        settle();
        return pql;
    }

    /**
     * Types the name, searches, and returns the result list once it shows exactly the expected
     * rows. An empty name searches by the chosen categories alone.
     */
    private static ListView search(View pql, String name, int expected) {
        ListView found = pql.findViewById(R.id.pqlist);
        // A new adapter is required, so a list left from the previous search with the same count
        // cannot satisfy the wait.
        Object before = found.getAdapter();
        type(pql, R.id.et_pqf_name, name);
        click(pql, R.id.btn_pqf_srch);
        // The child count must match too, because tick reads rows with getChildAt, which only
        // returns rows that have been laid out.
        waitFor(() -> found.getAdapter() != before && found.getAdapter().getCount() == expected && found.getChildCount() == expected);
        return found;
    }

    /** ticks a found product, first changing its price when one is given */
    private static void tick(ListView found, int position, String price) {
        // getChildAt counts on-screen rows, so position matches the adapter position only while
        // the list is not scrolled.
        View r = found.getChildAt(position);
        if (price != null) type(r, R.id.pql_price, price);
        click(r, R.id.pql_check);
    }

    /**
     * Opens the pending-prospects screen and waits until its adapter holds the expected number of
     * prospects and at least one row is drawn.
     */
    private static ListView pending(MainActivity main, int expected) {
        click(open(main, R.id.ll_smp).getView(), R.id.ll_pending);
        ListView list = shown(main).getView().findViewById(R.id.lst_pp);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected && list.getChildCount() > 0);
        return list;
    }
}
