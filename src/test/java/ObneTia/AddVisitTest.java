/*
 * Walks through adding a prospect visit. step1 picks customer type, customer and prospect; step2
 * presses Continue and picks a stage, which for some stages lays an overlay fragment over step 2;
 * fillStep2 sets the remaining dates, times and choices before Continue leads to step 3, whose
 * save goes through save(). Every pick waits on settled(), which is false while any ProgressDialog
 * shows, so choices are made only after the screen's background loads land. Results are checked in
 * the server's tables through lastRow, which reads each table's final element and so depends on a
 * save appending its row.
 */
package ObneTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.List;

import pojo.Accompained_model;
import pojo.AddVisitCustomerNamePojo;
import pojo.BranchCodeModel;
import pojo.EMPModel;

/** Adding a prospect visit: SMP → Add visit, its three steps and the overlays of step 2. */
public class AddVisitTest extends AppTest {

    /**
     * Set at login by step1 or by the test itself; last() and top() read its fragment manager, so
     * they work only after that.
     */
    MainActivity main;

    @Before
    public void device() {
        // the screens' statics start as in a new process
        MainActivity.newVisit = "";
        // Cleared in place, so presentationProductsAreAddedAndRemoved, which reads element 0,
        // doesn't find a product left by an earlier test.
        FragmentPresentation.arrayPlp.clear();
        FragmentAddVisitProspectDetials.NEWData = "";
        FragmentAddVisitProspectDetials.Alreadydata = "";
    }

    @Test
    public void chosenProspectShowsItsLastVisit() {
        View v = step1("E1001", "pass1001", "Sharma Kitchens", "PR1002");
        // The fields fill after the prospect's last visit loads, so the date is waited on and the
        // other fields are read once it matches.
        waitFor(() -> text(v, R.id.et_avp_visitdate).equals("2025-02-03"));
        // Times from the last visit are shown with seconds, as HH:mm:ss.
        assertEquals("15:00:00", text(v, R.id.et_avp_visittimein));
        assertEquals("16:00:00", text(v, R.id.et_avp_visittimeout));
        assertEquals("Proposal Submission", text(v, R.id.et_avp_spanco));
        assertEquals("Open", text(v, R.id.et_avp_status));
        assertEquals("120000", text(v, R.id.spn_avp_eorder));
        assertEquals("2025-02-10", text(v, R.id.et_avp_newvisit));
        assertEquals("Bulk discount", text(v, R.id.et_avp_salespitch));
        assertEquals("Price comparison", text(v, R.id.et_avp_propse));
        assertEquals("Wardrobe hardware", text(v, R.id.et_avp_product));
    }

    @Test
    public void managerAddsTheVisitOfAJunior() {
        main = login("M2001", "pass2001");
        open(main, R.id.ll_smp);
        View v = open(main, R.id.ll_addvisit).getView();
        // "Yes" loads the branches and the juniors at once, and the first branch loads the juniors again: both
        // first answers come together, so the junior list is laid out before its second load replaces it
        Spinner yes = v.findViewById(R.id.spn_advpd_addvisit);
        EvsaTix.ProposalTest.held(server, () -> select(yes, () -> find(yes, "Yes")));
        // the juniors of the branch shown first have loaded before another branch is picked
        Spinner juniors = v.findViewById(R.id.listemp);
        waitFor(() -> juniors.getAdapter() != null && settled());
        pick(v, R.id.listbranch, "Delhi");
        click(v, R.id.btncontinue);
        // With a branch but no junior chosen, Continue is refused by a toast.
        assertEquals("Emp Name required", ShadowToast.getTextOfLatestToast());
        pick(v, R.id.listemp, "Ravi Kumar");
        pick(v, R.id.spn_avp_ctype, "Open");
        // the junior's customers and prospects
        pick(v, R.id.spn_avp_cname, "Sharma Kitchens");
        pick(v, R.id.spn_avp_pcode, "PR1002");
        waitFor(() -> text(v, R.id.et_avp_visitdate).equals("2025-02-03"));
        click(v, R.id.btncontinue);
        Spinner stages = shown(main).getView().findViewById(R.id.spn_advpd_spanco);
        // A stage list with Negotiation in it shows step 2 has loaded its stages, so the missing
        // ones can then be checked.
        waitFor(() -> find(stages, "Negotiation") > 0);
        // a visit for someone else can neither take an order nor drop the prospect
        assertEquals(-1, find(stages, "Order"));
        assertEquals(-1, find(stages, "Drop"));
    }

    @Test
    public void accompaniedCallIsAskedForAndSentWithTheVisit() {
        View d = step2("Sharma Kitchens", "PR1002", "Negotiation");
        pick(d, R.id.spn_yes_no, "Yes");
        // Picking Yes before a visit date exists is refused by a toast; fillStep2 then sets the
        // date and picks Yes again.
        assertEquals("Visit Date Required", ShadowToast.getTextOfLatestToast());
        fillStep2(d, "Yes");
        // No request has been made for this prospect, so the list of earlier requests is empty.
        assertEquals("List empty", answer());
        // the other sales staff, once each however often Yes was picked
        assertEquals(3, ((Spinner) d.findViewById(R.id.dia_spn_acc_by)).getAdapter().getCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("PR1002", text(d, R.id.dia_et_advpd_prospectcode));
        ((EditText) d.findViewById(R.id.dia_et_object_layout)).setText("Close the order");
        pick(d, R.id.dia_spn_role, "Sales Executive");
        pick(d, R.id.dia_spn_his_her_role, "Sales Manager");
        pick(d, R.id.dia_spn_acc_by, "Sunita Rao");
        click(d, R.id.Btn_Save);
        // One row in the grid after Btn_Save confirms the call was added before addgrid_save
        // closes the overlay.
        assertEquals(1, ((ListView) d.findViewById(R.id.lstaddtogird)).getAdapter().getCount());
        click(d, R.id.addgrid_save);
        click(d, R.id.btn_avtp_cont);
        View t = top(FragmentAddVisitProspectDetialsTwo.class).getView();
        assertEquals("Visit saved", save(t, R.id.btn_save));
        JsonObject visit = lastVisit();
        // A visit saved with an accompanied call is flagged "1" and carries the accompanying
        // manager's code.
        assertEquals("1", visit.get("Is_this_Acc_Call").getAsString());
        assertEquals("M2001", visit.get("mgr_code").getAsString());
        JsonObject call = lastRow("accompaniedVisits");
        assertEquals("PR1002", call.get("PROS_CODE").getAsString());
        assertEquals("M2001", call.get("mgr_code").getAsString());
        assertEquals("Close the order", call.get("OBJECTIVE").getAsString());
        assertEquals("Sales Manager", call.get("MGR_ROLE").getAsString());
        // No earlier request existed, so the call is stored as Unplanned; compare Planned in
        // accompaniedCallAlreadyAskedForIsShownAndSentAsPlanned.
        assertEquals("Unplanned", call.get("Type").getAsString());
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", call.get("Mobile_Entry_Address").getAsString());
    }

    @Test
    public void presentationProductsAreAddedAndRemoved() {
        step2("Sharma Kitchens", "PR1001", "Presentation");
        View p = top(FragmentPresentation.class).getView();
        ListView added = p.findViewById(R.id.presentationList);
        pick(p, R.id.spn_pr_type, "Kitchen");
        pick(p, R.id.spn_pr_one, "Drawer systems");
        pick(p, R.id.spn_pr_two, "Tandem boxes");
        pick(p, R.id.spn_pr_pro, "Tandem box 500 mm");
        click(p, R.id.btn_pr_add);
        // Back returns to the pickers so a second product can be chosen under the same type.
        click(p, R.id.btn_pr_back);
        pick(p, R.id.spn_pr_one, "Hinges");
        pick(p, R.id.spn_pr_two, "Clip hinges");
        pick(p, R.id.spn_pr_pro, "Clip hinge 110 degrees");
        click(p, R.id.btn_pr_add);
        assertEquals(2, added.getAdapter().getCount());
        // Tapping a row asks to remove it; yes() removes it, leaving the second product at
        // position 0.
        tap(added, 0);
        yes();
        assertEquals(1, added.getAdapter().getCount());
        assertEquals("Clip hinge 110 degrees", row(added, 0, R.id.pr_pn));
        click(p, R.id.btn_pr_se);
        // Saving removes the overlay, leaving step 2 as the last fragment.
        waitFor(() -> last() instanceof FragmentAddVisitProspectDetials);
        // what step 3 sends with the visit
        assertEquals("Kitchen", FragmentPresentation.arrayPlp.get(0).getType());
        assertEquals("Clip hinges", FragmentPresentation.arrayPlp.get(0).getTwo());
    }

    @Test
    public void proposalsAndOrdersOfTheProspectAreShown() {
        View d = step2("Sharma Kitchens", "PR1001", "Proposal Submission");
        View p = top(FragmentProposalSubmission.class).getView();
        ListView proposals = p.findViewById(R.id.list_re_one);
        waitFor(() -> proposals.getAdapter() != null);
        assertEquals(1, proposals.getAdapter().getCount());
        assertEquals("269040", row(proposals, 0, R.id.pr_gt));
        // Tapping the proposal loads its lines into the second list.
        tap(proposals, 0);
        ListView lines = p.findViewById(R.id.list_re_two);
        waitFor(() -> lines.getAdapter() != null);
        assertEquals("Soft-close drawer 450 mm", row(lines, 0, R.id.pr_in_pn));
        assertEquals("Clip hinge 110 degrees", row(lines, 1, R.id.pr_in_pn));
        click(p, R.id.sub_exit);
        yes();
        waitFor(() -> last() instanceof FragmentAddVisitProspectDetials);

        // The same step 2 view is reused, and picking Order lays the order overlay over it.
        pick(d, R.id.spn_advpd_spanco, "Order");
        View o = top(FragmentOrder.class).getView();
        ListView orders = o.findViewById(R.id.order_first_list);
        waitFor(() -> orders.getAdapter() != null);
        assertEquals("PRP-2025-011", row(orders, 0, R.id.et_ord_code));
        tap(orders, 0);
        ListView items = o.findViewById(R.id.order_first_second);
        waitFor(() -> items.getAdapter() != null);
        assertEquals("Soft-close drawer 450 mm", row(items, 0, R.id.et_ordtwo_name));
        assertEquals(1, items.getCount());
        // each order shows its own lines
        tap(orders, 1);
        assertEquals("Top-hung slider 80 kg", row(items, 0, R.id.et_ordtwo_name));
        click(o, R.id.o_save);
        yes();
        waitFor(() -> last() instanceof FragmentAddVisitProspectDetials);
    }

    @Test
    public void droppedProspectIsSavedWithItsReasonAndListedAsDropped() {
        View d = step2("Sharma Kitchens", "PR1001", "Drop");
        View p = top(FragmentDrop.class).getView();
        pick(p, R.id.spn_drop, "Project cancelled");
        ((EditText) p.findViewById(R.id.drop_remark)).setText("Client shelved the kitchen");
        ((RadioButton) p.findViewById(R.id.dlt)).setChecked(true);
        click(p, R.id.drop_drop);
        yes();
        waitFor(() -> last() instanceof FragmentAddVisitProspectDetials);
        fillStep2(d, "No");
        click(d, R.id.btn_avtp_cont);
        View t = top(FragmentAddVisitProspectDetialsTwo.class).getView();
        assertEquals("Visit saved", save(t, R.id.btn_save));
        JsonObject visit = lastVisit();
        assertEquals("Drop", visit.get("spanco").getAsString());
        assertEquals("Project cancelled", visit.get("drop_reason").getAsString());
        assertEquals("Client shelved the kitchen", visit.get("drop_remark").getAsString());
        assertEquals("Delete", visit.get("drop_status").getAsString());
        // OK opens a new visit, where the prospect is now among the dropped ones
        yes();
        View v = shown(main).getView();
        pick(v, R.id.spn_avp_ctype, "Drop");
        pick(v, R.id.spn_avp_cname, "Sharma Kitchens");
        Spinner prospects = v.findViewById(R.id.spn_avp_pcode);
        waitFor(() -> find(prospects, "PR1001") == 0);
        // Under the Drop type the customer has exactly this one prospect, the one just dropped.
        assertEquals(1, prospects.getAdapter().getCount());
    }

    @Test
    public void exitFromTheDropFormRecordsNoDrop() {
        View d = step2("Sharma Kitchens", "PR1001", "Drop");
        View p = top(FragmentDrop.class).getView();
        ((EditText) p.findViewById(R.id.drop_remark)).setText("Client shelved the kitchen");
        ((RadioButton) p.findViewById(R.id.dlt)).setChecked(true);
        click(p, R.id.drop_exit);
        yes();
        waitFor(() -> last() instanceof FragmentAddVisitProspectDetials);
        fillStep2(d, "No");
        click(d, R.id.btn_avtp_cont);
        assertEquals("Visit saved", save(top(FragmentAddVisitProspectDetialsTwo.class).getView(), R.id.btn_save));
        // The remark and radio choice were filled in but exit discarded them, so both are stored
        // empty.
        assertEquals("", lastVisit().get("drop_remark").getAsString());
        assertEquals("", lastVisit().get("drop_status").getAsString());
    }

    @Test
    public void savedVisitBecomesTheProspectsLastVisit() {
        View d = step2("Sharma Kitchens", "PR1002", "Negotiation");
        fillStep2(d, "No");
        click(d, R.id.btn_avtp_cont);
        View t = top(FragmentAddVisitProspectDetialsTwo.class).getView();
        pick(t, R.id.spn_advpd_antcomp, "Yes");
        pick(t, R.id.spn_advpd_brand, "Blum");
        ((EditText) t.findViewById(R.id.et_visit_comp)).setText("Kitchen World");
        // Each grid add takes the brand and company on screen; back clears the way for the next
        // pair.
        click(t, R.id.btn_addgrid);
        click(t, R.id.visit_back);
        pick(t, R.id.spn_advpd_brand, "Ebco");
        ((EditText) t.findViewById(R.id.et_visit_comp)).setText("Home Deco");
        click(t, R.id.btn_addgrid);
        ListView brands = t.findViewById(R.id.lstbrand);
        assertEquals(2, brands.getAdapter().getCount());
        // Tapping the second row and confirming removes it, so only the first competitor is sent.
        tap(brands, 1);
        yes();
        assertEquals(1, brands.getAdapter().getCount());
        assertEquals("Visit saved", save(t, R.id.visit_save));

        JsonObject visit = lastVisit();
        assertEquals("PR1002", visit.get("pros_code").getAsString());
        assertEquals(ymd(days(-1)), visit.get("visit_date").getAsString());
        // Stored in 12-hour form, while the reloaded step 1 shows the same time as "10:30:00".
        assertEquals("10:30 AM", visit.get("time_in").getAsString());
        assertEquals("Site demo", visit.get("convence_client").getAsString());
        // The competitors are stored as a JSON array, compared here as its serialized text.
        assertEquals("[{\"company\":\"Kitchen World\",\"brand\":\"Blum\"}]", visit.get("competitors").toString());
        // the device's location and the address the stand-in geocoder gives for it
        assertEquals("28.5672", visit.get("mobile_lat").getAsString());
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", visit.get("mobile_Entry_Address").getAsString());

        // OK on the saved message opens a new visit, where the same prospect now shows this visit
        // as its last.
        yes();
        View v = shown(main).getView();
        pick(v, R.id.spn_avp_ctype, "Open");
        pick(v, R.id.spn_avp_cname, "Sharma Kitchens");
        pick(v, R.id.spn_avp_pcode, "PR1002");
        waitFor(() -> text(v, R.id.et_avp_visitdate).equals(ymd(days(-1))));
        assertEquals("10:30:00", text(v, R.id.et_avp_visittimein));
        assertEquals("Negotiation", text(v, R.id.et_avp_spanco));
    }

    @Test
    public void backFromStep2KeepsTheChoicesOfStep1() {
        View v = step1("E1001", "pass1001", "Sharma Kitchens", "PR1002");
        waitFor(() -> text(v, R.id.et_avp_visitdate).equals("2025-02-03"));
        click(v, R.id.btncontinue);
        // Back from step 2 must return to step 1 with the earlier choices still selected, not a
        // fresh form.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof FragmentAddVisitProspect);
        View b = shown(main).getView();
        waitFor(() -> text(b, R.id.et_avp_visitdate).equals("2025-02-03"));
        assertEquals("Open", ((Spinner) b.findViewById(R.id.spn_avp_ctype)).getSelectedItem());
        assertEquals(1, ((Spinner) b.findViewById(R.id.spn_avp_cname)).getSelectedItemPosition());
        assertEquals("PR1002", ((Spinner) b.findViewById(R.id.spn_avp_pcode)).getSelectedItem());
    }

    @Test
    public void step1NeedsAProspectAndAFieldVisitNeedsAnAddedCustomer() {
        main = login("E1001", "pass1001");
        open(main, R.id.ll_smp);
        View v = open(main, R.id.ll_addvisit).getView();
        click(v, R.id.btncontinue);
        // Continue with nothing picked is refused by an alert.
        assertEquals("Prospect Code required", answer());

        // a customer not yet added (CPS_Status 0) can't have a field visit: Cancel starts the screen again
        pick(v, R.id.spn_avp_ctype, "Open");
        pick(v, R.id.spn_avp_cname, "Gupta Interiors");
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        // Cancel starts MainActivity again with the extra Co set to "Yes"; it is built separately
        // to check it reopens on step 1.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("Yes", again.getStringExtra("Co"));
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertTrue(shown(restarted) instanceof FragmentAddVisitProspect);

        // a tele call to it is fine
        pick(v, R.id.visit_type_ctype, "Tele Call");
        pick(v, R.id.spn_avp_ctype, "Open");
        pick(v, R.id.spn_avp_cname, "Gupta Interiors");
        pick(v, R.id.spn_avp_pcode, "PR1003");
        waitFor(() -> text(v, R.id.et_avp_visitdate).equals("2025-01-15"));

        // no server: the list's wait ends with the reason
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        // Reset first, so an older toast can't satisfy the contains check.
        ShadowToast.reset();
        pick(v, R.id.spn_avp_ctype, "Closed");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void step2RulesOnDatesTimesAndAnEmptyOrderList() throws InterruptedException {
        View d = step2("Sharma Kitchens", "PR1002", "Order");
        // The Order stage for PR1002 finds no orders, so its overlay reports an empty list and
        // closes.
        top(FragmentOrder.class);
        assertEquals("Order list is empty", answer());
        waitFor(() -> last() instanceof FragmentAddVisitProspectDetials);
        fillStep2(d, "No");

        Calendar beforeLast = Calendar.getInstance();
        // 1 February 2025 is before the last visit of 2025-02-03, so it fails the first rule.
        beforeLast.set(2025, Calendar.FEBRUARY, 1);
        // Each pair holds a date and the alert its Continue must raise: before the last visit,
        // tomorrow, and five days back.
        Object[][] dates = {{beforeLast, "Date Of Visit must be Greater than or Equal to Last Visit Date"},
                {days(1), "Future visit not allowed"}, {days(-5), "You can only enter for last two days"}};
        for (Object[] c : dates) {
            date(d, R.id.et_advpd_visit, (Calendar) c[0]);
            click(d, R.id.btn_avtp_cont);
            assertEquals(c[1], answer());
        }
        // today, with a time in still to come: this minute, whose seconds the check counts too; a minute
        // nearly over, or the day's last (no time out after it), is waited out
        while (LocalTime.now().getSecond() > 50 || LocalTime.now().isAfter(LocalTime.of(23, 58, 59))) Thread.sleep(1000);
        LocalTime now = LocalTime.now();
        date(d, R.id.et_advpd_visit, days(0));
        time(d, R.id.et_advpd_timein, now.getHour(), now.getMinute());
        // 23:59 keeps the time out after any time in, so only the time-in check can fail.
        time(d, R.id.et_advpd_timeout, 23, 59);
        click(d, R.id.btn_avtp_cont);
        assertEquals("Time in should not be greater than current time", ShadowToast.getTextOfLatestToast());

        date(d, R.id.et_advpd_visit, days(-1));
        time(d, R.id.et_advpd_timein, 11, 15);
        time(d, R.id.et_advpd_timeout, 10, 30);
        click(d, R.id.btn_avtp_cont);
        // Yesterday at 11:15 in and 10:30 out fails the ordering rule, and step 2 stays as the
        // last fragment.
        assertEquals("Time in must be less than time out", answer());
        assertTrue(last() instanceof FragmentAddVisitProspectDetials);
    }

    @Test
    public void accompaniedCallAlreadyAskedForIsShownAndSentAsPlanned() {
        JsonObject asked = new JsonObject();
        String[] fields = {"emp_code", "E1001", "visit_date", ymd(days(-1)), "pros_code", "PR1002", "accom_code", "ACP-17",
                "accompanied_code", "M2001", "my_role", "Sales Executive", "accom_role", "Sales Manager"};
        // The array holds key and value in turn, so the loop steps by two.
        for (int i = 0; i < fields.length; i += 2) asked.addProperty(fields[i], fields[i + 1]);
        // Inserted before step 2 opens, so the screen finds the earlier request for this prospect
        // and date.
        server.db.insert("accomProspect", asked);
        View d = step2("Sharma Kitchens", "PR1002", "Negotiation");
        fillStep2(d, "Yes");
        ListView table = d.findViewById(R.id.tablelist);
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
        assertEquals("ACP-17", row(table, 0, R.id.accomapined_code));
        // savebtn takes the listed request instead of a new one, so the call is stored with its
        // code and as Planned.
        click(d, R.id.savebtn);
        click(d, R.id.btn_avtp_cont);
        View t = top(FragmentAddVisitProspectDetialsTwo.class).getView();
        assertEquals("Visit saved", save(t, R.id.btn_save));
        JsonObject call = lastRow("accompaniedVisits");
        assertEquals("ACP-17", call.get("accomp_code").getAsString());
        assertEquals("Planned", call.get("Type").getAsString());
    }

    @Test
    public void saveIsHeldBackByMockLocationAppsAndRefusedOrLostWithoutAStore() {
        // a visit at this very time is already stored
        JsonObject earlier = server.db.first("visits", x -> x.get("pros_code").getAsString().equals("PR1002")).deepCopy();
        earlier.addProperty("visit_date", ymd(days(-1)));
        earlier.addProperty("time_in", "10:30 AM");
        server.db.insert("visits", earlier);
        View d = step2("Sharma Kitchens", "PR1002", "Negotiation");
        fillStep2(d, "No");
        click(d, R.id.btn_avtp_cont);
        View t = top(FragmentAddVisitProspectDetialsTwo.class).getView();
        // The count before the tries lets the end of the test show no row was added.
        int stored = server.db.table("visits").size();

        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.example.fakegps";
        // An installed package that requests ACCESS_MOCK_LOCATION is what the save checks for.
        fake.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        fake.applicationInfo.nonLocalizedLabel = "Fake GPS";
        shadowOf(app.getPackageManager()).installPackage(fake);
        click(t, R.id.btn_save);
        assertEquals("Please uninstall following suspicious apps to save this form [fake gps]", answer());
        // Removed again so the later save attempts are not blocked by it.
        shadowOf(app.getPackageManager()).deletePackage(fake.packageName);

        // the server can't be reached: the wait ends with the reason
        String domain = cmn.getDomain(app);
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        ShadowToast.reset();
        click(t, R.id.btn_save);
        yes();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // The progress dialog is gone after the failure, so the screen is not left waiting.
        assertTrue(settled());

        cmn.setPrefsData(app, "domain", domain);
        assertEquals("Visit already saved for this time", save(t, R.id.btn_save));
        // Neither the failed try nor the refused duplicate added a row.
        assertEquals(stored, server.db.table("visits").size());
    }

    // ---- the way to the screens

    /** logs in, opens SMP → Add visit and picks customer type, customer and prospect */
    View step1(String code, String pass, String customer, String prospect) {
        main = login(code, pass);
        open(main, R.id.ll_smp);
        View v = open(main, R.id.ll_addvisit).getView();
        pick(v, R.id.spn_avp_ctype, "Open");
        pick(v, R.id.spn_avp_cname, customer);
        pick(v, R.id.spn_avp_pcode, prospect);
        return v;
    }

    /** step 1 → Continue → step 2 with this stage */
    View step2(String customer, String prospect, String stage) {
        View v = step1("E1001", "pass1001", customer, prospect);
        // Any last-visit date means the prospect's data has loaded, so Continue carries it into
        // step 2.
        waitFor(() -> text(v, R.id.et_avp_visitdate).length() > 0);
        click(v, R.id.btncontinue);
        // Read after Continue, when the fragment on screen is step 2.
        View d = shown(main).getView();
        pick(d, R.id.spn_advpd_spanco, stage);
        return d;
    }

    /** the rest of step 2 for a visit yesterday 10:30-11:15 */
    static void fillStep2(View d, String accompanied) {
        EditText convince = d.findViewById(R.id.et_advpd_cc);
        // Text already present is kept; only an empty field is filled.
        if (convince.getText().length() == 0) convince.setText("Site demo");
        date(d, R.id.et_advpd_visit, days(-1));
        time(d, R.id.et_advpd_timein, 10, 30);
        time(d, R.id.et_advpd_timeout, 11, 15);
        // Filled only when enabled; a disabled field keeps what the screen put in it.
        if (d.findViewById(R.id.et_advpd_edo).isEnabled()) date(d, R.id.et_advpd_edo, days(7));
        pick(d, R.id.spn_advpd_nvt, "Field Visit");
        date(d, R.id.et_advpd_nvd, days(7));
        time(d, R.id.et_advpd_nvt, 15, 0);
        pick(d, R.id.spn_yes_no, accompanied);
    }

    /** the overlay added on top of step 2 */
    <T extends Fragment> T top(Class<T> type) {
        // Waits until the top fragment is of the given type, so the cast below can't fail.
        waitFor(() -> type.isInstance(last()));
        return type.cast(last());
    }

    Fragment last() {
        // Throws IndexOutOfBoundsException when the manager holds no fragments.
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /** step 3's Save: the confirmation, then the save's answer */
    static String save(View t, int button) {
        click(t, button);
        yes();
        return alert();
    }

    JsonObject lastVisit() {
        return lastRow("visits");
    }

    JsonObject lastRow(String table) {
        JsonArray all = server.db.table(table);
        // Takes the table's final element, so it relies on each insert appending.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    // ---- what a user does on these screens

    /** picks the spinner's item with this text, once the spinner holds it and nothing is loading */
    static void pick(View root, int id, String text) {
        Spinner s = root.findViewById(id);
        // Waiting before the pick lets a pending load fill the spinner; waiting after lets
        // whatever the pick starts land.
        waitFor(AddVisitTest::settled);
        select(s, () -> find(s, text));
        waitFor(AddVisitTest::settled);
    }

    static int find(Spinner s, String text) {
        Adapter a = s.getAdapter();
        // A null adapter ends the loop at once and gives -1.
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (text.equals(label(a.getItem(i)))) return i;
        return -1;
    }

    static String label(Object o) {
        // List items may be model objects, so each known type is compared by its display name.
        if (o instanceof AddVisitCustomerNamePojo) return ((AddVisitCustomerNamePojo) o).getName();
        if (o instanceof BranchCodeModel) return ((BranchCodeModel) o).getBRANCHNAME();
        if (o instanceof EMPModel) return ((EMPModel) o).getEMPNAME();
        if (o instanceof Accompained_model) return ((Accompained_model) o).getName();
        // Any other item compares by its string form, so plain string items match as themselves.
        return String.valueOf(o);
    }

    /** no progress dialog is up: the screen's background work has landed */
    static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing()) return false;
        return true;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a row's text, as shown when it is on the screen */
    static String row(ListView l, int i, int id) {
        waitFor(() -> true);
        // A row laid out on screen is read as shown; otherwise the adapter builds the row for
        // position i.
        return text(i < l.getChildCount() ? l.getChildAt(i) : l.getAdapter().getView(i, null, l), id);
    }

    static void tap(ListView l, int i) {
        // A fresh row view is passed, with i as both position and id, so the list's listener sees
        // a complete tap.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        waitFor(AddVisitTest::settled);
    }

    /** answers the latest alert with its positive button */
    static void yes() {
        alert();
        // Pressing the positive button runs the dialog's listener, as a user's OK would.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(AddVisitTest::settled);
    }

    /** the latest alert's message, then OK */
    static String answer() {
        // The message is read before OK, because whatever OK starts may put up a newer alert.
        String message = alert();
        yes();
        return message;
    }

    static Calendar days(int n) {
        Calendar c = Calendar.getInstance();
        // Calendar.DATE rolls across month and year ends, so days(-5) on the 2nd lands in the
        // previous month.
        c.add(Calendar.DATE, n);
        return c;
    }

    static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void date(View root, int id, Calendar c) {
        click(root, id);
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's zero-based month matches what updateDate expects.
        dlg.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the picker to close ensures the field is written before the next step reads
        // it.
        waitFor(() -> !dlg.isShowing());
    }

    static void time(View root, int id, int h, int m) {
        click(root, id);
        TimePickerDialog dlg = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are in 24-hour form, so 15 means 3 PM.
        dlg.updateTime(h, m);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dlg.isShowing());
    }
}
