/*
 * Drives the accompanied-call screens of the SMP section through a logged-in MainActivity by
 * tapping views, filling date and time pickers and answering dialogs, then checks what the screens
 * show and which rows the server's db holds afterwards. smpTile and smpScreen reach a tile's
 * screen. prospectForm and suspectForm also wait until their spinners, fields and lists have
 * loaded, so no assertion races a pending load. To force a refusal, a test renames the key of a
 * stored row, either inline or through refusedWhileMoved, and then restores it so the next step
 * finds the row again.
 */
package ObneTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

/** The accompanied-call screens, from the SMP dashboard, against the stand-in server. */
public class AccompaniedTest extends AppTest {

    /** logs in, opens SMP from the drawer and taps one of its tiles; the screen shown */
    private View smpTile(String code, String pass, int tile) {
        // The view returned is the one on screen after the tile's click, not the SMP menu that
        // held the tile.
        return smpScreen(login(code, pass), tile);
    }

    private static View smpScreen(MainActivity main, int tile) {
        open(main, R.id.ll_smp);
        click(shown(main).getView(), tile);
        // shown(main) is read again because the tile's click replaces the fragment on screen;
        // reusing the earlier view would hand back the menu.
        return shown(main).getView();
    }

    private static String text(View root, int id) {
        // Casting to TextView also covers EditText fields, since EditText extends TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A spinner whose list has not arrived has no selected item, so this works as a readiness test
     * for waitFor: it is true only when every given spinner holds a selection, and true at once
     * when no ids are passed.
     */
    private static boolean loaded(View root, int... spinners) {
        for (int id : spinners)
            if (((Spinner) root.findViewById(id)).getSelectedItem() == null) return false;
        return true;
    }

    private static void pickDate(View root, int field, Calendar day) {
        click(root, field);
        // The cast assumes the field's click opened a date picker; any other dialog as the latest
        // one throws ClassCastException here.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the value passes through
        // unchanged.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ok(d);
    }

    private static void pickTime(View root, int field, int hour, int minute) {
        click(root, field);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form; 15 and 30 here are later stored as "03:30 PM".
        d.updateTime(hour, minute);
        ok(d);
    }

    /** presses a dialog's positive button and lets its answer run */
    private static void ok(Dialog d) {
        // android.R.id.button1 is the platform's positive-button id in alert layouts; clicking it
        // through the decor view runs the dialog's listener as a user tap would.
        click(d.getWindow().getDecorView(), android.R.id.button1);
    }

    /** the 5th of next month: ahead of today, with a one-digit day */
    private static Calendar nextFifth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // The day is set after the month is added, so a clamp such as 31 January plus one month
        // landing on 28 February is overridden and the result is always the 5th.
        c.set(Calendar.DAY_OF_MONTH, 5);
        return c;
    }

    private static String ymd(Calendar c) {
        // The pattern zero-pads, so the 5th formats as "-05", the form the screens and the stored
        // rows are compared in.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** answers the latest confirmation with its positive button */
    private static void yes() {
        ok(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** the prospect request form, once its lists and the last visit have loaded */
    private static View prospectForm(MainActivity main) {
        open(main, R.id.ll_smp);
        click(shown(main).getView(), R.id.ll_accompanied);
        View v = shown(main).getView();
        // Every spinner and both text fields are waited on, not only the first to load, because
        // the assertions that follow read all of them.
        waitFor(() -> loaded(v, R.id.spn_acc_roll, R.id.spn_acc_accname, R.id.spn_acc_pcode)
                && text(v, R.id.et_acc_spanco).length() > 0 && text(v, R.id.et_acc_code).length() > 0);
        return v;
    }

    /** the suspect request screen, once the visits and the code have loaded */
    private static View suspectForm(MainActivity main) {
        // Built on prospectForm, so the prospect screen has fully loaded before the Suspect tab is
        // tapped.
        prospectForm(main);
        click(shown(main).getView(), R.id.ac_suspect);
        View v = shown(main).getView();
        // The wait is for exactly three visits, the count E1001's data yields; a different count
        // would stall until waitFor gives up.
        waitFor(() -> ((ListView) v.findViewById(R.id.acc_sus_list)).getCount() == 3 && text(v, R.id.acc_call_code).length() > 0);
        return v;
    }

    /** a row of a list as its adapter draws it, with its buttons live */
    private static View row(ListView list, int i) {
        // A null convertView forces a new row bound to position i, so the row is never one
        // recycled from another position.
        return list.getAdapter().getView(i, null, list);
    }

    private static void waitToast(String text) {
        // equals is called on the expected text, so no toast yet (null) gives false rather than an
        // exception.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<JsonObject> stored(String table, String key, String value) {
        // Rows lacking the key are skipped by has(); otherwise get would return null and
        // getAsString would throw.
        return server.db.rows(table, r -> r.has(key) && r.get(key).getAsString().equals(value));
    }

    private static String field(JsonObject row, String key) {
        // Throws NullPointerException when the row has no such key, since Gson's get returns null
        // there.
        return row.get(key).getAsString();
    }

    @Test
    public void prospectRequestIsSavedOnce() {
        View v = prospectForm(login("E1001", "pass1001"));
        // the first customer, its first prospect and that prospect's last visit
        assertEquals("AP1002", text(v, R.id.et_acc_code));
        assertEquals("CPS1001", text(v, R.id.et_acc_cstmcode));
        assertEquals("PR1001", ((Spinner) v.findViewById(R.id.spn_acc_pcode)).getSelectedItem());
        assertEquals("Presentation", text(v, R.id.et_acc_spanco));
        assertEquals("250000", text(v, R.id.spn_acc_value));
        assertEquals("Sunita Rao", ((Spinner) v.findViewById(R.id.spn_acc_accname)).getSelectedItem());

        // Today lies inside the two-day window checked in prospectRequestRules, so the add goes
        // through.
        pickDate(v, R.id.et_acc_date, Calendar.getInstance());
        pickTime(v, R.id.et_acc_time, 15, 30);
        ((EditText) v.findViewById(R.id.et_acc_support)).setText("Price negotiation");
        click(v, R.id.btn_acc_add);
        assertEquals(View.VISIBLE, v.findViewById(R.id.acc_lower).getVisibility());
        assertEquals(1, ((ListView) v.findViewById(R.id.acc_pros_lst)).getCount());

        // Saving first asks for confirmation; yes() answers it, and only then is the request sent.
        click(v, R.id.sv_acc_pros);
        yes();
        assertEquals("Accompanied Call Request Sent !", alert());
        // Exactly one row under the code shown in the form shows the save ran once, not once per
        // tap or per list row.
        List<JsonObject> rows = stored("accomProspect", "accom_code", "AP1002");
        assertEquals(1, rows.size());
        JsonObject row = rows.get(0);
        assertEquals("M2001", field(row, "accompanied_code"));
        assertEquals("CPS1001", field(row, "cust_code"));
        assertEquals("PR1001", field(row, "pros_code"));
        assertEquals(ymd(Calendar.getInstance()), field(row, "visit_date"));
        // The 15:30 picked earlier is stored in 12-hour form with AM/PM.
        assertEquals("03:30 PM", field(row, "visit_time"));
    }

    @Test
    public void prospectRequestRules() {
        View v = prospectForm(login("E1001", "pass1001"));
        // the last visit's date fills the form, and it is more than two days back
        assertEquals("2025-01-10", text(v, R.id.et_acc_date));
        // The prefilled last-visit date is too old, so the add is refused before the missing
        // support reason is even checked.
        click(v, R.id.btn_acc_add);
        assertEquals("You can only enter for last two days", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        pickDate(v, R.id.et_acc_date, Calendar.getInstance());
        click(v, R.id.btn_acc_add);
        assertEquals("Please enter support required reason", ShadowToast.getTextOfLatestToast());

        ((EditText) v.findViewById(R.id.et_acc_support)).setText("Demo");
        // The first add succeeds; back returns to the upper form, and adding again with the same
        // manager is refused by the toast while the list keeps one row.
        click(v, R.id.btn_acc_add);
        click(v, R.id.acc_back);
        click(v, R.id.btn_acc_add);
        assertEquals("Please Select Another Manager Code Because Selected Code Is Already Exist!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) v.findViewById(R.id.acc_pros_lst)).getCount());

        // a prospect with no visit yet
        select(v.findViewById(R.id.spn_acc_pcode), () -> 2);
        assertEquals("No details found", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // the server refuses the save: its message is shown and nothing is stored
        cmn.setPrefsData(app, "EmpPass", "stale");
        click(v, R.id.sv_acc_pros);
        yes();
        assertEquals("Invalid username or password", alert());
        assertTrue(stored("accomProspect", "accom_code", "AP1002").isEmpty());
    }

    @Test
    public void eachProspectRowKeepsItsOwnStage() {
        // The change is made on the stored rows before login, so the form reads "On hold" when
        // that prospect's last visit loads.
        stored("visits", "pros_code", "PR1002").forEach(visit -> visit.addProperty("status", "On hold"));
        View v = prospectForm(login("E1001", "pass1001"));
        pickDate(v, R.id.et_acc_date, Calendar.getInstance());
        ((EditText) v.findViewById(R.id.et_acc_support)).setText("Demo");
        click(v, R.id.btn_acc_add);
        click(v, R.id.acc_back);
        // the second prospect is at another stage; its last visit refills the date
        select(v.findViewById(R.id.spn_acc_pcode), () -> 1);
        waitFor(() -> "Proposal Submission".equals(text(v, R.id.et_acc_spanco)));
        // A different accompanying person is chosen, since repeating a manager already in the list
        // is refused.
        select(v.findViewById(R.id.spn_acc_accname), () -> 1);
        // The date is picked again because choosing the second prospect refilled it from that
        // prospect's last visit.
        pickDate(v, R.id.et_acc_date, Calendar.getInstance());
        click(v, R.id.btn_acc_add);
        assertEquals(2, ((ListView) v.findViewById(R.id.acc_pros_lst)).getCount());

        click(v, R.id.sv_acc_pros);
        yes();
        assertEquals("Accompanied Call Request Sent !", alert());
        // Each stored row is looked up by its own prospect code, so a stage or status copied from
        // the last choice onto both rows would fail here.
        assertEquals("Presentation", field(stored("accomProspect", "pros_code", "PR1001").get(0), "pros_stage"));
        assertEquals("Proposal Submission", field(stored("accomProspect", "pros_code", "PR1002").get(0), "pros_stage"));
        assertEquals("Open", field(stored("accomProspect", "pros_code", "PR1001").get(0), "pros_status"));
        assertEquals("On hold", field(stored("accomProspect", "pros_code", "PR1002").get(0), "pros_status"));
    }

    @Test
    public void suspectRequestIsSaved() {
        View v = suspectForm(login("E1001", "pass1001"));
        ListView visits = v.findViewById(R.id.acc_sus_list);
        assertEquals("AS1002", text(v, R.id.acc_call_code));

        // performItemClick with a null view runs the list's item listener for position 0, as a tap
        // would.
        visits.performItemClick(null, 0, 0);
        waitFor(() -> loaded(v, R.id.spn_acc_name, R.id.spn_acc_role, R.id.spn_my_role));
        assertEquals(View.VISIBLE, v.findViewById(R.id.middle).getVisibility());
        assertEquals("Mehra Builders", text(v, R.id.acc_call_cust));
        pickDate(v, R.id.acc_vdate, nextFifth());
        // Reading the field back shows the picked date is written in the same zero-padded
        // yyyy-MM-dd form.
        assertEquals(ymd(nextFifth()), text(v, R.id.acc_vdate));
        pickTime(v, R.id.acc_vtime, 11, 0);
        ((EditText) v.findViewById(R.id.etSupport)).setText("Site survey");
        click(v, R.id.as_add);
        assertEquals(1, ((ListView) v.findViewById(R.id.acc_sus_final)).getCount());
        // a second row, for another suspect's visit with another colleague
        click(v, R.id.as_back_fnl);
        // Two backs lead from the final list to the list of visits, so another visit can be
        // chosen.
        click(v, R.id.as_back);
        visits.performItemClick(null, 1, 1);
        // Date, time and support text are not picked again; the second row's checks cover only its
        // suspect's own fields.
        select(v.findViewById(R.id.spn_acc_name), () -> 1);
        waitFor(() -> "Anil Mehta".equals(((Spinner) v.findViewById(R.id.spn_acc_name)).getSelectedItem()));
        click(v, R.id.as_add);
        assertEquals(2, ((ListView) v.findViewById(R.id.acc_sus_final)).getCount());

        click(v, R.id.as_save);
        yes();
        assertEquals("Accompanied Call Request Send !", alert());
        JsonObject row = stored("accomSuspect", "accom_code", "AS1002").get(0);
        assertEquals("M2001", field(row, "accompanied_code"));
        assertEquals("Mehra Builders", field(row, "s_cust_name"));
        // s_visit_date is the suspect visit's own date, while visit_date is the requested date
        // picked above.
        assertEquals("2024-05-03", field(row, "s_visit_date"));
        assertEquals(ymd(nextFifth()), field(row, "visit_date"));
        assertEquals("11:00 AM", field(row, "visit_time"));
        // each row keeps its own suspect's visit
        JsonObject second = stored("accomSuspect", "accom_code", "AS1002").get(1);
        assertEquals("Kapoor Estates", field(second, "s_cust_name"));
        assertEquals("2024-05-04", field(second, "s_visit_date"));
        assertEquals("04:00 PM", field(second, "s_time_in"));
    }

    @Test
    public void suspectRequestDateWindow() {
        View v = suspectForm(login("E1001", "pass1001"));
        ListView visits = v.findViewById(R.id.acc_sus_list);
        visits.performItemClick(null, 1, 1);
        waitFor(() -> loaded(v, R.id.spn_acc_name, R.id.spn_acc_role, R.id.spn_my_role));
        assertEquals("Kapoor Estates", text(v, R.id.acc_call_cust));
        Calendar old = Calendar.getInstance();
        // Three days back is one day outside the two-day window, so the add is refused and no
        // lower list appears.
        old.add(Calendar.DAY_OF_MONTH, -3);
        pickDate(v, R.id.acc_vdate, old);
        click(v, R.id.as_add);
        assertEquals("You can only enter for last two days", alert());
        assertEquals(View.GONE, v.findViewById(R.id.lower).getVisibility());
    }

    @Test
    public void managerAssignsAnAccompaniedCall() {
        // A manager login, so this test works from the assigning side.
        View v = smpTile("M2001", "pass2001", R.id.ll_acc_ass);
        waitFor(() -> loaded(v, R.id.spn_assign_name, R.id.spn_assign_by, R.id.spn_assign_role, R.id.spn_assign_hrole));
        pickDate(v, R.id.et_assign_date, nextFifth());
        pickTime(v, R.id.et_assign_ftime, 10, 0);
        pickTime(v, R.id.et_assign_ttime, 12, 0);
        ((EditText) v.findViewById(R.id.et_assign_obj)).setText("Joint visit");
        // the employee and the one who accompanies are the same at first
        click(v, R.id.btn_ass_grid);
        // Both name spinners start on the same person, and the grid add is refused by a toast.
        assertEquals("Employee name & Accompanied name cant be same", ShadowToast.getTextOfLatestToast());

        select(v.findViewById(R.id.spn_assign_name), () -> 1);
        waitFor(() -> "Anil Mehta".equals(((Spinner) v.findViewById(R.id.spn_assign_name)).getSelectedItem()));
        click(v, R.id.btn_ass_grid);
        assertEquals(View.VISIBLE, v.findViewById(R.id.assign_lower).getVisibility());
        // a second row, with another colleague
        click(v, R.id.btn_assin_back);
        // Position 2 picks a second colleague for the next row; the other fields keep their
        // earlier values.
        select(v.findViewById(R.id.spn_assign_by), () -> 2);
        waitFor(() -> "Meena Iyer".equals(((Spinner) v.findViewById(R.id.spn_assign_by)).getSelectedItem()));
        ((EditText) v.findViewById(R.id.et_assign_obj)).setText("Follow-up");
        click(v, R.id.btn_ass_grid);
        click(v, R.id.btn_assin_save);
        assertEquals("Accompanied Call Request Send !", alert());
        // The new rows take the codes following those already stored (AA1001 and AA1002), one per
        // grid row.
        JsonObject row = stored("accomAssign", "ACCOM_CALL_CODE", "AA1003").get(0);
        // The names picked in the spinners are stored as codes: the employee chosen as
        // accompanied_code and the logged-in manager as emp_code.
        assertEquals("E1001", field(row, "accompanied_code"));
        assertEquals("M2001", field(row, "emp_code"));
        assertEquals(ymd(nextFifth()), field(row, "visit_date"));
        assertEquals("10:00 AM", field(row, "from_time"));
        assertEquals("12:00 PM", field(row, "to_time"));
        assertEquals("Joint visit", field(row, "Objective"));
        // every row is saved
        JsonObject second = stored("accomAssign", "ACCOM_CALL_CODE", "AA1004").get(0);
        assertEquals("E1002", field(second, "accompanied_code"));
        assertEquals("Follow-up", field(second, "Objective"));
    }

    @Test
    public void assignedAppointmentsAreAcceptedOrRejected() {
        MainActivity main = login("E1001", "pass1001");
        View assignment = smpScreen(main, R.id.ll_acc_ass);
        // The assignment screen's spinners must have loaded before its appointments tab is opened.
        waitFor(() -> loaded(assignment, R.id.spn_assign_name, R.id.spn_assign_role));
        click(assignment, R.id.ll_acc_app);
        ListView list = shown(main).getView().findViewById(R.id.acc_app_lst);
        waitFor(() -> list.getCount() == 2);
        assertEquals("AA1001", text(row(list, 0), R.id.aa_acc_code));
        assertEquals("Sunita Rao", text(row(list, 0), R.id.aa_mn));

        // an appointment the server no longer holds is refused, and stays in the list
        JsonObject first = stored("accomAssign", "ACCOM_CALL_CODE", "AA1001").get(0);
        // Renaming the stored call code leaves the server with no matching record, so the accept
        // is refused; it is restored below so the real accept finds it.
        first.addProperty("ACCOM_CALL_CODE", "AA1001-moved");
        click(row(list, 0), R.id.btn_aa_accept);
        yes();
        assertEquals("No HTTP resource was found", alert());
        assertEquals(2, list.getCount());
        first.addProperty("ACCOM_CALL_CODE", "AA1001");

        click(row(list, 0), R.id.btn_aa_accept);
        yes();
        waitToast("Action taken successfully !");
        // The list is looked up again from the screen on show, because after the action it may be
        // a new view.
        ListView reloaded = shown(main).getView().findViewById(R.id.acc_app_lst);
        waitFor(() -> reloaded.getCount() == 1);
        assertEquals("AA1002", text(row(reloaded, 0), R.id.aa_acc_code));

        click(row(reloaded, 0), R.id.btn_aa_reject);
        yes();
        // Rejecting the last appointment leaves nothing, which the screen reports as an alert.
        assertEquals("No record in list", alert());
        // Approval "1" marks the accepted appointment and "2" the rejected one.
        assertEquals("1", field(stored("accomAssign", "ACCOM_CALL_CODE", "AA1001").get(0), "approval"));
        assertEquals("2", field(stored("accomAssign", "ACCOM_CALL_CODE", "AA1002").get(0), "approval"));
    }

    /** taps the first request and gives the remark in its dialog; the dialog */
    private static Dialog answer(ListView list, String remark) {
        // The row is tapped with a null view, which is enough for the item listener to open the
        // answer dialog.
        list.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.acc_remark)).setText(remark);
        return d;
    }

    /** a request the server no longer holds for this manager is refused, and its dialog stays to be answered */
    private void refusedWhileMoved(Dialog d, int button, String table, String code) {
        // Throws IndexOutOfBoundsException if the code has no stored row; the rename and the
        // restore both act on that stored object itself.
        JsonObject request = stored(table, "accom_code", code).get(0);
        request.addProperty("accom_code", code + "-moved");
        d.findViewById(button).performClick();
        assertEquals("Error occurred", alert());
        // The dialog staying open is what lets the caller press the same button again once the
        // code is restored.
        assertTrue(d.isShowing());
        request.addProperty("accom_code", code);
    }

    @Test
    public void prospectRequestIsApprovedWithARemark() {
        MainActivity main = login("M2001", "pass2001");
        ListView list = smpScreen(main, R.id.ll_cancel).findViewById(R.id.ac_app_pros);
        // the row's fields are bound once it is on screen
        waitFor(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.appvl_cust).length() > 0);
        assertEquals("Gupta Interiors", text(list.getChildAt(0), R.id.appvl_cust));

        Dialog d = answer(list, "");
        d.findViewById(R.id.appv_acc_pros).performClick();
        // An empty remark is refused by a toast before any request is sent.
        assertEquals("Remark required", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.acc_remark)).setText("Will join");
        refusedWhileMoved(d, R.id.appv_acc_pros, "accomProspect", "AP1001");
        d.findViewById(R.id.appv_acc_pros).performClick();
        waitToast("Prospect accepted successfully");
        // After the only request is answered the list is empty, and the screen says so in an
        // alert.
        assertEquals("No record in list", alert());
        JsonObject row = stored("accomProspect", "accom_code", "AP1001").get(0);
        assertEquals("1", field(row, "approval"));
        assertEquals("Will join", field(row, "remark"));

        // the phone is turned while an answer is sent: it is given all the same
        row.addProperty("approval", "0");
        ListView again = smpScreen(main, R.id.ll_cancel).findViewById(R.id.ac_app_pros);
        waitFor(() -> again.getChildCount() == 1);
        Dialog d2 = answer(again, "Will join later");
        turnedWhileLoading(main, () -> d2.findViewById(R.id.appv_acc_pros).performClick());
        // row is the stored object itself, so it shows what the server wrote while the screen was
        // being recreated.
        assertEquals("1", field(row, "approval"));
        assertEquals("Will join later", field(row, "remark"));
    }

    @Test
    public void suspectRequestIsRejectedWithARemark() {
        MainActivity main = login("M2001", "pass2001");
        open(main, R.id.ll_smp);
        // The suspect list sits behind a second tab on the approval screen, so the taps are made
        // one by one instead of through smpScreen.
        click(shown(main).getView(), R.id.ll_cancel);
        click(shown(main).getView(), R.id.ac_suspect);
        ListView list = shown(main).getView().findViewById(R.id.ac_app_suspct);
        waitFor(() -> list.getCount() == 1);
        Dialog d = answer(list, "On leave that day");
        refusedWhileMoved(d, R.id.rjct_acc_pros, "accomSuspect", "AS1001");
        d.findViewById(R.id.rjct_acc_pros).performClick();
        waitToast("Suspect rejected successfully");
        assertEquals("No record in list", alert());
        JsonObject row = stored("accomSuspect", "accom_code", "AS1001").get(0);
        assertEquals("2", field(row, "approval"));
        // Rejection stores approval "2" together with the remark typed in the dialog.
        assertEquals("On leave that day", field(row, "remark"));
    }

    /** accepts the first visit of the list with this remark */
    private static void confirmFirst(ListView list, String remark) {
        // Accepting takes three steps: the row's accept button, a confirmation, then a remark
        // dialog whose submit sends the answer.
        click(row(list, 0), R.id.btn_accompained_call_accept);
        yes();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.accom_call_remark)).setText(remark);
        d.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void managerConfirmsTheTappedVisitWithLocationAndAddress() {
        MainActivity main = login("M2001", "pass2001");
        open(main, R.id.ll_smp);
        click(shown(main).getView(), R.id.ll_accomapinedcallapproval);
        ListView list = shown(main).getView().findViewById(R.id.list_approvali_call_list);
        waitFor(() -> list.getCount() == 2);
        assertEquals("PR1001", text(row(list, 0), R.id.accompained_call_app_et_pp_pcode));

        // a remark is required
        click(row(list, 0), R.id.btn_accompained_call_accept);
        yes();
        // Submitting without a remark is refused by a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
        assertEquals("Please Enter Remark", ShadowToast.getTextOfLatestToast());

        // a visit the server no longer holds for this manager is refused, and stays in the list
        JsonObject first = stored("accompaniedVisits", "id", "1").get(0);
        // Pointing the visit at another manager code makes the server refuse it for M2001; the
        // code is restored below.
        first.addProperty("mgr_code", "M2009");
        confirmFirst(list, "Visited together");
        waitToast("Unable to save, please try again");
        assertEquals(2, list.getCount());
        first.addProperty("mgr_code", "M2001");

        confirmFirst(list, "Visited together");
        // The list is looked up again because the successful answer reloads the screen.
        waitFor(() -> ((ListView) shown(main).getView().findViewById(R.id.list_approvali_call_list)).getCount() == 1);

        assertEquals("Visited together", field(first, "Mgr_Remark"));
        // the device's position, and the stored address nearest to it
        assertEquals("28.5672", field(first, "Mgr_mobile_lat"));
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", field(first, "Mgr_Mobile_Entry_Address"));
        // The manager's visit date is stored as yyyy/MM/dd, unlike the dash-separated dates
        // checked elsewhere.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), field(first, "Mgr_Visit_date"));
        // Only the tapped visit gets the manager's fields; the other visit stays untouched.
        assertTrue(!stored("accompaniedVisits", "id", "2").get(0).has("Mgr_Remark"));
    }

    @Test
    public void emptyListsSaySo() {
        // the phone is turned while the (empty) requests load: their answer finds no screen to tell
        MainActivity employee = login("E1001", "pass1001");
        View smp = open(employee, R.id.ll_smp).getView();
        // No assertion follows: the employee part passes as long as the rotation during the load
        // throws nothing.
        turnedWhileLoading(employee, () -> click(smp, R.id.ll_cancel));

        MainActivity main = login("M2001", "pass2001");
        View form = smpScreen(main, R.id.ll_accompanied);
        // Both conditions are waited on together, since the toast and the role spinner come from
        // separate loads.
        waitFor(() -> "Customer name list empty".equals(ShadowToast.getTextOfLatestToast()) && loaded(form, R.id.spn_acc_roll));
        click(form, R.id.ac_suspect);
        waitToast("No record in list");
        // An empty answer leaves the visit list with no rows as well as showing the toast.
        assertEquals(0, ((ListView) shown(main).getView().findViewById(R.id.acc_sus_list)).getCount());

        View assignment = smpScreen(main, R.id.ll_acc_ass);
        waitFor(() -> loaded(assignment, R.id.spn_assign_name, R.id.spn_assign_role));
        click(assignment, R.id.ll_acc_app);
        // The manager has no assigned appointments, so opening that tab shows an alert.
        assertEquals("No record in list", alert());
    }
}
