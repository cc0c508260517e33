/*
 * Drives the recruitment screens of the app under Robolectric. Each test logs in as an HR user or
 * a manager, acts on lists, dialogs, spinners and pickers, then checks toasts, alerts and the rows
 * held in the test server's database. Small static helpers advance the main looper and wait for
 * lists, dialogs and reloads, so each test can click and read rows without its own timing code.
 * The allocation tests follow one path: the allocation table starts AddEmployeeRecuirtment with a
 * branch code, the saved joinings are read back by Temp_Code, and the table is reopened to see its
 * totals move.
 */
package DorviRix;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AddEmployeeRecuirtment;
import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

public class RecruitmentTest extends AppTest {

    /**
     * Runs the tasks posted on the main looper over 300 ms of clock time, so adapter updates and
     * dialog callbacks posted by a click have landed before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void pick(Spinner s, int i) {
        // Selects position i through the select helper, then idles so the spinner's selection
        // listener has run before anything reads from it.
        select(s, () -> i);
        idle();
    }

    static String text(View v, int id) {
        // The cast is unchecked, so the id must name a TextView or a subclass inside v, or this
        // throws ClassCastException; an id not found in v gives a NullPointerException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** the dashboard has loaded its profile (its progress dialog holds the user until then) */
    static MainActivity ready(MainActivity main) {
        // Waits on the saved preference rather than on the dialog: the company key in ProfileData
        // is taken as the sign that the profile load has finished.
        waitFor(() -> main.getSharedPreferences("ProfileData", MODE_PRIVATE).contains("company"));
        return main;
    }

    /** an alert with this message is showing, even if later dialogs came over it */
    static boolean alerted(String message) {
        // Walks every dialog shown so far, not only the latest, so a message buried under a later
        // dialog still counts; ProgressDialog is left out because it extends AlertDialog, and
        // String.valueOf turns a null message into "null", so equals never sees null.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog)
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return true;
        return false;
    }

    /** a row as the list draws it */
    static View row(ListView l, int i) {
        // Passing no recycled view makes the adapter build a fresh row, so its ticks and texts
        // come from the adapter's current data rather than from an old view.
        return l.getAdapter().getView(i, null, l);
    }

    /** waits for the list to be filled and returns it */
    static ListView list(View root, int id) {
        ListView l = root.findViewById(id);
        // The list counts as filled only once it has an adapter and the latest dialog is not
        // showing, so a loading dialog still on screen keeps the wait going.
        waitFor(() -> l.getAdapter() != null && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        idle();
        return l;
    }

    /** waits for the screen to be replaced by its reloaded self, and returns its filled list */
    static ListView reloaded(MainActivity main, Fragment before, int id) {
        // Compares fragments by identity: the screen reloads by replacing itself, so the wait ends
        // only when a different instance is shown and its view exists.
        waitFor(() -> shown(main) != before && shown(main).getView() != null);
        return list(shown(main).getView(), id);
    }

    /** types into the dialog's field and presses its done button */
    static void answer(Dialog d, int field, String value) {
        ((EditText) d.findViewById(field)).setText(value);
        // appvl_done confirms the dialog; every call in this class passes appvl_remark as the
        // field.
        d.findViewById(R.id.appvl_done).performClick();
        idle();
    }

    JsonObject joining(String code) {
        // Returns the first joinings row whose Temp_Code equals code; getAsString is called on
        // each row's Temp_Code, so every row needs that field.
        return server.db.first("joinings", j -> j.get("Temp_Code").getAsString().equals(code));
    }

    MainActivity hr() {
        // Logs in as H4001, waits for the profile, then opens ll_hrms, from which the recruitment
        // screens are reached.
        MainActivity main = ready(login("H4001", "pass4001"));
        open(main, R.id.ll_hrms);
        return main;
    }

    ListView allocation(MainActivity main) {
        // Opens the recruitment screen and waits for its branch allocation list to be filled.
        return list(open(main, R.id.ll_recruitment).getView(), R.id.list_allocatebranch);
    }

    @Test
    public void branchAllocationTableFilteredByBranch() {
        MainActivity main = hr();
        ListView l = allocation(main);
        // Two branches in the plan, Delhi first, with r_bud_total 13, r_prg_total 3 and
        // r_srt_total 3.
        assertEquals(2, l.getAdapter().getCount());
        View del = row(l, 0);
        assertEquals("Delhi", text(del, R.id.r_branchname));
        assertEquals("13", text(del, R.id.r_bud_total));
        assertEquals("3", text(del, R.id.r_prg_total));
        assertEquals("3", text(del, R.id.r_srt_total));

        View root = shown(main).getView();
        // Position 1 of branch_req plus submit narrows the same adapter to the single MUM01 row;
        // cancel brings both rows back without reopening the screen.
        pick(root.findViewById(R.id.branch_req), 1);
        click(root, R.id.btn_applv_submit);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("MUM01", text(row(l, 0), R.id.r_branchcode));
        click(root, R.id.btn_cancel);
        assertEquals(2, l.getAdapter().getCount());
    }

    /** EPR branch Delhi, M2001 as reporting manager and HOL, region North, posting city New Delhi */
    static void fill(AddEmployeeRecuirtment a) {
        // the lists are shown with "--Select--" first, then in reverse
        pick(a.findViewById(R.id.Branch_name_emp), 3);
        // posting_city is picked at position 0, which the saved PostingCity shows to be New Delhi.
        pick(a.findViewById(R.id.rep_manager), 3);
        pick(a.findViewById(R.id.Assign_for_joining_report), 3);
        pick(a.findViewById(R.id.region), 3);
        pick(a.findViewById(R.id.posting_city), 0);
    }

    @Test
    public void newJoiningsAllocatedToAShortBranchFillItsPlan() {
        MainActivity main = hr();
        // Robolectric records the started intent instead of launching it, so the test builds
        // AddEmployeeRecuirtment itself from the intent that carries BranchCode.
        row(allocation(main), 0).findViewById(R.id.add_emp).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("DEL01", intent.getStringExtra("BranchCode"));
        AddEmployeeRecuirtment a = Robolectric.buildActivity(AddEmployeeRecuirtment.class, intent).setup().get();
        ListView l = list(a.getWindow().getDecorView(), R.id.list_add_emp);
        assertEquals(3, l.getAdapter().getCount());
        fill(a);
        // Rows are ticked out of order, 1 then 0; row 2 cannot be ticked, so only JN201 and JN202
        // are saved and JN203 keeps an empty Branch_Code.
        row(l, 1).findViewById(R.id.lv_serial).performClick();
        row(l, 0).findViewById(R.id.lv_serial).performClick();
        assertFalse(row(l, 2).findViewById(R.id.lv_serial).isEnabled()); // joins in six days
        a.findViewById(R.id.save_jn).performClick();
        // The activity finishes once the save has gone through, and only then is the toast read.
        waitFor(a::isFinishing);
        assertEquals("2 joining(s) allocated to Delhi", ShadowToast.getTextOfLatestToast());
        for (String code : new String[]{"JN201", "JN202"}) {
            JsonObject j = joining(code);
            assertEquals("DEL01", j.get("Branch_Code").getAsString());
            assertEquals("M2001", j.get("HOL").getAsString());
            assertEquals("M2001", j.get("RepTo").getAsString());
            assertEquals("New Delhi", j.get("PostingCity").getAsString());
            assertEquals("1", j.get("Region").getAsString());
            assertEquals("DEL01", j.get("EprBranchCode").getAsString());
        }
        assertEquals("", joining("JN203").get("Branch_Code").getAsString());

        // Going through ll_hrms_d makes the allocation table load again: Delhi's r_prg_total goes
        // from 3 to 5 and r_srt_total from 3 to 1, the two new joinings moving from one total to
        // the other.
        open(main, R.id.ll_hrms_d);
        View del = row(allocation(main), 0);
        assertEquals("5", text(del, R.id.r_prg_total));
        assertEquals("1", text(del, R.id.r_srt_total));
    }

    @Test
    public void allocationRules() {
        MainActivity main = hr();
        ListView l = allocation(main);
        // Mumbai is not short of anyone
        row(l, 1).findViewById(R.id.add_emp).performClick();
        // Mumbai's add_emp answers with this toast alone.
        assertEquals("Button is disable", ShadowToast.getTextOfLatestToast());
        // a branch outside the plan
        View root = shown(main).getView();
        // branch_other holds a single entry, so go_for_another_branch starts the same activity for
        // BLR01, a branch not in the table.
        assertEquals(1, ((Spinner) root.findViewById(R.id.branch_other)).getCount());
        click(root, R.id.go_for_another_branch);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("BLR01", intent.getStringExtra("BranchCode"));

        // nothing chosen: no call
        AddEmployeeRecuirtment a = Robolectric.buildActivity(AddEmployeeRecuirtment.class, intent).setup().get();
        ListView joinings = list(a.getWindow().getDecorView(), R.id.list_add_emp);
        a.findViewById(R.id.save_jn).performClick();
        assertEquals("Please fill all the Value & Select value from list", ShadowToast.getTextOfLatestToast());
        // The validation toast leaves the activity open.
        assertFalse(a.isFinishing());
        // name and e-mail filter, then all again
        ((EditText) a.findViewById(R.id.req_emp_name)).setText("NEHA");
        // Searching by name finds only JN202; clearing the name and searching an e-mail part
        // brings JN203 to the top, and btn_reset restores all three rows.
        a.findViewById(R.id.btn_search_emp).performClick();
        assertEquals(1, joinings.getAdapter().getCount());
        assertEquals("JN202", text(row(joinings, 0), R.id.jn_code));
        ((EditText) a.findViewById(R.id.req_emp_name)).setText("");
        ((EditText) a.findViewById(R.id.req_email)).setText("rahul.das@");
        a.findViewById(R.id.btn_search_emp).performClick();
        assertEquals("JN203", text(row(joinings, 0), R.id.jn_code));
        a.findViewById(R.id.btn_reset).performClick();
        assertEquals(3, joinings.getAdapter().getCount());
        // a tick left behind on that screen is not sent from the next one
        row(joinings, 0).findViewById(R.id.lv_serial).performClick();
        // Leaving activity a with row 0 ticked and opening Delhi again builds a new activity b;
        // only b's row 1 is sent, so JN201 stays unallocated and the toast counts 1.
        a.onBackPressed();
        row(l, 0).findViewById(R.id.add_emp).performClick();
        AddEmployeeRecuirtment b = Robolectric.buildActivity(AddEmployeeRecuirtment.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView again = list(b.getWindow().getDecorView(), R.id.list_add_emp);
        fill(b);
        row(again, 1).findViewById(R.id.lv_serial).performClick();
        b.findViewById(R.id.save_jn).performClick();
        waitFor(b::isFinishing);
        assertEquals("1 joining(s) allocated to Delhi", ShadowToast.getTextOfLatestToast());
        assertEquals("", joining("JN201").get("Branch_Code").getAsString());
        assertEquals("DEL01", joining("JN202").get("Branch_Code").getAsString());

        // no plan at all
        server.db.table("headcounts").remove(1);
        // Row 1 is removed before row 0 so the second remove still finds its row; removing 0 first
        // would shift the other row to index 0 and remove(1) would miss it.
        server.db.table("headcounts").remove(0);
        // ll_hrms_d then ll_recruitment forces a fresh load, which finds no plan, alerts and shows
        // the blank view.
        open(main, R.id.ll_hrms_d);
        open(main, R.id.ll_recruitment);
        assertEquals("Records are empty", alert());
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.blank).getVisibility());
    }

    @Test
    public void allocationRefusedByTheServer() {
        MainActivity main = hr();
        // Changing the stored password after login makes the server turn down the next request,
        // which the screen reports as not responding.
        server.db.employee("H4001").addProperty("EmpPass", "changed");
        open(main, R.id.ll_recruitment);
        assertEquals("Server not responding! Please try again later.", alert());
    }

    ListView joiningReport(MainActivity main) {
        return list(open(main, R.id.joiinigreport).getView(), R.id.list_joinbranch);
    }

    @Test
    public void joinNowFilesTheJoiningReport() {
        // M2001 is the manager whose joining report lists three candidates.
        MainActivity main = ready(login("M2001", "pass2001"));
        ListView l = joiningReport(main);
        assertEquals(3, l.getAdapter().getCount());
        View first = row(l, 0);
        assertEquals("JN101", text(first, R.id.jn_code));
        Fragment before = shown(main);
        // join_now opens the remark dialog; after it the screen replaces itself, so l is stale and
        // rows are read from the reloaded list.
        first.findViewById(R.id.join_now).performClick();
        answer(ShadowDialog.getLatestDialog(), R.id.appvl_remark, "Reported at Delhi & Noida");
        ListView after = reloaded(main, before, R.id.list_joinbranch);
        assertEquals("Joining report saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Joined", joining("JN101").get("Status").getAsString());
        assertEquals("Reported at Delhi & Noida", joining("JN101").get("Remark").getAsString());
        // JN101 leaves the list once Joined, so two rows remain with JN102 first.
        assertEquals(2, after.getAdapter().getCount());
        assertEquals("JN102", text(row(after, 0), R.id.jn_code));
    }

    @Test
    public void joinLaterMovesTheDateAndNotJoinDropsTheCandidate() {
        MainActivity main = ready(login("M2001", "pass2001"));
        ListView l = joiningReport(main);
        // join later: the date comes from the picker; a past date is refused by the server
        row(l, 1).findViewById(R.id.join_later).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Yesterday is refused by the server with only a toast and no reload, so before is taken
        // after that attempt and the awaited reload is the one from the accepted date ten days
        // ahead.
        pickDate(d, LocalDate.now().minusDays(1));
        answer(d, R.id.appvl_remark, "Asked for time");
        waitFor(() -> "The new date of joining can not be in the past".equals(ShadowToast.getTextOfLatestToast()));
        LocalDate later = LocalDate.now().plusDays(10);
        Fragment before = shown(main);
        row(l, 1).findViewById(R.id.join_later).performClick();
        d = ShadowDialog.getLatestDialog();
        pickDate(d, later);
        answer(d, R.id.appvl_remark, "Asked for time");
        l = reloaded(main, before, R.id.list_joinbranch);
        assertEquals("Date of joining moved to " + later, ShadowToast.getTextOfLatestToast());
        // The row shows the date in LocalDate.toString form, yyyy-MM-dd, the same text pickDate
        // checks in the field.
        assertEquals(later.toString(), text(row(l, 1), R.id.jn_doj));
        assertEquals("Asked for time", text(row(l, 1), R.id.jn_remark));

        // not join needs a remark
        row(l, 2).findViewById(R.id.not_join).performClick();
        // An empty remark is stopped with a toast, so a second dialog is opened for the real
        // remark.
        answer(ShadowDialog.getLatestDialog(), R.id.appvl_remark, "");
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        before = shown(main);
        row(l, 2).findViewById(R.id.not_join).performClick();
        answer(ShadowDialog.getLatestDialog(), R.id.appvl_remark, "Took another offer");
        // JN103 drops out of the reloaded list, leaving two rows.
        assertEquals(2, reloaded(main, before, R.id.list_joinbranch).getAdapter().getCount());
        assertEquals("Candidate marked as not joined", ShadowToast.getTextOfLatestToast());
        assertEquals("Not Joined", joining("JN103").get("Status").getAsString());
    }

    void pickDate(Dialog form, LocalDate date) {
        form.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0 to 11 while LocalDate's run 1 to 12, hence the minus one: 15
        // January becomes updateDate(year, 0, 15).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the real positive button runs the picker's listener, which writes the date into
        // the form's date field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(date.toString(), ((EditText) form.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void joinNowOnlyOnTheDayOfJoiningAndSearch() {
        MainActivity main = ready(login("M2001", "pass2001"));
        ListView l = joiningReport(main);
        row(l, 1).findViewById(R.id.join_now).performClick(); // JN102 joins in three days
        // join_now before the day of joining only raises this alert, and the status stays
        // Allocated.
        assertTrue(alert().startsWith("you can not fill the joining report of this candidate"));
        assertEquals("Allocated", joining("JN102").get("Status").getAsString());

        View root = shown(main).getView();
        ((EditText) root.findViewById(R.id.et_name)).setText("Pooja");
        // Typing a name and pressing btn_jrp_not filters the shown list in place, without a
        // reload, so l still holds it; btn_jrp_latter shows all three again.
        click(root, R.id.btn_jrp_not);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("JN102", text(row(l, 0), R.id.jn_code));
        click(root, R.id.btn_jrp_latter);
        assertEquals(3, l.getAdapter().getCount());
    }

    @Test
    public void interviewDateTicksAreSavedAndComeBack() {
        MainActivity main = hr();
        open(main, R.id.ll_recruitment);
        ListView l = list(open(main, R.id.ll_javailable).getView(), R.id.list_data);
        // Four interview dates, the last belonging to a candidate who reports to H4001; row 1
        // starts ticked from earlier saved data.
        assertEquals(4, l.getAdapter().getCount());
        assertEquals("Vikram Singh", text(row(l, 3), R.id.nm_data)); // reports to H4001
        assertTrue(((CheckBox) row(l, 1).findViewById(R.id.lv_serial)).isChecked());
        // an untick holds when the row is drawn again
        row(l, 1).findViewById(R.id.lv_serial).performClick();
        assertFalse(((CheckBox) row(l, 1).findViewById(R.id.lv_serial)).isChecked());
        // The second click restores row 1's tick, so it is saved ticked.
        row(l, 1).findViewById(R.id.lv_serial).performClick();
        // ticked out of order
        row(l, 3).findViewById(R.id.lv_serial).performClick();
        row(l, 0).findViewById(R.id.lv_serial).performClick();
        Fragment before = shown(main);
        click(before.getView(), R.id.save);
        waitFor(() -> alerted("Record Save Successfully!!"));
        String[] chk = new String[4];
        // Reads Chk of the interviewDates rows in table order; rows 0, 1 and 3 ticked give True
        // True False True.
        for (int i = 0; i < 4; i++) chk[i] = server.db.rows("interviewDates", d -> true).get(i).get("Chk").getAsString();
        assertEquals("True True False True", String.join(" ", chk));
        ListView again = reloaded(main, before, R.id.list_data);
        // After the reload each tick comes back from the saved Chk, so every row but 2 is ticked.
        for (int i = 0; i < 4; i++)
            assertEquals(i != 2, ((CheckBox) row(again, i).findViewById(R.id.lv_serial)).isChecked());
    }

    @Test
    public void noInterviewDatesHidesSave() {
        // E1001 reaches recruitment through hrmscomp and has no interview dates, so the screen
        // alerts and hides save.
        MainActivity main = ready(login("E1001", "pass1001"));
        open(main, R.id.hrmscomp);
        open(main, R.id.ll_recruitment);
        open(main, R.id.ll_javailable);
        assertEquals("List empty", alert());
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.save).getVisibility());
    }

    @Test
    public void recruitmentTabsOpenEachOther() {
        MainActivity main = hr();
        open(main, R.id.ll_recruitment);
        Object off = open(main, R.id.ll_offcampus);
        // FragmentOffCapmus and the other fragment classes checked here carry no import, so they
        // resolve in this package.
        assertTrue(off instanceof FragmentOffCapmus);
        assertEquals("Off Campus", text(shown(main).getView(), R.id.tab_title));
        assertTrue(open(main, R.id.ll_walkingreg) instanceof FragmentWalkingReg);
        assertEquals("Walk-in Registration", text(shown(main).getView(), R.id.tab_title));
        assertTrue(open(main, R.id.ll_jreport) instanceof FragmentJoinReport);
        assertTrue(open(main, R.id.ll_offcampus) instanceof FragmentOffCapmus);
        assertTrue(open(main, R.id.ll_allot) instanceof FragmentReruitment);
        // The tab opened by ll_allot keeps ll_smp_d hidden.
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.ll_smp_d).getVisibility());
    }
}
