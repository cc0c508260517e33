/*
 * Drives the leave screens end to end against the test server: applying a leave, the screen's
 * rules and the server's refusals on submit, editing a pending leave, searching one's own and a
 * team's history, and a manager approving and rejecting. Each test logs in, opens the leave entry
 * from the drawer, follows the activity that a button starts, and checks both what the screen
 * shows and the rows the server stored. Lists, spinners, toasts and started screens appear only
 * after a server reply reaches the main looper, so the helpers at the top wait for them before
 * reading adapters, toasts or intents.
 */
package com.caltetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import DorviRix.FragmentLeaveAuthor;

/** Applying, editing, the own and team histories and the manager's approval of leave. */
public class LeaveApplyTest extends AppTest {

    /**
     * Casts to TextView, so it serves labels and EditTexts alike, including those inside a row
     * built by row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the activity's content view, so screens and detached list rows share one
     * lookup.
     */
    private static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    /** the activity that a screen started, running */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // The start may follow a server reply, so the intent is awaited rather than read at once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peek only looked at, so the next call
        // sees the next start; setup runs the new activity through create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** the leave screens reached from drawer Apply Leave: a button of the leave home */
    private <T extends Activity> T leaveScreen(String code, String pass, int button, Class<T> type) {
        MainActivity main = login(code, pass);
        // The buttons belong to the fragment the drawer entry shows, so the click goes to that
        // fragment's view, and the start is awaited from the main activity.
        click(open(main, R.id.ll_applv).getView(), button);
        return started(main, type);
    }

    private static View row(ListView list, int i) {
        // Waits until the adapter exists and has more than i entries, then builds row i fresh with
        // no recycled view; that view is not in the list, but its controls can still be read and
        // clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        return list.getAdapter().getView(i, null, list);
    }

    private static String label(Spinner s, int i) {
        // Reads the adapter's view for the entry rather than the selected view, so any entry's
        // text can be checked; the cast needs the adapter to return a TextView.
        return ((TextView) s.getAdapter().getView(i, null, s)).getText().toString();
    }

    /** picks the entry shown with that text and lets the spinner tell its listener */
    private static void choose(Spinner s, String text) {
        // Options often come from the server, so it waits for at least one entry; a text that is
        // never offered ends the test with an AssertionError naming it.
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            if (label(s, i).equals(text)) {
                // at copies i because the lambda may capture only an effectively final variable.
                int at = i;
                select(s, () -> at);
                // A spinner posts its selection callback, so the looper runs 100 ms to let the
                // listener fill dependent fields, such as the code list after a type.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        throw new AssertionError(text + " not offered");
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private List<JsonObject> leaves(String emp) {
        // Every row of the server's leaves table for that employee code; the tests index it by the
        // order the rows were stored.
        return server.db.rows("leaves", l -> l.get("Empcode").getAsString().equals(emp));
    }

    /** the search panel, shown again from the menu when a search has hidden it */
    private static void searchPanel(Activity h) {
        // A search hides the panel, so the menu's search item is clicked only while the panel is
        // not visible.
        if (h.findViewById(R.id.search_page).getVisibility() != View.VISIBLE) shadowOf(h).clickMenuItem(R.id.search_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String submitAndToast(Activity a) {
        // Counting toasts before the click lets the wait ignore toasts from an earlier submit;
        // when two submits show the same message, the latest text alone could not tell them apart.
        int before = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_applv_submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void appliedLeaveIsStored() {
        ApplyLeave a = leaveScreen("A6001", "pass6001", R.id.btn_applv_leave, ApplyLeave.class);
        Spinner type = a.findViewById(R.id.spn_applv_type), code = a.findViewById(R.id.spn_applv_code);
        // The in-charge field is filled as soon as the screen opens, before any choice.
        assertEquals("Vikram Singh", text(a, R.id.et_applv_incharge));
        choose(type, "Leave");
        // the codes allowed for a full day and her gender: no paternity leave
        assertEquals(6, code.getAdapter().getCount());
        // Privilege Leave comes first, so Casual Leave is picked by its text, not by its position.
        assertEquals("Privilege Leave", label(code, 0));
        choose(code, "Casual Leave");
        set(a, R.id.et_applv_stdate, "2030-03-04");
        set(a, R.id.et_applv_enddate, "2030-03-05");
        set(a, R.id.et_applv_reason, "Moving house");
        // On success the screen both toasts and finishes.
        assertEquals("Leave applied successfully", submitAndToast(a));
        assertTrue(a.isFinishing());
        // Index 5 is the sixth row for this employee: the history lists five beforehand, so this
        // is the row just stored.
        JsonObject l = leaves("A6001").get(5);
        assertEquals("Leave", l.get("LeaveType").getAsString());
        assertEquals("CL", l.get("LeaveCode").getAsString());
        // The date typed in the form is stored with a midnight time part.
        assertEquals("2030-03-04T00:00:00", l.get("LeaveStartDate").getAsString());
        assertEquals("Moving house", l.get("Purpose").getAsString());
        assertEquals("Applied", l.get("Status").getAsString());
    }

    @Test
    public void applicationRulesAndRefusals() {
        ApplyLeave a = leaveScreen("A6001", "pass6001", R.id.btn_applv_leave, ApplyLeave.class);
        Spinner type = a.findViewById(R.id.spn_applv_type);
        // a half day takes its part of the day
        choose(type, "Half Day");
        // Choosing Half Day shows the part-of-day spinner.
        assertEquals(View.VISIBLE, a.findViewById(R.id.spn_halfday).getVisibility());
        choose(a.findViewById(R.id.spn_halfday), "Second Half");
        set(a, R.id.et_applv_stdate, "2030-05-06");
        set(a, R.id.et_applv_enddate, "2030-05-06");
        // Every field but the reason is set, so the screen refuses this with a toast; nothing is
        // stored, as the half day landing at index 5 below shows.
        assertEquals("Please put the reason", submitAndToast(a));
        set(a, R.id.et_applv_reason, "Bank visit");
        assertEquals("Leave applied successfully", submitAndToast(a));
        JsonObject half = leaves("A6001").get(5);
        assertEquals("Half Day", half.get("LeaveType").getAsString());
        // Second Half is stored as part 2 with a 13:30 start time.
        assertEquals("13:30", half.get("LeaveStartTime").getAsString());
        assertEquals("2", half.get("HalfDay").getAsString());
        // opened for editing, it shows its half again
        EditApplyLeave edit = leaveScreen("A6001", "pass6001", R.id.btn_applv_edit, EditApplyLeave.class);
        // The edit list held two leaves before this one was applied, so the half day is expected
        // third, at index 2.
        row(edit.findViewById(R.id.list_edit), 2).findViewById(R.id.edit_text).performClick();
        Spinner halfday = started(edit, ApplyLeave.class).findViewById(R.id.spn_halfday);
        // The screen loads its spinners from the server; the test waits for the adapter and for
        // quiet, then idles, so the half restored after loading is selected before it is read.
        waitFor(() -> halfday.getAdapter() != null && quiet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Second Half", label(halfday, halfday.getSelectedItemPosition()));

        // A fresh apply screen, since the previous one finished on success.
        a = leaveScreen("A6001", "pass6001", R.id.btn_applv_leave, ApplyLeave.class);
        choose(a.findViewById(R.id.spn_applv_type), "Leave");
        choose(a.findViewById(R.id.spn_applv_code), "Casual Leave");
        set(a, R.id.et_applv_reason, "Trip");
        set(a, R.id.et_applv_stdate, "2030-06-10");
        set(a, R.id.et_applv_enddate, "2030-06-09");
        // An end before the start is refused on the screen with a toast.
        assertEquals("ToDate is not less than from date", submitAndToast(a));
        // more days than are left, refused by the server; the second Submit still sends "Leave"
        set(a, R.id.et_applv_enddate, "2030-06-14");
        // 10 to 14 June is five days, more than the 2.5 Casual Leave days left, so the server
        // refuses and the screen stays open with the same entries.
        assertEquals("Insufficient CL balance: 2.5 day(s) left", submitAndToast(a));
        assertFalse(a.isFinishing());
        // days already on leave
        set(a, R.id.et_applv_stdate, "2025-07-24");
        set(a, R.id.et_applv_enddate, "2025-07-24");
        // 24 July 2025 falls within a leave already stored, so the server refuses and the count
        // stays at six: the five earlier rows plus the half day.
        assertEquals("Leave already applied between these dates", submitAndToast(a));
        assertEquals(6, leaves("A6001").size());
        set(a, R.id.et_applv_stdate, "2030-06-10");
        set(a, R.id.et_applv_enddate, "2030-06-11");
        // Two days fit within the 2.5 left, so this request is stored as the seventh row, index 6.
        assertEquals("Leave applied successfully", submitAndToast(a));
        assertEquals("Leave", leaves("A6001").get(6).get("LeaveType").getAsString());
        // the password changed elsewhere, so the leave types never come: Submit does nothing
        MainActivity main = login("A6001", "pass6001");
        // The password changes in the server's data after login, so the screen opened next still
        // sends the old one.
        server.db.employee("A6001").addProperty("EmpPass", "changed");
        click(open(main, R.id.ll_applv).getView(), R.id.btn_applv_leave);
        ApplyLeave refused = started(main, ApplyLeave.class);
        // Waits until no request is pending, so the refused reply has been handled before Submit
        // is pressed.
        waitFor(AppTest::quiet);
        refused.findViewById(R.id.btn_applv_submit).performClick();
        assertFalse(refused.isFinishing());
    }

    @Test
    public void appliedLeaveIsEdited() {
        EditApplyLeave list = leaveScreen("A6001", "pass6001", R.id.btn_applv_edit, EditApplyLeave.class);
        ListView rows = list.findViewById(R.id.list_edit);
        View second = row(rows, 1);
        // Only two rows are listed, against the five the history shows for the same employee.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("2025-07-21", text(second, R.id.et_applv_stdate));
        assertEquals("Hometown visit", text(second, R.id.et_applv_reason));
        // The row's edit control opens the apply screen filled with that leave.
        second.findViewById(R.id.edit_text).performClick();
        ApplyLeave a = started(list, ApplyLeave.class);
        // The apply screen also serves edits; its submit button then reads Edit.
        assertEquals("Edit", text(a, R.id.btn_applv_submit));
        assertEquals("2025-07-21", text(a, R.id.et_applv_stdate));
        Spinner code = a.findViewById(R.id.spn_applv_code);
        Spinner type = a.findViewById(R.id.spn_applv_type);
        // the type and code of the leave are chosen again
        waitFor(() -> code.getAdapter() != null && code.getAdapter().getCount() > 0);
        // Runs the looper so the selections made once the codes arrive are in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Leave", label(type, type.getSelectedItemPosition()));
        // The stored code PL shows as Privilege Leave.
        assertEquals("Privilege Leave", label(code, code.getSelectedItemPosition()));
        set(a, R.id.et_applv_enddate, "2025-07-23");
        set(a, R.id.et_applv_reason, "Hometown visit, shorter");
        // refused by the server: the screen stays with what was typed
        set(a, R.id.et_applv_stdate, "2025-06-10");
        assertEquals("Leave already applied between these dates", submitAndToast(a));
        assertFalse(a.isFinishing());
        set(a, R.id.et_applv_stdate, "2025-07-21");
        // With the original start restored, the server accepts the edit.
        assertEquals("Leave modified successfully", submitAndToast(a));
        // The edited leave keeps id 5; its end date and purpose change, and the code stays PL.
        JsonObject l = server.db.first("leaves", o -> o.get("id").getAsInt() == 5);
        assertEquals("2025-07-23T00:00:00", l.get("LeaveEndDate").getAsString());
        assertEquals("PL", l.get("LeaveCode").getAsString());
        assertEquals("Hometown visit, shorter", l.get("Purpose").getAsString());
        // nothing left to edit for someone whose leaves are all decided
        leaveScreen("A6002", "pass6002", R.id.btn_applv_edit, EditApplyLeave.class);
        // With nothing to list, the screen shows an alert instead of rows.
        assertEquals("List empty", alert());
    }

    @Test
    public void ownHistoryIsSearched() {
        LeaveHistory h = leaveScreen("A6001", "pass6001", R.id.btn_applv_history, LeaveHistory.class);
        ListView list = h.findViewById(R.id.list_leavehistory);
        // The first of this employee's five rows is a leave waiting for cancellation.
        assertEquals("Cancellation Pending", text(row(list, 0), R.id.et_applv_status));
        assertEquals(5, list.getAdapter().getCount());
        Spinner status = h.findViewById(R.id.spn_applv_status);
        choose(status, "Approved");
        // The search button sits in the panel under the content view.
        click(h.findViewById(android.R.id.content), R.id.btn_search);
        // Two of the five are Approved; the wait covers the server's reply.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("2025-04-18", text(row(list, 1), R.id.et_applv_enddate));
        // The search hid the panel, so it is brought back before the next filter.
        searchPanel(h);
        // All drops the status filter, so only the dates narrow the list.
        choose(status, "All");
        set(h, R.id.et_applv_stdate, "2025-06-01");
        set(h, R.id.et_applv_enddate, "2025-07-31");
        click(h.findViewById(android.R.id.content), R.id.btn_search);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Applied", text(row(list, 0), R.id.et_applv_status));
        set(h, R.id.et_applv_enddate, "2025-05-31");
        click(h.findViewById(android.R.id.content), R.id.btn_search);
        assertEquals("ToDate is not less than from date", ShadowToast.getTextOfLatestToast());
        set(h, R.id.et_applv_stdate, "2026-01-01");
        set(h, R.id.et_applv_enddate, "2026-12-31");
        click(h.findViewById(android.R.id.content), R.id.btn_search);
        // Nothing falls in 2026: the screen alerts and clears the list instead of keeping the
        // previous rows.
        assertEquals("List empty", alert());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void teamHistoryIsSearched() {
        MainActivity main = login("A6002", "pass6002");
        click(open(main, R.id.ll_applv).getView(), R.id.ll_autholv);
        View author = shown(main).getView();
        // The leave authorization entry shows its own fragment, holding the in-charge's name and
        // code and the two team buttons.
        assertTrue(shown(main) instanceof FragmentLeaveAuthor);
        assertEquals("Priya Nair", text(author, R.id.et_lvaut_icname));
        assertEquals("H4001", text(author, R.id.et_lvaut_iccode));
        click(author, R.id.btn_lvaut_leave_history);
        LeaveHistory_Authorization h = started(main, LeaveHistory_Authorization.class);
        ListView list = h.findViewById(R.id.leave_history_authorization);
        assertEquals("Kiran Shah", text(row(list, 0), R.id.emp_name));
        // The team history lists five rows, first loaded without a filter.
        assertEquals(5, list.getAdapter().getCount());
        // Only one team leave is Rejected, and its row shows the reason recorded when it was
        // rejected.
        choose(h.findViewById(R.id.spn_applv_status), "Rejected");
        click(h.findViewById(android.R.id.content), R.id.btn_search);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Year-end closing", text(row(list, 0), R.id.et_applv_comment));
        // a manager whose team has no leave
        MainActivity mgr = login("M2001", "pass2001");
        click(open(mgr, R.id.ll_applv).getView(), R.id.ll_autholv);
        click(shown(mgr).getView(), R.id.btn_lvaut_leave_history);
        started(mgr, LeaveHistory_Authorization.class);
        assertEquals("List empty", alert());
    }

    @Test
    public void managerApprovesAndRejects() {
        MainActivity main = login("A6002", "pass6002");
        click(open(main, R.id.ll_applv).getView(), R.id.ll_autholv);
        click(shown(main).getView(), R.id.btn_lvaut_leave_approval);
        LeaveApproaval a = started(main, LeaveApproaval.class);
        ListView list = a.findViewById(R.id.leave_app_authorization);
        View first = row(list, 0);
        // Two team leaves wait for approval; the first is a two-day Casual Leave.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("A6001", text(first, R.id.lv_code));
        assertEquals("CL", text(first, R.id.lv_lcode));
        assertEquals("2025-06-09", text(first, R.id.lv_sd));
        // the server out of reach: said so, and no question to answer
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        // Port 1 refuses the connection, so the approve click ends in the not-responding alert
        // with no question; the domain is then pointed back at the test server's port.
        first.findViewById(R.id.btn_aacpt).performClick();
        assertEquals("Server not responding! Please try again later.", alert());
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:" + server.port() + "/");

        first.findViewById(R.id.btn_aacpt).performClick();
        // The question names the employee and the leave's first and last dates.
        assertEquals("Are you sure you want to Approve the leave of Kiran Shah from 2025-06-09 to 2025-06-10?", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which opens the remark dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remark = ShadowDialog.getLatestDialog();
        // An empty remark is refused with a toast.
        remark.findViewById(R.id.appvl_done).performClick();
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.appvl_remark)).setText("Get well soon");
        remark.findViewById(R.id.appvl_done).performClick();
        // Approval is confirmed by the toast shown after the server's reply.
        waitFor(() -> "Leave approved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject l = server.db.first("leaves", o -> o.get("id").getAsInt() == 4);
        assertEquals("Approved", l.get("Status").getAsString());
        assertEquals("Get well soon", l.get("Comment").getAsString());
        // The approver's own name is stored as the sanctioning authority.
        assertEquals("Vikram Singh", l.get("SanctioningAuthority").getAsString());

        // the screen starts itself again, now with one leave
        LeaveApproaval again = started(a, LeaveApproaval.class);
        ListView list2 = again.findViewById(R.id.leave_app_authorization);
        View only = row(list2, 0);
        // Only the leave with id 5 remains to decide.
        assertEquals(1, list2.getAdapter().getCount());
        only.findViewById(R.id.btn_rjct).performClick();
        assertTrue(alert().startsWith("Are you sure you want to Reject the leave of Kiran Shah from 2025-07-21"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rejecting = ShadowDialog.getLatestDialog();
        ((EditText) rejecting.findViewById(R.id.appvl_remark)).setText("Month-end closing");
        rejecting.findViewById(R.id.appvl_done).performClick();
        waitFor(() -> "Leave rejected".equals(ShadowToast.getTextOfLatestToast()));
        // Rejecting stores Rejected for leave 5, after the same question and remark steps as
        // approval.
        assertEquals("Rejected", server.db.first("leaves", o -> o.get("id").getAsInt() == 5).get("Status").getAsString());

        // With nothing left, the screen starts once more and shows an androidx AlertDialog;
        // confirming it finishes the screen.
        LeaveApproaval empty = started(again, LeaveApproaval.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }
}
