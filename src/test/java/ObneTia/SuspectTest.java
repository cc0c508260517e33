/*
 * Robolectric tests that drive the suspect screens against the test server. They search protected
 * accounts by type and name, open an account's detail dialog, and record suspect visits whose
 * stored rows are then read back from server.db. search opens the suspect search from the SMP
 * screen and returns its result list once the list is visible or an alert is up. visit builds on
 * search: it picks the account type from the name, clicks the one result and opens the visit form
 * from the dialog. fill and save then set the shared fields and answer the two confirming dialogs;
 * later steps in a test rely on state that earlier steps left, such as the domain preference or
 * rows already saved.
 */
package ObneTia;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ListView;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;


public class SuspectTest extends SalesTest {

    /**
     * One day back (86400000 ms) as yyyy-MM-dd, fixed when the class loads; the form accepts only
     * the last two days, so this date passes where three days back is refused, and it is also the
     * visit_date expected on the server.
     */
    private static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));

    @Test
    public void findsAListedAccountByTypeAndNameAndShowsItsDetail() {
        MainActivity main = login("E1001", "pass1001");
        ListView list = search(main, "Protected Account Long Term", "mehra");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("SUS3001", row(list, 0, R.id.tv_ns_code));
        assertEquals("Mehra Builders", row(list, 0, R.id.tv_ns_name));
        assertEquals("New Delhi", row(list, 0, R.id.tv_ns_city));
        // Clicking row 0 opens the detail dialog, whose fields are read through the window's decor
        // view.
        shadowOf(list).performItemClick(0);
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals("SUS3001", text(box.getWindow().getDecorView(), R.id.tv_bx_code));
        assertEquals("Protected Account Long Term", text(box.getWindow().getDecorView(), R.id.tv_bx_type));
        // The click also sets the static enq_ref, which recordsASuspectVisit later finds in the
        // stored visit.
        assertEquals("ENQ-301", FragmentNewSuspect.enq_ref);

        // the other type lists the other account; a name matching nothing says so
        list = search(main, "Protected Account Short Term", "");
        // An empty name lists the short-term type's account, while the name that found the
        // long-term account matches nothing under this type and gives an alert instead of a list.
        assertEquals("Kapoor Estates", row(list, 0, R.id.tv_ns_name));
        search(main, "Protected Account Short Term", "mehra");
        assertEquals("No record in list", alert());
        // a search the server never answers says so, and the search stays open
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        search(main, "Protected Account Short Term", "mehra");
        // After the failed request the search button is still visible on the shown fragment, so
        // the search screen was not left.
        assertEquals(View.VISIBLE, shown(main).requireView().findViewById(R.id.btn_suspect).getVisibility());
        assertEquals("Unable to load records", alert());
    }

    @Test
    public void recordsASuspectVisit() {
        MainActivity main = login("E1001", "pass1001");
        View sv = visit(main, "mehra");
        // prefilled from the account
        waitFor(() -> text(sv, R.id.sv_pmet).equals("Rohit Mehra"));
        assertEquals("Mehra Builders", text(sv, R.id.sv_cname));
        assertEquals("110024", text(sv, R.id.sv_pc));
        assertEquals("Delhi", text(sv, R.id.sv_bname));
        // Yesterday, a half-hour slot, the city, the outcome and no accompanied call; fields the
        // account prefilled are left as they are.
        fill(sv, "10:00 am", "10:30 am", "Interested", "No");
        type(sv, R.id.sv_pmetdesig, "Managing Director");
        click(sv, R.id.sv_save);
        // answer presses the positive button and returns the alert's message: first the
        // confirmation, then the success notice.
        assertEquals("Do you want to save data ?", answer(BUTTON_POSITIVE));
        assertEquals("Suspect visit saved", answer(BUTTON_POSITIVE));
        // A successful save returns to the search fragment.
        assertTrue(shown(main) instanceof FragmentNewSuspect);

        // Only rows carrying Type_Code are treated as this form's visits, here and in the row
        // counts below.
        JsonObject v = server.db.first("suspectVisits", x -> x.has("Type_Code"));
        assertEquals("Mehra Builders", v.get("company").getAsString());
        assertEquals("SUS3001", v.get("Type_Code").getAsString());
        assertEquals("Protected Account Long Term", v.get("Type").getAsString());
        assertEquals(YESTERDAY, v.get("visit_date").getAsString());
        assertEquals("10:00 am", v.get("time_in").getAsString());
        assertEquals("New Delhi", v.get("city").getAsString());
        assertEquals("Interested", v.get("outcome").getAsString());
        // The test never sets call_type, so "Field Visit" is supplied by the form.
        assertEquals("Field Visit", v.get("call_type").getAsString());
        assertEquals("ENQ-301", v.get("enq_ref").getAsString());
        assertEquals("0", v.get("Is_this_Acc_Call").getAsString());
        // the device's place, named by the reverse geocoding
        assertEquals("28.5672", v.get("mobile_lat").getAsString());
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", v.get("mobile_Entry_Address").getAsString());
        // With accompanied set to "No" the visit carries an empty accomp array.
        assertEquals(0, v.getAsJsonArray("accomp").size());
        // the next visit starts from what this one found
        View next = visit(main, "mehra");
        waitFor(() -> text(next, R.id.sv_pmetdesig).equals("Managing Director"));
    }

    @Test
    public void visitFormRefusesWhatItsRulesForbid() {
        View sv = visit(login("E1001", "pass1001"), "mehra");
        waitFor(() -> text(sv, R.id.sv_pmet).equals("Rohit Mehra"));
        fill(sv, "10:00 am", "10:30 am", "Interested", "No");
        // Three days back lies outside the two-day window.
        type(sv, R.id.sv_date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86400000L)));
        click(sv, R.id.sv_save);
        assertEquals("You can only enter for last two days", answer(BUTTON_POSITIVE));

        type(sv, R.id.sv_date, YESTERDAY);
        // An address without "@" and a domain is refused before the time check.
        type(sv, R.id.sv_mail, "rohit");
        click(sv, R.id.sv_save);
        assertEquals("Enter valid email", answer(BUTTON_POSITIVE));

        // one time left empty is enough to stop the save
        type(sv, R.id.sv_mail, "rohit@mehrabuilders.example");
        // Only the out time is cleared, yet the fixed message names both times.
        type(sv, R.id.sv_timeout, "");
        click(sv, R.id.sv_save);
        assertEquals("Time In required and Time out required", answer(BUTTON_POSITIVE));
        // None of the refused saves reached the server.
        assertEquals(0, server.db.rows("suspectVisits", x -> x.has("Type_Code")).size());

        // a next visit today may not be set before the time it is now
        pick(sv, R.id.sv_nextvst, "Yes");
        click(sv, R.id.et_nvt);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Midnight is earlier than the current time for any run that does not start exactly at
        // midnight.
        picker.updateTime(0, 0);
        picker.getButton(BUTTON_POSITIVE).performClick();
        assertEquals("Time Should be Greater than or equal to current time", answer(BUTTON_POSITIVE));
        // A refused time is not kept in the field.
        assertEquals("", text(sv, R.id.et_nvt));
    }

    @Test
    public void serverRefusingASecondVisitAtTheSameTimeIsShown() {
        MainActivity main = login("E1001", "pass1001");
        // Two visits to the same account with the same date and times; only the first gets the
        // success notice.
        for (int i = 0; i < 2; i++) {
            View sv = visit(main, "mehra");
            waitFor(() -> text(sv, R.id.sv_pmet).equals("Rohit Mehra"));
            fill(sv, "10:00 am", "10:30 am", "Interested", "No");
            click(sv, R.id.sv_save);
            // Answers the save confirmation in both rounds.
            answer(BUTTON_POSITIVE);
            if (i == 0) assertEquals("Suspect visit saved", answer(BUTTON_POSITIVE));
        }
        assertEquals("Visit already saved for this time", alert());
        // The server refused the second visit, so exactly one row is stored.
        assertEquals(1, server.db.rows("suspectVisits", x -> x.has("Type_Code")).size());
        // a save the server never answers says so
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        // The refused form is still shown, so its save button is pressed again, now against a
        // domain that gets no answer.
        click(shown(main).requireView(), R.id.sv_save);
        answer(BUTTON_POSITIVE);
        assertEquals("Unable to save suspect visit, please try again", alert());
    }

    @Test
    public void accompaniedCallsGoWithTheVisit() {
        MainActivity main = login("E1001", "pass1001");
        // none arranged for Kapoor Estates: the visit names who accompanied
        View sv = visit(main, "kapoor");
        // This account fills no contact person to wait on, so the wait is for the outcome spinner
        // to hold more than one entry.
        waitFor(() -> ((android.widget.Spinner) sv.findViewById(R.id.sv_outcome)).getCount() > 1);
        // The fields this account lacks are typed in so that validation passes.
        type(sv, R.id.sv_mail, "info@kapoor.example");
        type(sv, R.id.sv_mob, "9822233344");
        type(sv, R.id.sv_area, "Hauz Khas");
        type(sv, R.id.sv_plot, "7");
        type(sv, R.id.sv_pc, "110016");
        // Choosing "Yes" shows the second scroll view with the accompanied-by spinner.
        fill(sv, "11:00 am", "11:30 am", "Call Back", "Yes");
        waitFor(() -> sv.findViewById(R.id.secondscrollview).getVisibility() == View.VISIBLE);
        // the first one who can accompany is the manager
        waitFor(() -> ((android.widget.Spinner) sv.findViewById(R.id.suspect_dia_spn_acc_by)).getCount() > 0);
        settle();
        // choosing Yes again lists each of them once
        int people = ((android.widget.Spinner) sv.findViewById(R.id.suspect_dia_spn_acc_by)).getCount();
        // Cancel, then "No" and "Yes" again, reload the spinner; the count staying the same shows
        // nobody is added twice.
        click(sv, R.id.suspect_btn_Cancel);
        pick(sv, R.id.suspect_spn_yes_no, "No");
        pick(sv, R.id.suspect_spn_yes_no, "Yes");
        // quiet() is waited on as well, so that the reload has finished before counting.
        waitFor(() -> quiet() && sv.findViewById(R.id.secondscrollview).getVisibility() == View.VISIBLE);
        assertEquals(people, ((android.widget.Spinner) sv.findViewById(R.id.suspect_dia_spn_acc_by)).getCount());
        settle();
        type(sv, R.id.suspect_dia_et_object_layout, "Introduce the manager");
        // Saving the accompanied call adds one row to the grid list; addgrid_save then closes the
        // grid before the visit is saved.
        click(sv, R.id.suspect_Btn_Save);
        assertEquals(1, ((ListView) sv.findViewById(R.id.suspectlstaddtogird)).getAdapter().getCount());
        click(sv, R.id.addgrid_save);
        save(sv);
        // The short-term account's visit is found by its type code.
        JsonArray rows = server.db.first("suspectVisits", x -> x.has("Type_Code") && x.get("Type_Code").getAsString().equals("SUS3002")).getAsJsonArray("accomp");
        assertEquals(1, rows.size());
        JsonObject r = rows.get(0).getAsJsonObject();
        // With nothing arranged, the call is stored as "Unplanned" and its accomp_code is "NO".
        assertEquals("Unplanned", r.get("Type").getAsString());
        assertEquals("M2001", r.get("mgr_code").getAsString());
        assertEquals("NO", r.get("accomp_code").getAsString());
        assertEquals("Introduce the manager", r.get("OBJECTIVE").getAsString());

        // one arranged for Mehra Builders that day: it is listed and goes with the next visit
        server.db.insert("accomSuspect", obj("emp_code", "E1001", "s_cust_name", "Mehra Builders", "visit_date", YESTERDAY,
                "accom_code", "ACS-7", "accompanied_code", "M2001", "my_role", "Sales Executive", "accom_role", "Sales Manager"));
        View sv2 = visit(main, "mehra");
        waitFor(() -> text(sv2, R.id.sv_pmet).equals("Rohit Mehra"));
        fill(sv2, "10:00 am", "10:30 am", "Interested", "Yes");
        ListView table = sv2.findViewById(R.id.suspecttablelist);
        // The table lists the one arranged call.
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
        assertEquals("ACS-7", row(table, 0, R.id.accomapined_code));
        click(sv2, R.id.savebtn);
        save(sv2);
        // Only one visit to this account is saved in this test, so row 0 is the one just sent.
        List<JsonObject> saved = server.db.rows("suspectVisits", x -> x.has("Type_Code") && x.get("Type_Code").getAsString().equals("SUS3001"));
        r = saved.get(0).getAsJsonArray("accomp").get(0).getAsJsonObject();
        // An arranged call is stored as "Planned", with the arrangement's code and manager.
        assertEquals("Planned", r.get("Type").getAsString());
        assertEquals("ACS-7", r.get("accomp_code").getAsString());
        assertEquals("M2001", r.get("mgr_code").getAsString());
    }

    /**
     * Builds an object from alternating keys and values; every entry must be a String, and an odd
     * count runs past the array's end.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], (String) kv[i + 1]);
        return o;
    }

    private ListView search(MainActivity main, String type, String name) {
        // Opens the SMP screen from its menu item and presses its suspect entry.
        click(open(main, R.id.ll_smp).getView(), R.id.suspect);
        View ns = shown(main).getView();
        pick(ns, R.id.spn_suspecttype, type);
        type(ns, R.id.etname, name);
        click(ns, R.id.btn_suspect);
        ListView list = ns.findViewById(R.id.lst_suspect);
        // Returns on either outcome, so callers can check the list or the alert.
        waitFor(() -> list.getVisibility() == View.VISIBLE || alerting());
        return list;
    }

    /** finds the account and opens its visit from the detail dialog */
    private View visit(MainActivity main, String name) {
        // "kapoor" is the short-term account; any other name is searched under the long-term type.
        ListView list = search(main, name.equals("kapoor") ? "Protected Account Short Term" : "Protected Account Long Term", name);
        // Exactly one result must be listed before row 0 is clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        // The visit form is opened from the detail dialog's button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sv).performClick();
        settle();
        assertTrue(shown(main) instanceof FragmentSuspectVisit);
        return shown(main).getView();
    }

    /**
     * Every call uses yesterday and the same city, so those fields are the same in each visit.
     */
    private static void fill(View sv, String timeIn, String timeOut, String outcome, String accompanied) {
        type(sv, R.id.sv_date, YESTERDAY);
        type(sv, R.id.sv_timein, timeIn);
        type(sv, R.id.sv_timeout, timeOut);
        pick(sv, R.id.sv_city, "New Delhi");
        pick(sv, R.id.sv_outcome, outcome);
        pick(sv, R.id.suspect_spn_yes_no, accompanied);
    }

    private void save(View sv) {
        click(sv, R.id.sv_save);
        assertEquals("Do you want to save data ?", answer(BUTTON_POSITIVE));
        assertEquals("Suspect visit saved", answer(BUTTON_POSITIVE));
    }
}
