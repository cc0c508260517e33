/*
 * Robolectric tests of the out-of-office (O3) module, driven as a user would drive them. Helpers
 * pick spinner items and dates, send simulated GPS fixes, and read alerts, toasts and list rows.
 * The test server's db is both the fixture and the place where submitted, updated or decided
 * requests are checked. The tests follow six jobs: a new request with per-reason validation,
 * viewing and modifying one's pending requests, a manager's approval or rejection, history
 * searched by employee and month, daily attendance, and leave deductions. Each screen loads in the
 * background behind a progress dialog, so many helpers wait on adapters or dialogs before reading.
 */
package DorviRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Out-of-office (O3) requests, their approval and history, daily attendance and leave deductions. */
public class O3Test extends AppTest {

    /**
     * Today's date in the yyyy-MM-dd pattern that the stored FromDate uses. Both this field and
     * thisMonth come from the device clock and the default locale, once per test instance.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /** the current month as the O3 screens send it, e.g. "Dec-2026" */
    private final String thisMonth = new SimpleDateFormat("MMM").format(new Date()) + "-" + Calendar.getInstance().get(Calendar.YEAR);

    // ---- helpers ----

    private static <T extends View> T find(Fragment f, int id) {
        // Casts the found view to whatever type the call site expects, so a wrong type fails with
        // ClassCastException at the caller. getView is null until the fragment has created its
        // view.
        return f.getView().findViewById(id);
    }

    /**
     * Reads a TextView's text by id. A wrong view type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** selects the spinner item showing this text and lets the selection fire */
    private static void pick(Spinner s, String item) {
        // once the screen's loads (each behind a progress dialog) have refilled the spinners
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        // Items are matched by the text their adapter view renders, not by the item object, and
        // the first match wins.
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (((TextView) s.getAdapter().getView(i, null, s)).getText().toString().equals(item)) {
                // The index is copied into an effectively final local so the lambda passed to
                // select can capture it.
                int at = i;
                select(s, () -> at);
                // the selection fires when the (shown) spinner lays out its new item
                waitFor(() -> s.getSelectedView() != null && ((TextView) s.getSelectedView()).getText().toString().equals(item));
                // waitFor is given a condition that already holds, so it is used only for its
                // waiting, giving work queued by the selection a turn before the caller goes on.
                waitFor(() -> true);
                return;
            }
        }
        // Reached only when no row matches after the wait. The message names the missing item.
        throw new AssertionError(item + " not offered");
    }

    /** opens the date field's picker and sets the date (month 0-based) */
    private static void pickDate(View field, int year, int month, int day) {
        // Unlike LeaveTest's pickDate, the month goes straight to DatePickerDialog and so is
        // 0-based: 10 is November and 11 is December.
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close rather than idling the looper, so the field has its new
        // date before the caller continues.
        waitFor(() -> !d.isShowing());
    }

    private static View row(ListView list, int i) {
        // Builds a new row view with a null convertView and does not wait. Callers first use list,
        // which waits for the rows.
        return list.getAdapter().getView(i, null, list);
    }

    /** the row of the list whose view id shows this text */
    private static View rowWith(ListView l, int id, String value) {
        // Scans the rows in order and returns a newly built view of the first row whose text under
        // id equals value, so of two matching rows the earlier is returned.
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (text(row(l, i), id).equals(value)) return row(l, i);
        throw new AssertionError(value + " not listed");
    }

    private static ListView list(Fragment f, int id, int rows) {
        ListView l = find(f, id);
        // Waits for exactly rows entries, not at least that many. A different count keeps the wait
        // unsatisfied, so the helper also checks the row count.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == rows);
        return l;
    }

    private static void ok() {
        // Presses the positive button of the newest AlertDialog. It then waits until the dialog is
        // gone, so the screen or alert that follows is read after the dismissal.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    private static String alertTitle() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here. Requiring a
        // non-empty title skips untitled alerts and waits for the titled one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() > 0);
        // The success messages of the approval screen are dialog titles, so the title is returned
        // rather than the message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String toast(String expected) {
        // The equality with expected is checked inside the wait, so a different toast keeps it
        // waiting. The returned text then always equals expected.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** the device reports its position to the listening screen */
    private void fix() {
        // Builds a GPS fix at fixed coordinates, stamped with the current time. Its latitude
        // reappears in the stored request.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5672);
        here.setLongitude(77.2436);
        here.setTime(System.currentTimeMillis());
        // simulateLocation on the shadow LocationManager passes the fix to the registered
        // listeners. The form must therefore be open and listening before fix is called.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        // waitFor is given a condition that already holds, so it is used only for its waiting,
        // letting the screen handle the delivered fix.
        waitFor(() -> true);
    }

    /** the O3 form once its department, reasons and times have loaded */
    private static FragmentOOO form(MainActivity main) {
        Fragment f = shown(main);
        // Asserts the type before waiting, so a wrong screen fails at once instead of waiting on
        // ids it lacks.
        assertTrue(f instanceof FragmentOOO);
        Spinner reason = find(f, R.id.spn_o3rqst_reason), to = find(f, R.id.spn_o3rqst_totime);
        // The form counts as ready when both spinners have adapters, the to-time list has entries,
        // and the department field has text.
        waitFor(() -> reason.getAdapter() != null && to.getAdapter() != null && to.getAdapter().getCount() > 0
                && !((TextView) find(f, R.id.et_o3rqst_dept)).getText().toString().isEmpty());
        return (FragmentOOO) f;
    }

    private FragmentOOO drawerForm(MainActivity main) {
        // Opening from the drawer builds a new form each time. The modify tests rely on this to
        // get a form in submit mode.
        open(main, R.id.ll_ooo);
        return form(main);
    }

    private static Fragment tab(MainActivity main, Fragment from, int id) {
        // Clicks a tab or tile on the given fragment and returns whatever fragment is shown
        // afterwards. Callers assert its type.
        click(from.getView(), id);
        return shown(main);
    }

    /** own pending requests, reached as an employee outside sales does: HRMS, then O3 */
    private static Fragment pendingList(MainActivity main) {
        // The HRMS tile ll_oooscroll leads to the employee's own pending list.
        Fragment hrms = open(main, R.id.ll_hrms);
        return tab(main, hrms, R.id.ll_oooscroll);
    }

    private List<JsonObject> requests() {
        // Every stored O3 request in table order. The tests read the newest submission as the last
        // element.
        return server.db.rows("o3Requests", o -> true);
    }

    private JsonObject request(String id) {
        // Finds a request by its AttendanceId string. Only 1 and 2 are looked up here.
        return server.db.first("o3Requests", o -> o.get("AttendanceId").getAsString().equals(id));
    }

    /**
     * Sets text directly on the EditText, with no click or focus, so only text-change listeners
     * see it.
     */
    private void typeIn(Fragment f, int id, String value) {
        ((EditText) find(f, id)).setText(value);
    }

    // ---- job 1: a new O3 request ----

    @Test
    public void employeeSubmitsAClientVisitAndSeesItPending() {
        // E1001's department is Sales and its reporting code is M2001, as the form and the stored
        // RepTo show.
        MainActivity main = login("E1001", "pass1001");
        FragmentOOO f = drawerForm(main);
        assertEquals("Sales", text(f.getView(), R.id.et_o3rqst_dept));
        // A new form hides the update button and offers only submit.
        assertEquals(View.GONE, find(f, R.id.btn_o3rqst_update).getVisibility());
        pick(find(f, R.id.spn_o3rqst_reason), "Client Visit");
        pick(find(f, R.id.spn_o3rqst_client), "Sharma Kitchens");
        // Both dates are today, taken from Calendar fields whose month is already 0-based, which
        // matches this pickDate.
        Calendar c = Calendar.getInstance();
        pickDate(find(f, R.id.et_o3rqst_fromdate), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pickDate(find(f, R.id.et_o3rqst_todate), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pick(find(f, R.id.spn_o3rqst_fromtime), "09:30 AM");
        pick(find(f, R.id.spn_o3rqst_totime), "06:00 PM");
        typeIn(f, R.id.et_o3rqst_remark, "Quarterly order review");
        // The fix is sent last, after every field, and the stored Lat shows the form kept it.
        fix();
        click(f.getView(), R.id.btn_o3rqst_submit);

        // The stored row is read while the success alert is still open, before it is confirmed.
        assertEquals("O3 request submitted successfully", alert());
        // The last stored request shows the client code looked up from the picked client name, the
        // reporting officer, TypeId 1 and status Pending.
        JsonObject saved = requests().get(requests().size() - 1);
        assertEquals("E1001", saved.get("EmpCode").getAsString());
        assertEquals("M2001", saved.get("RepTo").getAsString());
        assertEquals("1", saved.get("TypeId").getAsString());
        assertEquals("Sharma Kitchens", saved.get("ClientName").getAsString());
        assertEquals("CPS1001", saved.get("ClientCode").getAsString());
        assertEquals(today, saved.get("FromDate").getAsString());
        assertEquals("09:30 AM", saved.get("FromTime").getAsString());
        assertEquals("28.5672", saved.get("Lat").getAsString());
        assertEquals("Pending", saved.get("Status").getAsString());

        // Confirming the alert moves to the O3 view list, whose single row joins the date and the
        // from-time with a space.
        ok();
        Fragment view = shown(main);
        assertTrue(view instanceof FragmentOOOView);
        View r = row(list(view, R.id.ooo_request_list, 1), 0);
        assertEquals("Client Visit", text(r, R.id.ooo_view_main_rsn));
        assertEquals(today + " 09:30 AM", text(r, R.id.ooo_view_main_fd));
        assertEquals("Quarterly order review", text(r, R.id.ooo_view_main_rem));
    }

    @Test
    public void eachReasonAsksForItsOwnFieldsBeforeAnyCall() {
        MainActivity main = login("E1001", "pass1001");
        FragmentOOO f = drawerForm(main);
        // Counted before any submit, so the final count proves that nothing reached the server
        // while validation failed.
        int before = requests().size();
        // Kept because later submits use performClick on this view directly instead of the click
        // helper.
        View submit = find(f, R.id.btn_o3rqst_submit);
        // With no dates given, the from-date check fires first, before any reason-specific field.
        click(f.getView(), R.id.btn_o3rqst_submit);
        assertEquals("Please Enter From Date", toast("Please Enter From Date"));
        Calendar c = Calendar.getInstance();
        pickDate(find(f, R.id.et_o3rqst_fromdate), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pickDate(find(f, R.id.et_o3rqst_todate), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // Visit - Consultant shows a free-text field and needs a contact person before anything is
        // sent.
        pick(find(f, R.id.spn_o3rqst_reason), "Visit - Consultant");
        assertEquals(View.VISIBLE, find(f, R.id.et_o3rqst_reason).getVisibility());
        submit.performClick();
        assertEquals("Please Enter Contact Person", toast("Please Enter Contact Person"));

        // Client Visit with the Other client shows a name field that must be filled.
        pick(find(f, R.id.spn_o3rqst_reason), "Client Visit");
        pick(find(f, R.id.spn_o3rqst_client), "Other");
        assertEquals(View.VISIBLE, find(f, R.id.et_other_client_name).getVisibility());
        submit.performClick();
        assertEquals("Please Enter Other Client Name", toast("Please Enter Other Client Name"));

        // Site Visit / Client Visit brings a purpose spinner whose Other choice needs the
        // other-purpose text.
        pick(find(f, R.id.spn_o3rqst_reason), "Site Visit / Client Visit");
        pick(find(f, R.id.spnpurpose), "Other");
        assertEquals(View.VISIBLE, find(f, R.id.other_purpose).getVisibility());
        submit.performClick();
        assertEquals("Please Enter Other Purpose", toast("Please Enter Other Purpose"));

        // For Travel the other destination is asked for first, and the remark only once that is
        // typed.
        pick(find(f, R.id.spn_o3rqst_reason), "Travel");
        pick(find(f, R.id.spn_o3rqst_floc), "New Delhi");
        pick(find(f, R.id.spn_o3rqst_tloc), "Other");
        submit.performClick();
        assertEquals("Please Enter Other To Location", toast("Please Enter Other To Location"));
        typeIn(f, R.id.other_to_loc, "Jaipur");
        submit.performClick();
        assertEquals("Please Enter Remark", toast("Please Enter Remark"));
        // a given other start does not excuse an empty other destination
        pick(find(f, R.id.spn_o3rqst_floc), "Other");
        // The start is now Other with its text filled, and the destination text is emptied to show
        // that the start's text does not cover it.
        typeIn(f, R.id.other_from_loc, "Agra");
        typeIn(f, R.id.other_to_loc, "");
        submit.performClick();
        assertEquals("Please Enter Other To Location", toast("Please Enter Other To Location"));
        // The start goes back to a listed place and the destination is typed again, leaving only
        // the remark missing. The count confirms nothing was sent.
        pick(find(f, R.id.spn_o3rqst_floc), "New Delhi");
        typeIn(f, R.id.other_to_loc, "Jaipur");
        assertEquals(before, requests().size());

        // with every field given, the travel is stored with its free-text destination
        typeIn(f, R.id.et_o3rqst_remark, "Dealer meet");
        // The fix comes after the last field, just before the submit.
        fix();
        submit.performClick();
        assertEquals("O3 request submitted successfully", alert());
        JsonObject saved = requests().get(requests().size() - 1);
        // ToLoc stores the literal Other, while the typed destination goes to OtherToLoc.
        assertEquals("New Delhi", saved.get("FromLoc").getAsString());
        assertEquals("Other", saved.get("ToLoc").getAsString());
        assertEquals("Jaipur", saved.get("OtherToLoc").getAsString());
    }

    @Test
    public void datesOutOfOrderOrNoLocationFixAreRefusedOnTheDevice() {
        MainActivity main = login("E1001", "pass1001");
        FragmentOOO f = drawerForm(main);
        int before = requests().size();
        pick(find(f, R.id.spn_o3rqst_reason), "Training");
        // Month 10 is November. The to-date one day before the from-date is caught on the device
        // before any call.
        pickDate(find(f, R.id.et_o3rqst_fromdate), 2026, 10, 10);
        pickDate(find(f, R.id.et_o3rqst_todate), 2026, 10, 9);
        typeIn(f, R.id.et_o3rqst_remark, "Excel course");
        fix();
        click(f.getView(), R.id.btn_o3rqst_submit);
        assertEquals("To Date is not less than From Date", toast("To Date is not less than From Date"));

        // a form opened while the device has no position yet
        open(main, R.id.ll_dash);
        // Moving to the dashboard and back builds a new form. fix is not called for it, so submit
        // stops on the location check.
        f = drawerForm(main);
        pick(find(f, R.id.spn_o3rqst_reason), "Training");
        pickDate(find(f, R.id.et_o3rqst_fromdate), 2026, 10, 9);
        pickDate(find(f, R.id.et_o3rqst_todate), 2026, 10, 10);
        typeIn(f, R.id.et_o3rqst_remark, "Excel course");
        click(f.getView(), R.id.btn_o3rqst_submit);
        assertEquals("Please Select Current Location", toast("Please Select Current Location"));
        // Neither refused attempt added a request.
        assertEquals(before, requests().size());
    }

    @Test
    public void aDepartmentNameWithSpacesStillGetsItsReasons() {
        // The employee's department and the Bank Work reason are both renamed to a name with
        // spaces. A successful pick is the test's assertion that the reasons loaded for it.
        server.db.employee("A6001").addProperty("DepttName", "Accounts and Finance");
        server.db.first("o3Reasons", t -> t.get("Description").getAsString().equals("Bank Work")).addProperty("Deptt", "Accounts and Finance");
        FragmentOOO f = drawerForm(login("A6001", "pass6001"));
        assertEquals("Accounts and Finance", text(f.getView(), R.id.et_o3rqst_dept));
        pick(find(f, R.id.spn_o3rqst_reason), "Bank Work");
    }

    // ---- job 2: own pending requests, their details and Modify ----

    @Test
    public void employeeViewsAndModifiesAPendingRequest() {
        // A6001 has one seeded pending request, id 1, for Bank Work.
        MainActivity main = login("A6001", "pass6001");
        Fragment view = pendingList(main);
        ListView l = list(view, R.id.ooo_request_list, 1);
        View r = row(l, 0);
        assertEquals("Bank Work", text(r, R.id.ooo_view_main_rsn));
        assertEquals("2026-12-16 09:30 AM", text(r, R.id.ooo_view_main_fd));

        // The view button opens a details dialog with the reporting officer and the remark.
        r.findViewById(R.id.ooo_view).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Vikram Singh", ((TextView) d.findViewById(R.id.report)).getText().toString());
        assertEquals("Deposit the month's cheques", ((TextView) d.findViewById(R.id.cp)).getText().toString());
        // a request without client, locations or purpose hides those lines
        for (int id : new int[]{R.id.cc, R.id.fl, R.id.tl, R.id.vp, R.id.other_client_nm})
            assertEquals(View.GONE, d.findViewById(id).getVisibility());
        // The cross closes the details dialog before Modify is pressed on the same row view.
        d.findViewById(R.id.img_cross).performClick();

        // Modify replaces the list with the form, filled from this request in update mode.
        r.findViewById(R.id.ooo_modi).performClick();
        waitFor(() -> shown(main) instanceof FragmentOOO);
        FragmentOOO f = form(main);
        // Waits for both the update button and the stored reason being selected, because the
        // spinner is set only after its items load.
        waitFor(() -> find(f, R.id.btn_o3rqst_update).getVisibility() == View.VISIBLE
                && "Bank Work".equals(((Spinner) find(f, R.id.spn_o3rqst_reason)).getSelectedItem()));
        assertEquals(View.GONE, find(f, R.id.btn_o3rqst_submit).getVisibility());
        assertEquals("2026-12-16", text(f.getView(), R.id.et_o3rqst_fromdate));
        assertEquals("Deposit the month's cheques", text(f.getView(), R.id.et_o3rqst_remark));
        assertEquals("09:30 AM", ((Spinner) find(f, R.id.spn_o3rqst_fromtime)).getSelectedItem());

        typeIn(f, R.id.et_o3rqst_remark, "Deposit cheques and collect statements");
        pick(find(f, R.id.spn_o3rqst_totime), "06:00 PM");
        // An update edits request 1 in place: the count stays at two and the status stays Pending.
        click(f.getView(), R.id.btn_o3rqst_update);
        assertEquals("O3 request updated successfully", alert());
        assertEquals(2, requests().size());
        JsonObject saved = request("1");
        assertEquals("Deposit cheques and collect statements", saved.get("Remark").getAsString());
        assertEquals("06:00 PM", saved.get("ToTime").getAsString());
        assertEquals("Pending", saved.get("Status").getAsString());

        // After the alert the list reloads and shows the new remark.
        ok();
        assertEquals("Deposit cheques and collect statements", text(row(list(shown(main), R.id.ooo_request_list, 1), 0), R.id.ooo_view_main_rem));
    }

    @Test
    public void aFormOpenedAfterModifyIsANewRequest() {
        MainActivity main = login("A6001", "pass6001");
        View r = row(list(pendingList(main), R.id.ooo_request_list, 1), 0);
        r.findViewById(R.id.ooo_modi).performClick();
        waitFor(() -> shown(main) instanceof FragmentOOO);
        FragmentOOO modify = form(main);
        waitFor(() -> find(modify, R.id.btn_o3rqst_update).getVisibility() == View.VISIBLE);

        // A form opened from the drawer after a Modify starts empty and in submit mode.
        FragmentOOO f = drawerForm(main);
        assertEquals(View.VISIBLE, find(f, R.id.btn_o3rqst_submit).getVisibility());
        assertEquals(View.GONE, find(f, R.id.btn_o3rqst_update).getVisibility());
        assertEquals("", text(f.getView(), R.id.et_o3rqst_remark));
        pick(find(f, R.id.spn_o3rqst_reason), "Visit - Vendor");
        // Visit - Vendor's free-text field is stored as ContactPerson.
        typeIn(f, R.id.et_o3rqst_reason, "Mr. Bansal");
        Calendar c = Calendar.getInstance();
        pickDate(find(f, R.id.et_o3rqst_fromdate), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pickDate(find(f, R.id.et_o3rqst_todate), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        typeIn(f, R.id.et_o3rqst_remark, "Rates for paper");
        fix();
        click(f.getView(), R.id.btn_o3rqst_submit);
        assertEquals("O3 request submitted successfully", alert());
        // The submit adds a third request and leaves request 1's remark as it was.
        assertEquals(3, requests().size());
        assertEquals("Deposit the month's cheques", request("1").get("Remark").getAsString());
        assertEquals("Mr. Bansal", requests().get(2).get("ContactPerson").getAsString());
    }

    @Test
    public void serverRefusesAnUpdateOfADecidedOrBackwardRequest() {
        MainActivity main = login("A6001", "pass6001");
        View r = row(list(pendingList(main), R.id.ooo_request_list, 1), 0);
        r.findViewById(R.id.ooo_modi).performClick();
        waitFor(() -> shown(main) instanceof FragmentOOO);
        FragmentOOO f = form(main);
        waitFor(() -> find(f, R.id.btn_o3rqst_update).getVisibility() == View.VISIBLE
                && "Bank Work".equals(((Spinner) find(f, R.id.spn_o3rqst_reason)).getSelectedItem()));

        // an update is not checked on the device: the server refuses a to-date before the from-date
        pickDate(find(f, R.id.et_o3rqst_todate), 2026, 11, 1);
        // Month 11 is December, and the chosen day falls before the request's from-date. The
        // server's refusal comes back as an alert and the stored ToDate stays unchanged.
        click(f.getView(), R.id.btn_o3rqst_update);
        assertEquals("To Date is not less than From Date", alert());
        ok();
        assertEquals("2026-12-16", request("1").get("ToDate").getAsString());

        // the manager decided meanwhile
        request("1").addProperty("Status", "Approved");
        // The status is changed in the db after the form loaded. The next update is refused, and
        // the form stays shown.
        pickDate(find(f, R.id.et_o3rqst_todate), 2026, 11, 17);
        click(f.getView(), R.id.btn_o3rqst_update);
        assertEquals("This O3 request is already Approved", alert());
        assertEquals("2026-12-16", request("1").get("ToDate").getAsString());
        assertTrue(shown(main) instanceof FragmentOOO);
    }

    // ---- job 3: the manager approves or rejects ----

    private Fragment managerList(MainActivity main, int rows) {
        // The reporting tab is reached from a new O3 form.
        Fragment f = tab(main, drawerForm(main), R.id.ll_reporting);
        assertTrue(f instanceof FragmentReportingIncharge);
        // The wait for rows is skipped when none are expected, since an empty list answers with an
        // alert instead.
        if (rows > 0) list(f, R.id.leavelist, rows);
        return f;
    }

    private static Dialog decide(Fragment f, int button, String remark) {
        // Always acts on row 0. It presses the given button, fills the remark dialog and presses
        // Yes, and the dialog is returned so callers can check whether it stayed open.
        row(find(f, R.id.leavelist), 0).findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.remark)).setText(remark);
        d.findViewById(R.id.btn_Yes).performClick();
        return d;
    }

    @Test
    public void managerApprovesAndTheRequestMovesToHistory() {
        // A6002 is A6001's reporting officer, so request 1 is its one pending row.
        MainActivity mgr = login("A6002", "pass6002");
        Fragment f = managerList(mgr, 1);
        View r = row(find(f, R.id.leavelist), 0);
        assertEquals("A6001", text(r, R.id.empcode));
        assertEquals("Bank Work", text(r, R.id.reason));

        decide(f, R.id.btnApprove, "Go ahead");
        assertEquals("Approved Successfully", alertTitle());
        // The approval writes both the status and the remark into the stored request.
        assertEquals("Approved", request("1").get("Status").getAsString());
        assertEquals("Go ahead", request("1").get("AprvdRemark").getAsString());
        ok();
        // the reloaded list has nothing pending
        assertEquals("No Data Found", alert());
        assertEquals(0, ((ListView) find(shown(mgr), R.id.leavelist)).getAdapter().getCount());

        // The employee's pending list is now empty. The request shows among two history rows,
        // found by reason rather than position.
        MainActivity emp = login("A6001", "pass6001");
        Fragment pending = pendingList(emp);
        assertEquals("List empty", alert());
        ok();
        Fragment history = tab(emp, pending, R.id.ll_history);
        ListView l = list(history, R.id.hisory_list, 2);
        View h = rowWith(l, R.id.reason, "Bank Work");
        assertEquals("Approved", text(h, R.id.hst_status));
        assertEquals("Go ahead", text(h, R.id.hst_appremrk));
    }

    @Test
    public void rejectNeedsARemarkAndOnlyTheServersYesIsASuccess() {
        MainActivity mgr = login("A6002", "pass6002");
        Fragment f = managerList(mgr, 1);

        // An empty remark keeps the dialog open with a toast. It is then dismissed by hand, so the
        // next decide opens a new one.
        Dialog d = decide(f, R.id.btnReject, "");
        assertEquals("Please enter remark", toast("Please enter remark"));
        assertTrue(d.isShowing());
        d.dismiss();

        // decided by someone else meanwhile: the server's message
        request("1").addProperty("Status", "Approved");
        // While the db says Approved the server refuses, and its message is shown as a toast. The
        // status is then set back to Pending.
        decide(f, R.id.btnReject, "Not now");
        assertEquals("This O3 request is already Approved", toast("This O3 request is already Approved"));
        request("1").addProperty("Status", "Pending");

        // no answer at all is no success
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        // The domain now points at a port nothing answers on this test's server.
        decide(f, R.id.btnReject, "Not now");
        // Waits for the progress dialog to close. It then requires that no titled alert is
        // showing, since a titled alert is how success is reported here.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing()
                || shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() == 0);
        assertEquals("Pending", request("1").get("Status").getAsString());
        // Points the domain back at the test server's port, so the last reject reaches it.
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:" + server.port() + "/");

        decide(f, R.id.btnReject, "Not now");
        assertEquals("Rejected Successfully", alertTitle());
        assertEquals("Rejected", request("1").get("Status").getAsString());
        assertEquals("Not now", request("1").get("AprvdRemark").getAsString());
    }

    // ---- job 4: history, searched by employee and month ----

    @Test
    public void managerSearchesAReporteesHistoryByMonth() {
        // one decided and one pending request of this month
        for (String id : new String[]{"1", "2"}) {
            // Both requests are moved to today, so they fall in this month's search.
            request(id).addProperty("FromDate", today);
            request(id).addProperty("ToDate", today);
        }
        MainActivity mgr = login("A6002", "pass6002");
        Fragment h = tab(mgr, drawerForm(mgr), R.id.ll_history);
        assertTrue(h instanceof FragmentHistory);
        // the manager's own history is empty
        assertEquals("List empty", alert());
        ok();

        click(h.getView(), R.id.search_his);
        assertEquals(View.VISIBLE, find(h, R.id.ll_his_search).getVisibility());
        // The employee spinner lists reportees by name, and the month spinner uses the same form
        // as thisMonth.
        pick(find(h, R.id.spin_decuction), "Kiran Shah");
        pick(find(h, R.id.spin_month), thisMonth);
        click(h.getView(), R.id.dr_search);
        // Only one of the two requests comes back: the decided Visit - Vendor one, not the pending
        // Bank Work one. Its FromDate is shown with a midnight time appended.
        View r = row(list(h, R.id.hisory_list, 1), 0);
        assertEquals("A6001", text(r, R.id.hist_code));
        assertEquals("Visit - Vendor", text(r, R.id.reason));
        assertEquals("Approved", text(r, R.id.hst_status));
        assertEquals(today + " 00:00:00", text(r, R.id.hst_frmdate));
        assertEquals("OK", text(r, R.id.hst_appremrk));

        click(h.getView(), R.id.search_his);
        // Searching for the manager's own name returns nothing and empties the list.
        pick(find(h, R.id.spin_decuction), "Vikram Singh");
        click(h.getView(), R.id.dr_search);
        assertEquals("List empty", alert());
        assertEquals(0, ((ListView) find(h, R.id.hisory_list)).getAdapter().getCount());
    }

    // ---- job 5: daily attendance ----

    @Test
    public void managerReadsAReporteesAttendanceForAMonth() {
        // M2001 is E1001's reporting code, so the attendance search offers E1001 by name.
        MainActivity mgr = login("M2001", "pass2001");
        Fragment a = tab(mgr, drawerForm(mgr), R.id.ll_dailyatt);
        assertTrue(a instanceof FragmentDailyAttendenceList);
        click(a.getView(), R.id.search_his);
        pick(find(a, R.id.spin_decuction_name), "Ravi Kumar");
        // Month 10 is November. The field then shows only the month and year, whatever day is
        // picked.
        pickDate(find(a, R.id.et_dlyat_month), 2026, 10, 15);
        assertEquals("Nov-2026", text(a.getView(), R.id.et_dlyat_month));
        click(a.getView(), R.id.btn_dlyat_search);

        // That month holds two records: a full day with its in-time, and a half day with a
        // deduction of 0.5.
        ListView l = list(a, R.id.attendencelist, 2);
        View first = row(l, 0), second = row(l, 1);
        assertEquals("Ravi Kumar", text(first, R.id.et_dlyat_name));
        assertEquals("2026-11-02", text(first, R.id.et_dlyat_date));
        assertEquals("09:30", text(first, R.id.et_dlyat_inttime));
        assertEquals("Full Day", text(first, R.id.et_dlyat_wrkstatus));
        assertEquals("0.5", text(second, R.id.et_dlyat_deduction));
        assertEquals("Half Day", text(second, R.id.et_dlyat_wrkstatus));
    }

    @Test
    public void attendanceNeedsAMonthAndTellsAnEmptyMonthFromARefusal() {
        MainActivity main = login("E1001", "pass1001");
        Fragment a = tab(main, drawerForm(main), R.id.ll_dailyatt);
        click(a.getView(), R.id.search_his);
        pick(find(a, R.id.spin_decuction_name), "Ravi Kumar");
        // Searching before any month is set toasts and sends nothing.
        click(a.getView(), R.id.btn_dlyat_search);
        assertEquals("Please enter month", toast("Please enter month"));

        pickDate(find(a, R.id.et_dlyat_month), 2026, 10, 1);
        click(a.getView(), R.id.btn_dlyat_search);
        list(a, R.id.attendencelist, 2);

        // a month without records empties the list
        click(a.getView(), R.id.search_his);
        // Month 9 is October, which has no records. The answer is a toast and an emptied adapter,
        // distinct from the refusal below.
        pickDate(find(a, R.id.et_dlyat_month), 2026, 9, 1);
        click(a.getView(), R.id.btn_dlyat_search);
        assertEquals("Data Not Found", toast("Data Not Found"));
        list(a, R.id.attendencelist, 0);

        // the server turns the call down
        server.db.employee("E1001").addProperty("EmpPass", "changed");
        // With the stored password changed, the server turns the next call down, and the same
        // search gets the not-responding toast.
        click(a.getView(), R.id.btn_dlyat_search);
        assertEquals("Server not responding! Please try again later.", toast("Server not responding! Please try again later."));
    }

    // ---- job 6: leave deductions ----

    @Test
    public void managerSeesOwnThenAReporteesDeductions() {
        // Every deduction is moved into the current month so a search for thisMonth finds them.
        for (JsonObject l : server.db.rows("leaveDeductions", l -> true))
            l.addProperty("ForMonth", thisMonth);
        MainActivity mgr = login("A6002", "pass6002");
        // The deductions tab is reached from the manager's reporting list, which must first show
        // its one pending row.
        Fragment d = tab(mgr, managerList(mgr, 1), R.id.ll_deduc);
        assertTrue(d instanceof FragmentLeaveDeduction);
        // nothing deducted from the manager this month
        assertEquals("List empty", alert());
        ok();

        click(d.getView(), R.id.search_his);
        pick(find(d, R.id.spin_decuction), "Kiran Shah");
        pick(find(d, R.id.spin_month), thisMonth);
        click(d.getView(), R.id.dr_search);
        // Two deductions come back for the reportee, and the CL row is found by code because their
        // order is not checked.
        ListView l = list(d, R.id.leavelist, 2);
        View r = rowWith(l, R.id.dr_leave_code, "CL");
        assertEquals("Kiran Shah", text(r, R.id.dr_name));
        assertEquals("Casual Leave", text(r, R.id.dr_leave_type));
        assertEquals(thisMonth, text(r, R.id.dr_ondate));
        // Remaining leave is shown as decimal text, so six shows as 6.0.
        assertEquals("6.0", text(r, R.id.dr_remaining_leave));
        assertEquals("2026-12-15", text(r, R.id.dr_deduction_date));
    }

    @Test
    public void ownDeductionsLoadForTheMonthAndARefusalIsTold() {
        // Only E1001's deductions are moved into this month.
        for (JsonObject l : server.db.rows("leaveDeductions", l -> l.get("EmployeeCode").getAsString().equals("E1001")))
            l.addProperty("ForMonth", thisMonth);
        MainActivity main = login("E1001", "pass1001");
        // E1001's O3 request tab answers with the List empty alert. After it is confirmed, the
        // deductions tab loads the employee's own single row without a search.
        Fragment v = tab(main, drawerForm(main), R.id.ll_orequest);
        assertEquals("List empty", alert());
        ok();
        Fragment d = tab(main, v, R.id.ll_deduc);
        View r = row(list(d, R.id.leavelist, 1), 0);
        assertEquals("E1001", text(r, R.id.dr_emp_code));
        assertEquals("7.5", text(r, R.id.dr_remaining_leave));

        // With the password changed the search is refused. Here the message comes as an alert,
        // whereas the attendance screen shows a toast.
        server.db.employee("E1001").addProperty("EmpPass", "changed");
        click(d.getView(), R.id.search_his);
        click(d.getView(), R.id.dr_search);
        assertEquals("Server not responding! Please try again later.", alert());
    }
}
