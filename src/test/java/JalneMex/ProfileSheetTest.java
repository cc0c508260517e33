/*
 * Drives the dealer profile sheet under Robolectric, first visit or follow-up. The flow runs from
 * the sheet to the business history grid in FragmentBasciprofileTabs and then to the visit tab in
 * FragmentVisitTabs. The visit tab's save writes the sheet and its history to the test server; in
 * the first-visit test it also writes a suspect visit. Each step is reached by a button on the one
 * before and awaited through shown(main). So the helpers run in this order: sheet, fillFirstVisit
 * or followUp, btn_cont, grid, addRow, save_business_list, then visit. The loaded history is in
 * the static FragmentBasicProfileSheet.list and Time_in, which the tests read directly.
 */
package JalneMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The basic profile sheet of a dealer (first visit or follow-up), its business history grid and the visit's save. */
public class ProfileSheetTest extends VisitScreens {

    /**
     * Activity of the current login, set by sheet and passed to shown to find the fragment on top.
     */
    private MainActivity main;

    /** a CBA-division sales employee opens the sheet from the drawer, once its states and cities are in */
    private View sheet() {
        // Every test starts here, directly or through firstVisit, so all dealers and rows belong
        // to this employee.
        main = login("E1002", "pass1002");
        View v = open(main, R.id.ll_basicprofile).requireView();
        // Returns only once the city spinner has at least one entry.
        waitFor(() -> ((Spinner) v.findViewById(R.id.bacicProfile_city)).getCount() > 0);
        return v;
    }

    /** a follow-up loads the first of the employee's dealers at once; then the one asked for */
    private static void followUp(View v, String dealer) {
        choose(v, R.id.visit_type_ctype, "Follow Up");
        // The dealer loaded at once is awaited before the pick, so the wait below sees the
        // requested dealer's code and not the first's.
        waitFor(() -> text(v, R.id.et_code).equals("DS7001"));
        choose(v, R.id.compnyname, dealer);
        // Dealer labels end with their code, so a label ending -DS7002 counts as loaded once
        // et_code reads DS7002.
        waitFor(() -> dealer.endsWith(text(v, R.id.et_code)));
    }

    private View firstVisit(String company) {
        View v = sheet();
        fillFirstVisit(v, company);
        return v;
    }

    /**
     * Fills every sheet field a first visit needs with valid values and answers Yes to the partner
     * question, so no reason is asked. The company is used as given, so an empty string can be
     * passed to reach the company check.
     */
    private static void fillFirstVisit(View v, String company) {
        choose(v, R.id.visit_type_ctype, "First Visit");
        choose(v, R.id.bacicProfile_city, "New Delhi");
        type(v, R.id.et_company_name, company);
        type(v, R.id.et_contact_personname, "Asha Rao");
        type(v, R.id.et_contact_number, "9899000001");
        type(v, R.id.et_Phone_Number, "01140001111");
        type(v, R.id.et_mobile_contact_Number, "9899000002");
        type(v, R.id.et_compny_email, "office@raohomes.example");
        type(v, R.id.et_plotNo, "A-7");
        type(v, R.id.et_street, "Ring Road");
        type(v, R.id.et_pincode, "110024");
        type(v, R.id.et_cp_compny_email, "asha@raohomes.example");
        choose(v, R.id.sure_type, "Yes");
    }

    /**
     * Waits for the business history tabs and returns their view; call it only after btn_cont.
     */
    private View grid() {
        waitFor(() -> shown(main) instanceof FragmentBasciprofileTabs);
        return shown(main).requireView();
    }

    /**
     * Fills the grid's entry form and adds one row. A since value that is not a four-digit year is
     * refused with a toast, and no row is added.
     */
    private static void addRow(View g, String company, String since) {
        type(g, R.id.et_company_name, company);
        type(g, R.id.et_since_year, since);
        type(g, R.id.et_turn_over, "10 Lakh");
        type(g, R.id.et_brand_name, "Brand " + company);
        type(g, R.id.et_products, "Wardrobes");
        click(g, R.id.add_grid_btn);
    }

    /**
     * Fills the visit tab with a one-hour visit yesterday starting at hourIn; for example, 10
     * gives 10:00 to 11:00. It first waits until the SPANCO spinner has entries. hourIn must be
     * below 23 so hourIn + 1 stays a valid hour.
     */
    private static void visit(View t, int hourIn) {
        waitFor(() -> ((Spinner) t.findViewById(R.id.spanco)).getCount() > 0);
        choose(t, R.id.visittype, "Field Visit");
        choose(t, R.id.spanco, "PROSPECT");
        date(t, R.id.visit_date, TODAY.minusDays(1));
        time(t, R.id.timein, hourIn, 0);
        time(t, R.id.timeout, hourIn + 1, 0);
    }

    /**
     * Saves a first visit through all three steps and checks the stored sheet, history and suspect
     * visit. It then shows that a follow-up on the new dealer reloads them.
     */
    @Test
    public void firstVisitIsSavedAndTheNextFollowUpShowsIt() {
        click(firstVisit("Rao Homes"), R.id.btn_cont);
        View g = grid();
        addRow(g, "Kitchen World", "2019");
        click(g, R.id.save_business_list);
        waitFor(() -> shown(main) instanceof FragmentVisitTabs);
        View t = shown(main).requireView();
        visit(t, 10);
        choose(t, R.id.nextvst, "Yes");
        type(t, R.id.purposevisit, "Show the catalogue");
        date(t, R.id.nextvisitdata, TODAY.plusDays(3));
        time(t, R.id.nextvisittime, 11, 30);
        click(t, R.id.business_history_save);
        assertEquals("Visit saved", ownAlert());

        JsonObject saved = server.db.first("profileSheets", d -> d.get("C_Name").getAsString().equals("Rao Homes"));
        // The code the server gave the new sheet is reused to find its history rows.
        String code = saved.get("Code").getAsString();
        assertEquals("DS7004", code);
        assertEquals("E1002", saved.get("Owner").getAsString());
        assertEquals("Asha Rao", saved.get("CP_Name").getAsString());
        // CP_Mobile takes the contact person's number and C_mobile the company mobile, so the two
        // fields are not swapped.
        assertEquals("9899000001", saved.get("CP_Mobile").getAsString());
        assertEquals("9899000002", saved.get("C_mobile").getAsString());
        assertEquals(TODAY.minusDays(1).toString(), saved.get("visit_date").getAsString());
        // Times are stored as 12-hour text, 10:00 becoming 10:00 AM.
        assertEquals("10:00 AM", saved.get("time_in").getAsString());
        assertEquals(TODAY.plusDays(3).toString(), saved.get("next_visit_date").getAsString());
        assertEquals("Show the catalogue", saved.get("purpose").getAsString());
        assertEquals("PROSPECT", saved.get("spanco").getAsString());
        // Latitude and address are not entered on the form; the save fills them in.
        assertEquals("28.5672", saved.get("mobile_lat").getAsString());
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", saved.get("mobile_Entry_Address").getAsString());
        List<JsonObject> history = server.db.rows("businessHistory", h -> h.get("code").getAsString().equals(code));
        assertEquals(1, history.size());
        assertEquals("Kitchen World", history.get(0).get("company").getAsString());
        // A first visit also writes one suspect visit for the company.
        assertEquals(1, server.db.rows("suspectVisits", p -> p.get("company").getAsString().equals("Rao Homes")).size());

        // OK opens a new sheet, whose follow-up offers the dealer and shows what was saved
        ok();
        View next = shown(main).requireView();
        followUp(next, "Rao Homes-DS7004");
        assertEquals("Asha Rao", text(next, R.id.et_contact_personname));
        assertEquals("9899000001", text(next, R.id.et_contact_number));
        assertEquals("9899000002", text(next, R.id.et_mobile_contact_Number));
        assertEquals("office@raohomes.example", text(next, R.id.et_compny_email));
        assertEquals("110024", text(next, R.id.et_pincode));
        // The static list holds the reloaded history: one row, with the since year typed in the
        // grid.
        assertEquals(1, FragmentBasicProfileSheet.list.size());
        assertEquals("2019", FragmentBasicProfileSheet.list.get(0).getSince_year());
        // Time_in holds the saved visit as ISO date-time: yesterday's date followed by T10:00:00.
        assertEquals(TODAY.minusDays(1) + "T10:00:00", FragmentBasicProfileSheet.Time_in);
    }

    /**
     * A follow-up fills the sheet from the chosen dealer, and switching to First Visit afterwards
     * opens an empty grid.
     */
    @Test
    public void followUpLoadsTheDealersSheetAndAFirstVisitStartsAfresh() {
        View v = sheet();
        followUp(v, "Kapoor Furnishers-DS7002");
        // only this employee's dealers are offered
        assertEquals(List.of("Gupta Interiors-DS7001|DS7001", "Kapoor Furnishers-DS7002|DS7002"), entries(v.findViewById(R.id.compnyname)));
        assertEquals("Sanjay Kapoor", text(v, R.id.et_contact_personname));
        assertEquals("9811100004", text(v, R.id.et_contact_number));
        assertEquals("9811100003", text(v, R.id.et_mobile_contact_Number));
        assertEquals("01124330002", text(v, R.id.et_Phone_Number));
        assertEquals("22", text(v, R.id.et_plotNo));
        // The city is read from the spinner's selected item, which the follow-up set to the
        // dealer's city.
        assertEquals("New Delhi", ((Spinner) v.findViewById(R.id.bacicProfile_city)).getSelectedItem());

        // the dealer with a history, then a first visit: the grid starts empty, on its form
        choose(v, R.id.compnyname, "Gupta Interiors-DS7001");
        // The first dealer has two history rows, so the static list reaching two marks its load as
        // done.
        waitFor(() -> text(v, R.id.et_code).equals("DS7001") && FragmentBasicProfileSheet.list.size() == 2);
        fillFirstVisit(v, "Rao Homes");
        click(v, R.id.btn_cont);
        View g = grid();
        // Even with two rows loaded, the first visit opens an empty grid with its add form shown.
        assertEquals(0, ((ListView) g.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(g.findViewById(R.id.add_compnay_layout).isShown());
    }

    /**
     * A follow-up's grid starts with the dealer's rows, which can be removed one at a time. An
     * empty grid cannot be saved, and a bad year is refused. The save then replaces the dealer's
     * history.
     */
    @Test
    public void gridRowsAreAddedAndRemovedAndNeededForTheVisit() {
        View v = sheet();
        followUp(v, "Gupta Interiors-DS7001");
        choose(v, R.id.sure_type, "Yes");
        click(v, R.id.btn_cont);
        View g = grid();
        ListView rows = g.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(List.of("Sleek", "Sleek Kitchens", "50 Lakh", "Modular kitchens", "2018", "Remove"),
                texts(rows.getAdapter().getView(0, null, rows)));
        // the sheet's loaded history is copied, so removing rows leaves the sheet's list alone
        for (int i = 0; i < 2; i++) {
            // Always removes position 0, because each removal shifts the rest up; each removal
            // also needs the alert's OK.
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.clickableView).performClick();
            assertEquals("Sure to delete this item", ownAlert());
            ok();
        }
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(2, FragmentBasicProfileSheet.list.size());
        click(g, R.id.save_business_list);
        assertEquals("Add at least one Buisness history!", ShadowToast.getTextOfLatestToast());

        // addmore_business_list brings back the entry form once the rows are gone.
        click(g, R.id.addmore_business_list);
        // A two-digit year is refused and adds no row.
        addRow(g, "Carysil", "19");
        assertEquals("Since Year Should be 4 digits", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getCount());
        addRow(g, "Carysil", "2021");
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getVisibility());

        // the follow-up's save replaces the dealer's history with the grid
        click(g, R.id.save_business_list);
        waitFor(() -> shown(main) instanceof FragmentVisitTabs);
        View t = shown(main).requireView();
        visit(t, 11);
        click(t, R.id.business_history_save);
        assertEquals("Visit saved", ownAlert());
        List<JsonObject> history = server.db.rows("businessHistory", h -> h.get("code").getAsString().equals("DS7001"));
        // The two old rows are gone; only the added row remains.
        assertEquals(1, history.size());
        assertEquals("Carysil", history.get(0).get("company").getAsString());
        JsonObject sheet = server.db.first("profileSheets", d -> d.get("Code").getAsString().equals("DS7001"));
        // The sheet keeps the dealer's own name and mobile as loaded by the follow-up, with the
        // new time in.
        assertEquals("Gupta Interiors", sheet.get("C_Name").getAsString());
        assertEquals("9811100001", sheet.get("C_mobile").getAsString());
        assertEquals("11:00 AM", sheet.get("time_in").getAsString());
    }

    @Test
    public void sheetChecksItsFieldsBeforeContinuing() {
        // Starts from a valid first visit with the company left empty, then fixes one field at a
        // time so that each check is reached in turn.
        View v = firstVisit("");
        click(v, R.id.btn_cont);
        assertEquals("Company Name required", ShadowToast.getTextOfLatestToast());
        type(v, R.id.et_company_name, "Rao Homes");
        type(v, R.id.et_contact_number, "98990");
        click(v, R.id.btn_cont);
        assertEquals("Contact Person Mobile Should be 10 Digit", ShadowToast.getTextOfLatestToast());
        type(v, R.id.et_contact_number, "9899000001");
        type(v, R.id.et_compny_email, "office");
        click(v, R.id.btn_cont);
        // Email format is reported through the shared alert rather than a toast.
        assertEquals("Enter valid email", told());
        type(v, R.id.et_compny_email, "office@raohomes.example");
        // a partner answer other than Yes needs its reason
        choose(v, R.id.sure_type, "Not Sure");
        assertEquals(View.VISIBLE, v.findViewById(R.id.reasonlayout).getVisibility());
        click(v, R.id.btn_cont);
        assertEquals("Please Enter The Reason ", ShadowToast.getTextOfLatestToast());
        type(v, R.id.reasonremark, "Works with two brands");
        click(v, R.id.btn_cont);
        // With every field valid, btn_cont reaches the grid.
        assertTrue(grid().findViewById(R.id.add_compnay_layout).isShown());
    }

    @Test
    public void visitDateAndTimesKeepToTheirWindow() {
        click(firstVisit("Rao Homes"), R.id.btn_cont);
        View g = grid();
        addRow(g, "Kitchen World", "2019");
        click(g, R.id.save_business_list);
        waitFor(() -> shown(main) instanceof FragmentVisitTabs);
        View t = shown(main).requireView();
        visit(t, 10);
        date(t, R.id.visit_date, TODAY.plusDays(1));
        click(t, R.id.business_history_save);
        assertEquals("Future visit not allowed", told());
        // Three days back is outside the window, which reaches back two days.
        date(t, R.id.visit_date, TODAY.minusDays(3));
        click(t, R.id.business_history_save);
        assertEquals("You can only enter for last two days", told());
        date(t, R.id.visit_date, TODAY.minusDays(1));
        // A 9:00 time out is before the 10:00 time in.
        time(t, R.id.timeout, 9, 0);
        click(t, R.id.business_history_save);
        assertEquals("Time in must be less than time out", told());
        time(t, R.id.timeout, 11, 0);
        // DROP needs a drop reason, which is left empty.
        choose(t, R.id.spanco, "DROP");
        click(t, R.id.business_history_save);
        assertEquals("Drop Reason required", ShadowToast.getTextOfLatestToast());
        // Yes to a next visit with no purpose typed is refused next; the server gets no sheet.
        choose(t, R.id.nextvst, "Yes");
        choose(t, R.id.spanco, "PROSPECT");
        click(t, R.id.business_history_save);
        assertEquals("Purpose Visit  required", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.rows("profileSheets", d -> d.get("C_Name").getAsString().equals("Rao Homes")).isEmpty());
    }

    @Test
    public void followUpVisitComesAfterTheLastOne() {
        // Sets the dealer's last visit date to yesterday before the sheet loads it.
        server.db.first("profileSheets", d -> d.get("Code").getAsString().equals("DS7002")).addProperty("visit_date", TODAY.minusDays(1).toString());
        View v = sheet();
        followUp(v, "Kapoor Furnishers-DS7002");
        choose(v, R.id.sure_type, "Yes");
        click(v, R.id.btn_cont);
        View g = grid();
        addRow(g, "Carysil", "2021");
        click(g, R.id.save_business_list);
        waitFor(() -> shown(main) instanceof FragmentVisitTabs);
        View t = shown(main).requireView();
        // the last visit was yesterday at 3 PM
        visit(t, 14);
        date(t, R.id.visit_date, TODAY.minusDays(2));
        click(t, R.id.business_history_save);
        assertEquals("Date Of Visit must be Greater than or Equal to Last Visit Date", told());
        date(t, R.id.visit_date, TODAY.minusDays(1));
        click(t, R.id.business_history_save);
        assertEquals("Current Visit Time must be greater than Last Visit Time", told());
        // 16:00 passes the check and is stored as 04:00 PM.
        time(t, R.id.timein, 16, 0);
        time(t, R.id.timeout, 17, 0);
        click(t, R.id.business_history_save);
        assertEquals("Visit saved", ownAlert());
        assertEquals("04:00 PM", server.db.first("profileSheets", d -> d.get("Code").getAsString().equals("DS7002")).get("time_in").getAsString());
    }

    @Test
    public void serverRefusesAFollowUpOfADealerItNoLongerHas() {
        View v = sheet();
        followUp(v, "Kapoor Furnishers-DS7002");
        choose(v, R.id.sure_type, "Yes");
        click(v, R.id.btn_cont);
        View g = grid();
        addRow(g, "Carysil", "2021");
        click(g, R.id.save_business_list);
        waitFor(() -> shown(main) instanceof FragmentVisitTabs);
        View t = shown(main).requireView();
        visit(t, 16);
        // Removes the second seeded sheet, the one for DS7002, after the follow-up loaded it, so
        // only the save finds it gone.
        server.db.table("profileSheets").remove(1);
        click(t, R.id.business_history_save);
        assertEquals("No profile sheet for DS7002", told());
        // The refused save writes no history row for the dealer.
        assertTrue(server.db.rows("businessHistory", h -> h.get("code").getAsString().equals("DS7002")).isEmpty());
    }
}
