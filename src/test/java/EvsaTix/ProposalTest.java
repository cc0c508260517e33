/*
 * Supplies the helpers the proposal tests share and checks the employee's and approver's proposal
 * lists, their filters, an option's approval and the stage tracker. text, row and count read a
 * screen's views, pick and indexOf drive spinners, held and idle set the timing against the stub
 * server, and started follows a screen into the activity it launched. Tests log in as a given
 * user, set a filter or a stored month, then go from a list row to a header, options and detail,
 * and finally read the server's tables. MiniProposalTest reuses text, row, count, idle and held.
 */
package EvsaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/** My proposals, the approver's list, their filters, the approval of BATNA options and the tracker. */
public class ProposalTest extends AppTest {

    /**
     * Works for any TextView, buttons included; the id must lie inside root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a list's row as its adapter draws it, with its buttons live */
    public static View row(View root, int list, int i) {
        // No view to recycle is passed, so the adapter builds the row from its current data with
        // the listeners it sets, and performClick on the row's buttons runs those listeners.
        ListView l = root.findViewById(list);
        return l.getAdapter().getView(i, null, l);
    }

    public static int count(View root, int list) {
        ListView l = root.findViewById(list);
        // -1 marks a list with no adapter yet, which no wait on a count of n matches, so a list
        // that has not loaded is told apart from one that loaded empty (0).
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /** selects the spinner's entry with this text; its listener runs when the spinner is laid out */
    static void pick(View root, int spinner, String item) {
        // The index is looked up inside the lambda, so indexOf runs only when select calls it.
        Spinner s = root.findViewById(spinner);
        select(s, () -> indexOf(s, item));
        waitFor(() -> true);
    }

    static int indexOf(Spinner s, String item) {
        // Entries are compared by String.valueOf, so an item of any type matches by its text; the
        // first match wins, and -1 means the entry is absent.
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).equals(item)) return i;
        return -1;
    }

    /**
     * runs an action and lets the screen draw while the server holds its answers (its tables stay locked):
     * spinners show their placeholder before their lists arrive, as on a device, not while they arrive
     */
    public static void held(StubServer server, Runnable action) {
        // The test thread holds db's monitor for the whole block, so any server thread that also
        // synchronizes on db waits until the block ends; meanwhile idleFor runs 100 ms of
        // main-looper time, letting the screen draw first.
        synchronized (server.db) {
            action.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** no progress dialog up: the screen's calls have answered */
    public static boolean idle() {
        // Only ProgressDialogs count: an alert or popup left open does not make this false, and
        // with no dialogs shown it returns true.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing()) return false;
        return true;
    }

    /** the activity a screen of the main activity started */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // Peeking waits without consuming; getNextStartedActivity then takes the intent off the
        // queue, so each call consumes one start made by from.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen started some other activity.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup brings the new activity through creation and resume with the same intent, so it
        // reads the extras the launching screen put there.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    JsonObject proposal(String code) {
        return server.db.first("proposals", p -> p.get("ProposalCode").getAsString().equals(code));
    }

    JsonObject option(String id) {
        return server.db.first("batnaOptions", o -> o.get("FASSOptionsTypeID").getAsString().equals(id));
    }

    /** my proposals, after the list has loaded */
    View myProposals(MainActivity main) {
        // Opening the BATNA tab shows my proposals; waiting for idle means its calls have answered
        // before any click on the view.
        View v = open(main, R.id.ll_batana).getView();
        waitFor(ProposalTest::idle);
        return v;
    }

    /** the filter of my proposals set to a month, branch and employee, then searched */
    View filterMyProposals(MainActivity main, String month, String branch, String employee) {
        click(myProposals(main), R.id.search);
        View f = shown(main).getView();
        // Branch entries load after a month is picked and employees after a branch, as the filter
        // test shows by waiting on each spinner, so the picks must run month, branch, employee.
        pick(f, R.id.spn_myPro_month, month);
        pick(f, R.id.spn_btna_branch, branch);
        pick(f, R.id.spn_btna_emp, employee);
        click(f, R.id.btn_btna_search);
        return f;
    }

    @Test
    public void myProposalsFilteredByMonthBranchAndEmployee() {
        // This login filters for another employee's proposals; the screen keeps the chosen month
        // and that employee's code in preferences.
        MainActivity main = login("M2001", "pass2001");
        filterMyProposals(main, "MARCH", "Delhi", "Ravi Kumar");
        assertTrue(shown(main) instanceof FragmentBatnaDemo);
        View v = shown(main).getView();
        waitFor(() -> count(v, R.id.myproposal) == 2);
        View first = row(v, R.id.myproposal, 0);
        assertEquals("MP501", text(first, R.id.tv_ProposalCode));
        assertEquals("PR1001", text(first, R.id.tv_ProspectCode));
        assertEquals("Sharma Kitchens (CPS1001)", text(first, R.id.tv_CustomerName));
        assertEquals("Pending Approval", text(first, R.id.tv_StatusName));
        assertEquals(View.VISIBLE, first.findViewById(R.id.pro_but_goto).getVisibility());
        assertEquals("MP502", text(row(v, R.id.myproposal, 1), R.id.tv_ProposalCode));
        assertEquals("MARCH", cmn.getPrefsData(app, "MyMonth", ""));
        assertEquals("E1001", cmn.getPrefsData(app, "employee", ""));
    }

    @Test
    public void filterNeedsMonthBranchAndEmployeeAndNarrowsByCustomerAndStatus() {
        MainActivity main = login("E1001", "pass1001");
        click(myProposals(main), R.id.search);
        View f = shown(main).getView();
        // Picking the placeholder and searching raises the month toast; each later pick fills the
        // next spinner from the server, and the test waits for that before searching again.
        pick(f, R.id.spn_myPro_month, "Select Month");
        click(f, R.id.btn_btna_search);
        assertEquals("Please select month", ShadowToast.getTextOfLatestToast());
        pick(f, R.id.spn_myPro_month, "MARCH");
        waitFor(() -> idle() && ((Spinner) f.findViewById(R.id.spn_btna_branch)).getCount() == 2);
        click(f, R.id.btn_btna_search);
        assertEquals("Please select branch", ShadowToast.getTextOfLatestToast());
        pick(f, R.id.spn_btna_branch, "Delhi");
        waitFor(() -> idle() && ((Spinner) f.findViewById(R.id.spn_btna_emp)).getCount() == 2);
        click(f, R.id.btn_btna_search);
        assertEquals("Please select employee", ShadowToast.getTextOfLatestToast());
        // After three refused searches the filter screen is still the one shown.
        assertTrue(shown(main) instanceof FragmentBatna);

        pick(f, R.id.spn_btna_emp, "Ravi Kumar");
        ((EditText) f.findViewById(R.id.et_btna_customer)).setText("gupta");
        click(f, R.id.btn_btna_search);
        View v = shown(main).getView();
        waitFor(() -> count(v, R.id.myproposal) == 1);
        assertEquals("MP502", text(row(v, R.id.myproposal, 0), R.id.tv_ProposalCode));
        assertEquals(View.VISIBLE, row(v, R.id.myproposal, 0).findViewById(R.id.pro_but_goto).getVisibility());

        // the same customer's proposals still waiting for approval: none
        click(v, R.id.search);
        View g = shown(main).getView();
        pick(g, R.id.spn_myPro_month, "MARCH");
        pick(g, R.id.spn_btna_branch, "Delhi");
        pick(g, R.id.spn_btna_emp, "Ravi Kumar");
        // Adding Pending Approval as status leaves no rows for this customer; the chosen status is
        // still stored in preferences, as 12.
        pick(g, R.id.spn_btna_status, "Pending Approval");
        ((EditText) g.findViewById(R.id.et_btna_customer)).setText("gupta");
        click(g, R.id.btn_btna_search);
        assertEquals("My Proposal list empty", alert());
        assertEquals("12", cmn.getPrefsData(app, "status", ""));
    }

    @Test
    public void approverFilterIsTheOneApplied() {
        MainActivity main = login("M2001", "pass2001");
        // The approver tab loads its own list, so its calls must answer before its search icon is
        // clicked.
        click(myProposals(main), R.id.ll_approver);
        waitFor(ProposalTest::idle);
        click(shown(main).getView(), R.id.searchapp);
        View f = shown(main).getView();
        assertTrue(shown(main) instanceof FragmentBatnaApprover);
        pick(f, R.id.spn_myProapp_month, "MARCH");
        pick(f, R.id.spn_btnaapp_branch, "Delhi");
        pick(f, R.id.spn_btnaapp_emp, "Ravi Kumar");
        // The approver filter has spinner ids of its own, apart from the my-proposals filter, and
        // one matching row proves these are the values applied.
        pick(f, R.id.spn_btnaapp_status, "Approved");
        click(f, R.id.btn_btnaapp_search);
        View v = shown(main).getView();
        waitFor(() -> count(v, R.id.myproposalapp) == 1);
        View r = row(v, R.id.myproposalapp, 0);
        assertEquals("MP502", text(r, R.id.tv_ProposalCode));
        assertEquals("Ravi Kumar", text(r, R.id.tv_CreatedBy));
        assertEquals("Gupta Interiors (CPS1002)", text(r, R.id.tv_CustomerName));
        assertEquals("Approved", text(r, R.id.tv_StatusName));
        assertEquals("Delhi", text(r, R.id.tv_BranchName));

        // the phone is turned while the filter's lists load: their answers find no screen to fill
        MainActivity again = login("M2001", "pass2001");
        click(myProposals(again), R.id.ll_approver);
        waitFor(ProposalTest::idle);
        turnedWhileLoading(again, () -> click(shown(again).getView(), R.id.searchapp));
    }

    @Test
    public void approverAcceptsAnOptionAndTheListsShowIt() {
        MainActivity main = login("M2001", "pass2001");
        // Storing MyMonthapp before the approver tab opens makes its list load that month without
        // going through the filter.
        cmn.setPrefsData(app, "MyMonthapp", "MARCH");
        click(myProposals(main), R.id.ll_approver);
        View v = shown(main).getView();
        waitFor(() -> count(v, R.id.myproposalapp) == 2);
        assertEquals("Pending Approval", text(row(v, R.id.myproposalapp, 0), R.id.tv_StatusName));
        row(v, R.id.myproposalapp, 0).findViewById(R.id.pro_but_goto).performClick();

        // Each step is a new activity: the header from the list, the options from the header, the
        // detail from an option, so started is called on the activity that launched the next one.
        Activity header = started(main, com.caltetec.GoToMyProposal.class);
        waitFor(() -> text(header.getWindow().getDecorView(), R.id.tv_ProposalCode).equals("MP501"));
        assertEquals("Ravi Kumar", text(header.getWindow().getDecorView(), R.id.tv_CreatedBy));
        header.findViewById(R.id.btn_continue_myproposal).performClick();
        Activity options = started(header, com.caltetec.MyproposalApprovalDetail.class);
        View list = options.getWindow().getDecorView();
        waitFor(() -> count(list, R.id.list_proposal_detail) == 1);
        View option = row(list, R.id.list_proposal_detail, 0);
        assertEquals("23316.80", text(option, R.id.total_val));
        assertEquals("5.00", text(option, R.id.discount_product));
        option.findViewById(R.id.btn_approve_proposal_detail).performClick();

        Activity detail = started(options, com.caltetec.DetailMyProposalApprove.class);
        assertEquals("20800.00", ((TextView) detail.findViewById(R.id.dtl_total_price)).getText().toString());
        assertEquals("30", ((TextView) detail.findViewById(R.id.dtl_avg_credit_days)).getText().toString());
        detail.findViewById(R.id.btn_aacpt).performClick();
        // Accept without a remark is stopped on screen by a toast.
        assertEquals("Please enter Remark", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.dtl_level1_remark)).setText("Margin holds at 5%");
        detail.findViewById(R.id.btn_aacpt).performClick();
        // The detail finishes once the server accepts; the option row then holds the decision, the
        // remark and the approver's name, and the proposal's StatusId moves to 13.
        waitFor(detail::isFinishing);
        assertEquals("Option 801 Approved", ShadowToast.getTextOfLatestToast());

        assertEquals("Approved", option("801").get("FinalStatus").getAsString());
        assertEquals("Margin holds at 5%", option("801").get("Level1Remarks").getAsString());
        assertEquals("Sunita Rao", option("801").get("FinalApprovalName").getAsString());
        assertEquals("13", proposal("MP501").get("StatusId").getAsString());
        // Clicking the tab on the earlier view v reloads the approver list, now showing the new
        // status.
        click(v, R.id.ll_approver);
        View again = shown(main).getView();
        waitFor(() -> count(again, R.id.myproposalapp) == 2);
        assertEquals("Approved", text(row(again, R.id.myproposalapp, 0), R.id.tv_StatusName));
    }

    @Test
    public void onlyTheBranchApproverDecides() {
        MainActivity main = login("E1001", "pass1001");
        // For the sales employee the header opens as a fragment inside the main activity, not as
        // the GoToMyProposal activity the approver reaches.
        cmn.setPrefsData(app, "MyMonth", "MARCH");
        View v = myProposals(main);
        waitFor(() -> count(v, R.id.myproposal) == 2);
        // the sales employee's own proposal: its header, then its options
        row(v, R.id.myproposal, 0).findViewById(R.id.pro_but_goto).performClick();
        waitFor(() -> shown(main) instanceof FragmentBatnaAppDemo);
        View h = shown(main).getView();
        waitFor(() -> text(h, R.id.tv_ProposalCode).equals("MP501"));
        assertEquals("Pending Approval", text(h, R.id.tv_StatusName));
        click(h, R.id.btn_continue_myproposal);
        Activity options = started(main, com.caltetec.MyproposalApprovalDetail.class);
        View list = options.getWindow().getDecorView();
        waitFor(() -> count(list, R.id.list_proposal_detail) == 1);
        row(list, R.id.list_proposal_detail, 0).findViewById(R.id.btn_approve_proposal_detail).performClick();
        Activity detail = started(options, com.caltetec.DetailMyProposalApprove.class);
        ((EditText) detail.findViewById(R.id.dtl_level1_remark)).setText("Approve my own");
        detail.findViewById(R.id.btn_rjct).performClick();
        // The refusal comes back from the server, so the test waits for the toast rather than
        // reading it right after the click.
        waitFor(() -> "Only the approver of the proposal's branch decides its options".equals(ShadowToast.getTextOfLatestToast()));
        // a refused decision leaves the option open on screen
        assertFalse(detail.isFinishing());
        assertEquals("Pending", option("801").get("FinalStatus").getAsString());
        assertEquals("12", proposal("MP501").get("StatusId").getAsString());

        // a CBA approves no branch: his approver list is empty
        MainActivity cba = login("CBA5001", "pass5001");
        click(myProposals(cba), R.id.ll_approver);
        assertEquals("List empty", alert());
    }

    @Test
    public void trackerShowsStagesAndACompletedStagesDetail() {
        MainActivity main = login("E1001", "pass1001");
        // Storing MyMonth before my proposals open loads that month's two proposals without the
        // filter.
        cmn.setPrefsData(app, "MyMonth", "MARCH");
        View v = myProposals(main);
        waitFor(() -> count(v, R.id.myproposal) == 2);
        row(v, R.id.myproposal, 1).findViewById(R.id.pro_but_tracker).performClick();
        // The tracker starts E_proposal_dialog, whose stages appear in a dialog that is read as
        // the latest one shown.
        started(main, com.caltetec.E_proposal_dialog.class);
        Dialog stages = ShadowDialog.getLatestDialog();
        waitFor(() -> count(stages.getWindow().getDecorView(), R.id.lst_MYPropalView) == 5);
        ListView list = stages.findViewById(R.id.lst_MYPropalView);
        assertEquals("Approval", text(row(stages.getWindow().getDecorView(), R.id.lst_MYPropalView, 3), R.id.tv_descip));
        // a pending stage opens nothing
        list.performItemClick(null, 4, 4);
        assertTrue(ShadowDialog.getLatestDialog() == stages);
        list.performItemClick(null, 3, 3);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail != stages);
        View d = detail.getWindow().getDecorView();
        // The detail dialog's own list loads after the dialog opens.
        waitFor(() -> count(d, R.id.listview) == 1);
        assertEquals("Approval", text(d, R.id.mytext));
        assertEquals("Option 802", text(row(d, R.id.listview, 0), R.id.showtext));
        assertEquals("Approved by Sunita Rao: Within the branch's discount", text(row(d, R.id.listview, 0), R.id.showvalue));
    }

    @Test
    public void theFiltersOwnListsShowTheMonthsProposals() {
        MainActivity main = login("E1001", "pass1001");
        click(myProposals(main), R.id.search);
        View f = shown(main).getView();
        pick(f, R.id.spn_myPro_month, "MARCH");
        // Picking the month starts calls; waiting for idle lets them answer before the tab is
        // clicked.
        waitFor(ProposalTest::idle);
        // the filter's "My Proposal" tab: the proposals of the filter as set on the screen
        click(f, R.id.ll_praposal);
        Activity list = started(main, com.caltetec.E_Proposal_ListView.class);
        waitFor(() -> count(list.getWindow().getDecorView(), R.id.list_praposal) == 2);
        assertEquals("MP501", text(row(list.getWindow().getDecorView(), R.id.list_praposal, 0), R.id.tv_ProposalCode));

        // my proposals' own "My Proposal" tab: this employee's proposals of that month
        click(f, R.id.ll_batna_d);
        click(myProposals(main), R.id.ll_praposal);
        assertTrue(shown(main) instanceof FragmentMyPraposal);
        View mine = shown(main).getView();
        waitFor(() -> count(mine, R.id.list_praposal) == 2);
        assertEquals("Gupta Interiors (CPS1002)", text(row(mine, R.id.list_praposal, 1), R.id.tv_CustomerName));
    }
}
