/*
 * Robolectric tests of the leave module, driven through the screens and checked against the test
 * server's db, which the tests also edit directly to set up cases. An employee's leave home shows
 * one field per balance type. Its cancellation tab lists leaves, and a row opens a form that
 * shortens an approved leave and returns to the list after a save. An HR login on the same tab
 * sees the pending cancellations instead. HR must give a remark, and each approval or rejection
 * rewrites the stored leave and drops that row. The row and pickDate helpers are static and
 * package-visible.
 */
package DorviRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leave home (balances), cancelling or shortening an approved leave, and HR's decision on it. */
public class LeaveTest extends AppTest {

    /**
     * Reads a TextView's text by id. A wrong view type throws ClassCastException, and a missing id
     * gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the stored leave whose numeric id matches, so the assertions check what the server
     * saved rather than what a screen shows.
     */
    private JsonObject leave(int id) {
        return server.db.first("leaves", l -> l.get("id").getAsInt() == id);
    }

    /** the row a list shows at that position, once the list has it */
    static View row(ListView list, int i) {
        // Waits until the adapter exists and holds more than i rows, because the list fills after
        // a background load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        // A null convertView makes the adapter build a new row view on each call. Reads and clicks
        // therefore go to that new view, not to a row on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * The month is 1-based here and lowered by one for DatePickerDialog, so 4 selects April.
     */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled after the positive button so the date listener has written the
        // field before the caller reads it or saves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void remark(String text) {
        // Uses the dialog shown most recently, so it must be called right after the button that
        // opens the remark dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.appvl_remark)).setText(text);
        // An empty text is passed through unchanged, which is how the required-remark check is
        // reached.
        d.findViewById(R.id.appvl_done).performClick();
    }

    @Test
    public void leaveHomeShowsAFieldPerBalance() {
        MainActivity main = login("A6001", "pass6001");
        View v = open(main, R.id.ll_applv).getView();
        // The balance fields stay hidden until the load finishes, so PL turning visible marks the
        // balances as bound. The test without entitlements shows them staying GONE.
        waitFor(() -> v.findViewById(R.id.et_applv_pl).getVisibility() == View.VISIBLE);
        // entitlement less the applied and approved leaves (the rejected RL does not count)
        assertEquals("5", text(v, R.id.et_applv_pl));
        assertEquals("3", text(v, R.id.et_applv_cl));
        assertEquals("2", text(v, R.id.et_applv_spl));
        assertEquals("2", text(v, R.id.et_applv_rl));
        assertEquals("180", text(v, R.id.et_applv_ml));
        assertEquals("42", text(v, R.id.et_applv_mcl));
        // For this employee MCL and its label show while PTL and its label stay GONE, so each
        // balance has its own visibility.
        assertEquals(View.VISIBLE, v.findViewById(R.id.txt_mcl).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.et_applv_ptl).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txt_ptl).getVisibility());
        assertEquals("Vikram Singh", text(v, R.id.et_applv_rprt_name));
        // an employee without reportees gets no authorisation tab
        assertEquals(View.GONE, v.findViewById(R.id.ll_autholv).getVisibility());
    }

    @Test
    public void leaveHomeWithoutEntitlementsSaysSo() {
        // Removes the row at index 3 of the entitlements table before login. The leave home then
        // answers with the List empty alert and keeps the balances hidden.
        server.db.table("leaveEntitlements").remove(3);
        MainActivity main = login("A6001", "pass6001");
        View v = open(main, R.id.ll_applv).getView();
        assertEquals("List empty", alert());
        assertEquals(View.GONE, v.findViewById(R.id.et_applv_pl).getVisibility());
        // the phone is turned while it loads again: the answer finds no screen to tell
        turnedWhileLoading(main, () -> open(main, R.id.ll_applv));
    }

    @Test
    public void approvedLeaveIsShortened() {
        MainActivity main = login("A6001", "pass6001");
        click(open(main, R.id.ll_applv).getView(), R.id.ll_cancellv);
        ListView list = shown(main).getView().findViewById(R.id.list_leavehistory);
        // Row 0 already waits for HR before anything is done. Row 1 is the approved leave that the
        // rest of the test shortens.
        assertEquals("Cancellation Pending", text(row(list, 0), R.id.et_applv_status));
        // the second row opens the second leave
        row(list, 1).performClick();
        // A row click switches fragments asynchronously, hence the wait before the form's view is
        // read.
        waitFor(() -> shown(main) instanceof FramgentCancelLeave);
        View v = shown(main).getView();
        assertEquals("2025-04-14", text(v, R.id.et_cncllv_stdate));
        assertEquals("2025-04-18", text(v, R.id.et_cncllv_enddate));
        assertEquals("Family trip", text(v, R.id.et_cncllv_rsn));
        // Only the end date moves, two days earlier. The start stays, and the server stores the
        // new end with a midnight time part.
        pickDate(v.findViewById(R.id.et_cncllv_enddate), 2025, 4, 16);
        ((EditText) v.findViewById(R.id.et_cncllv_rsn)).setText("Back to work early");
        click(v, R.id.btn_cncllv_save);
        // A save replaces the form with the cancellation list. The toast and the stored fields are
        // checked only after that switch.
        waitFor(() -> shown(main) instanceof Fragment_listCancel_Approval_leave);
        assertEquals("Leave cancellation sent to HR", ShadowToast.getTextOfLatestToast());
        JsonObject l = leave(2);
        assertEquals("Pending", l.get("CancelStatus").getAsString());
        assertEquals("2025-04-16T00:00:00", l.get("NewEndDate").getAsString());
        assertEquals("Back to work early", l.get("CancelReason").getAsString());
        ListView again = shown(main).getView().findViewById(R.id.list_leavehistory);
        // The reloaded list now shows row 1 as pending too, so the list takes its status from the
        // stored CancelStatus.
        assertEquals("Cancellation Pending", text(row(again, 1), R.id.et_applv_status));
    }

    @Test
    public void cancellationDatesAreChecked() {
        MainActivity main = login("A6001", "pass6001");
        click(open(main, R.id.ll_applv).getView(), R.id.ll_cancellv);
        row(shown(main).getView().findViewById(R.id.list_leavehistory), 1).performClick();
        waitFor(() -> shown(main) instanceof FramgentCancelLeave);
        View v = shown(main).getView();
        // an end before the start never reaches the server
        pickDate(v.findViewById(R.id.et_cncllv_enddate), 2025, 4, 10);
        // The end picked above lies before the start, so the form only toasts and sends nothing.
        // The same form stays open for the next pick.
        click(v, R.id.btn_cncllv_save);
        assertEquals("ToDate is not less than from date", ShadowToast.getTextOfLatestToast());
        // dates outside the approved leave are refused by the server
        pickDate(v.findViewById(R.id.et_cncllv_enddate), 2025, 4, 21);
        // An end after the approved leave passes the device check. The server refuses it, the
        // screen still returns to the list, and leave 2 gets no CancelStatus.
        click(v, R.id.btn_cncllv_save);
        waitFor(() -> shown(main) instanceof Fragment_listCancel_Approval_leave);
        assertEquals("The new dates must lie within the approved leave", ShadowToast.getTextOfLatestToast());
        assertFalse(leave(2).has("CancelStatus"));
        // a leave whose cancellation is already with HR takes no second one
        row(shown(main).getView().findViewById(R.id.list_leavehistory), 0).performClick();
        // Row 0 already has a pending cancellation, so saving its form unchanged is refused by the
        // server with its own message.
        waitFor(() -> shown(main) instanceof FramgentCancelLeave);
        click(shown(main).getView(), R.id.btn_cncllv_save);
        waitFor(() -> shown(main) instanceof Fragment_listCancel_Approval_leave);
        assertEquals("A cancellation of this leave is already waiting for HR", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hrDecidesCancellations() {
        // Gives leave 2 a pending cancellation by writing its fields straight into the db.
        // Together with leave 1's, HR then sees two requests.
        JsonObject second = leave(2);
        second.addProperty("CancelStatus", "Pending");
        second.addProperty("NewStartDate", "2025-04-14T00:00:00");
        second.addProperty("NewEndDate", "2025-04-15T00:00:00");
        second.addProperty("CancelReason", "Trip called off");
        MainActivity main = login("H4001", "pass4001");
        click(open(main, R.id.ll_applv).getView(), R.id.ll_cancellv);
        assertTrue(shown(main) instanceof Fragment_list_HR_Cancel_leave_Approval);
        ListView list = shown(main).getView().findViewById(R.id.list_leavehistory);
        // Row 0 is leave 1's request, whose reason differs from the one just written for leave 2.
        // The list holds two rows before any decision.
        View first = row(list, 0);
        assertEquals("Kiran Shah", text(first, R.id.lv_name));
        assertEquals("Back a day early", text(first, R.id.lv_pur));
        assertEquals(2, list.getAdapter().getCount());

        // a remark is required
        first.findViewById(R.id.btn_aacpt).performClick();
        // An empty remark only toasts and leaves the dialog open, so the next call fills that same
        // dialog.
        remark("");
        assertEquals("Please Put The Remark", ShadowToast.getTextOfLatestToast());
        remark("Fine");
        waitFor(() -> "Leave cancellation approved".equals(ShadowToast.getTextOfLatestToast()));
        // Approval drops the adapter to one row. Leave 1's end date becomes the requested new end
        // and its status becomes Approved.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("2025-02-04T00:00:00", leave(1).get("LeaveEndDate").getAsString());
        assertEquals("Approved", leave(1).get("CancelStatus").getAsString());

        View other = row(list, 0);
        assertEquals("Trip called off", text(other, R.id.lv_pur));
        other.findViewById(R.id.btn_rjct).performClick();
        // Kept so the test can check below that the remark dialog closes once the rejection
        // succeeds.
        Dialog rejecting = ShadowDialog.getLatestDialog();
        remark("Tickets are booked");
        waitFor(() -> "Leave cancellation rejected".equals(ShadowToast.getTextOfLatestToast()));
        // With the last request decided, the reload answers with the List empty alert.
        assertEquals("List empty", alert());
        assertFalse(rejecting.isShowing());
        assertEquals("Rejected", leave(2).get("CancelStatus").getAsString());
        // A rejection leaves leave 2's original end date in place.
        assertEquals("2025-04-18T00:00:00", leave(2).get("LeaveEndDate").getAsString());
        // The List empty alert is dismissed before the employee logs in, so later alert checks do
        // not find it still showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // the employee's list shows the outcome
        MainActivity emp = login("A6001", "pass6001");
        // The employee reaches the same tab but gets the own-leave list, not HR's approval list.
        click(open(emp, R.id.ll_applv).getView(), R.id.ll_cancellv);
        ListView own = shown(emp).getView().findViewById(R.id.list_leavehistory);
        // The employee's list shows leave 1's shortened end as a plain date, without the time part
        // stored in the db.
        assertEquals("2025-02-04", text(row(own, 0), R.id.et_applv_enddate));
        assertEquals("Cancellation Approved", text(row(own, 0), R.id.et_applv_status));
    }
}
