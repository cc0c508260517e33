/*
 * Drives the mini-proposal screens against the stub server and checks both what the screens show
 * and what the server's tables hold afterwards. made re-dates seeded proposals before login,
 * miniList reaches the list through the BATNA tabs, and each test then clicks rows, popups and
 * date pickers. stored and options read the tables back, so each assertion covers what a click
 * changed and not only the toast it raised. Lists are read only after waitFor sees their adapters
 * filled, and each popup is taken as the latest dialog right after the click that opens it.
 */
package EvsaTix;

import static EvsaTix.ProposalTest.count;
import static EvsaTix.ProposalTest.idle;
import static EvsaTix.ProposalTest.row;
import static EvsaTix.ProposalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import ObneTia.Fragment_e_ProposalCreate;

/** The mini-proposal list, its search, BATNA options, sending to the customer and the proposal's products. */
public class MiniProposalTest extends AppTest {

    /**
     * Fixed when the class loads; every seeded and picked date is an offset from it, such as the
     * last day of the previous month in the first test.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** moves seeded proposals to a day, as if made then */
    void made(LocalDate day, String... codes) {
        // Each code is expected to match a seeded proposal row; the day is joined to a fixed time
        // of day in ISO form, date then T then time.
        for (String c : codes)
            server.db.first("proposals", p -> p.get("ProposalCode").getAsString().equals(c)).addProperty("CreatedDate", day + "T09:30:00");
    }

    /**
     * Reads one field of a proposal row as text, as the server stored it after the screen's
     * action, for example its StatusId once an option is created.
     */
    String stored(String code, String key) {
        return server.db.first("proposals", p -> p.get("ProposalCode").getAsString().equals(code)).get(key).getAsString();
    }

    /**
     * All BATNA option rows whose ProposalCode matches, in table order; the option test takes the
     * first as the option it just created.
     */
    List<JsonObject> options(String code) {
        return server.db.rows("batnaOptions", o -> o.get("ProposalCode").getAsString().equals(code));
    }

    /** the mini-proposal list, reached through the BATNA tabs, once loaded */
    static View miniList(MainActivity main) {
        // Waiting for idle between the two tabs lets my-proposals finish its calls before the
        // mini-proposal tab is clicked, so the second wait covers only the mini list's own load.
        open(main, R.id.ll_batana);
        waitFor(ProposalTest::idle);
        click(shown(main).getView(), R.id.ll_miniproposal);
        assertTrue(shown(main) instanceof MiniProposalList);
        waitFor(ProposalTest::idle);
        return shown(main).getView();
    }

    /**
     * Clicking the field opens a DatePickerDialog, taken as the latest dialog; its months count
     * from zero, so a March day passes 2, and button1 is the positive button that confirms the
     * date.
     */
    static void pickDate(View root, int field, LocalDate day) {
        click(root, field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(d.getWindow().getDecorView(), android.R.id.button1);
    }

    static void type(Dialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    @Test
    public void listShowsThisMonthsProposalsAndSearchFindsEarlierOnes() {
        // For a today of the 15th, withDayOfMonth(1) gives the 1st and minusDays(1) the last day
        // of the month before, so MP501 falls just outside this month.
        made(TODAY, "MP503");
        made(TODAY.withDayOfMonth(1).minusDays(1), "MP501");
        MainActivity main = login("E1001", "pass1001");
        View v = miniList(main);
        // from the first of this month: last month's proposal is not in it
        waitFor(() -> count(v, R.id.MyProposalList) == 1);
        View r = row(v, R.id.MyProposalList, 0);
        assertEquals("MP503", text(r, R.id.tv_ProposalCode));
        assertEquals("PR1002", text(r, R.id.tv_ProspectCode));
        assertEquals("Completed", text(r, R.id.tv_StatusName));

        // The search runs from the first of the previous month to today, a range holding both
        // re-dated proposals; MP501 is expected before MP503, and the form is hidden once rows are
        // shown.
        click(v, R.id.miniprosearch);
        View s = shown(main).getView();
        assertTrue(shown(main) instanceof FragmentSearchMiniProsal);
        ((EditText) s.findViewById(R.id.et_btna_customer)).setText("sharma kitchens");
        pickDate(s, R.id.et_fromdate, TODAY.minusMonths(1).withDayOfMonth(1));
        pickDate(s, R.id.et_totime, TODAY);
        click(s, R.id.btn_miniproposal_search);
        waitFor(() -> count(s, R.id.searchProposalList) == 2);
        assertEquals(View.GONE, s.findViewById(R.id.Customformlayout).getVisibility());
        assertEquals("MP501", text(row(s, R.id.searchProposalList, 0), R.id.tv_ProposalCode));
        assertEquals("MP503", text(row(s, R.id.searchProposalList, 1), R.id.tv_ProposalCode));
    }

    @Test
    public void searchNeedsBothDatesInOrderAndSaysWhenNothingMatches() {
        MainActivity main = login("E1001", "pass1001");
        click(miniList(main), R.id.miniprosearch);
        View s = shown(main).getView();
        // Each search with a gap raises one toast for the first failing check: no From date, then
        // no To date, then equal dates, then a To date three days before the From date.
        click(s, R.id.btn_miniproposal_search);
        assertEquals("From Date Required", ShadowToast.getTextOfLatestToast());
        pickDate(s, R.id.et_fromdate, TODAY);
        click(s, R.id.btn_miniproposal_search);
        assertEquals("To Date Required", ShadowToast.getTextOfLatestToast());
        pickDate(s, R.id.et_totime, TODAY);
        click(s, R.id.btn_miniproposal_search);
        assertEquals("FromDate Sholud Not Be Equal ToDate", ShadowToast.getTextOfLatestToast());
        pickDate(s, R.id.et_totime, TODAY.minusDays(3));
        click(s, R.id.btn_miniproposal_search);
        assertEquals("FromDate must be less than ToDate ", ShadowToast.getTextOfLatestToast());

        // A fixed month window with a customer that has nothing in it: the empty result comes as
        // an alert, and the form stays visible for another try.
        pickDate(s, R.id.et_fromdate, LocalDate.of(2025, 3, 1));
        pickDate(s, R.id.et_totime, LocalDate.of(2025, 3, 31));
        ((EditText) s.findViewById(R.id.et_btna_customer)).setText("Patil");
        click(s, R.id.btn_miniproposal_search);
        assertEquals("My Proposal list empty", alert());
        assertEquals(View.VISIBLE, s.findViewById(R.id.Customformlayout).getVisibility());
    }

    @Test
    public void batnaOptionIsStoredAndAnApprovedOneIsSentToTheCustomer() {
        // Both proposals are dated today, so the list holds two rows: row 1 is MP503, which gets a
        // new option, and row 0 is MP502, whose option is already approved.
        made(TODAY, "MP502", "MP503");
        MainActivity main = login("E1001", "pass1001");
        View v = miniList(main);
        waitFor(() -> count(v, R.id.MyProposalList) == 2);
        // The popup's checks run in a fixed order: with nothing typed it asks for the product
        // discount first, and only after the payment fields and credit days are typed does a
        // submit go through.
        row(v, R.id.MyProposalList, 1).findViewById(R.id.pro_btnaclient).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup.getWindow().getDecorView(), R.id.batnasubmitbtn);
        assertEquals("Product Discount Required", ShadowToast.getTextOfLatestToast());
        type(popup, R.id.tv_prodiscount, "10");
        type(popup, R.id.tv_advancediscount, "30");
        click(popup.getWindow().getDecorView(), R.id.batnasubmitbtn);
        assertEquals("Advance  Discount Required", ShadowToast.getTextOfLatestToast());
        type(popup, R.id.tv_deliverypamnt, "50");
        type(popup, R.id.tv_installpymnt, "20");
        type(popup, R.id.tv_creditsdy, "30");
        click(popup.getWindow().getDecorView(), R.id.batnasubmitbtn);
        // The popup closing marks a stored option; the expected toast is built from the new row's
        // own id, so it holds whatever id the server assigns.
        waitFor(() -> !popup.isShowing());
        JsonObject o = options("MP503").get(0);
        assertEquals("BATNA option " + o.get("FASSOptionsTypeID").getAsString() + " created for MP503", ShadowToast.getTextOfLatestToast());
        assertEquals("31000.00", o.get("TotalPrice").getAsString());
        assertEquals("32922.00", o.get("TotalValue").getAsString());
        assertEquals("30", o.get("CreditDays").getAsString());
        // Creating an option also moves the proposal's stored StatusId, here to 12.
        assertEquals("12", stored("MP503", "StatusId"));

        // the new option waits for approval: it can't be sent yet
        row(v, R.id.MyProposalList, 1).findViewById(R.id.pro_submittoclient).performClick();
        // The options list loads after its fragment shows, so the wait needs both idle and one row
        // before the option's status and hidden send button are read.
        waitFor(() -> shown(main) instanceof FragmentSubmitClientList);
        View pending = shown(main).getView();
        waitFor(() -> idle() && count(pending, R.id.submitclientList) == 1);
        assertEquals("Pending", text(row(pending, R.id.submitclientList, 0), R.id.tv_FinalStatus));
        assertEquals(View.GONE, row(pending, R.id.submitclientList, 0).findViewById(R.id.pro_submit_client).getVisibility());

        // the approved option of the other proposal is sent
        View list = miniList(main);
        waitFor(() -> count(list, R.id.MyProposalList) == 2);
        row(list, R.id.MyProposalList, 0).findViewById(R.id.pro_submittoclient).performClick();
        waitFor(() -> shown(main) instanceof FragmentSubmitClientList);
        View approved = shown(main).getView();
        waitFor(() -> idle() && count(approved, R.id.submitclientList) == 1);
        View r = row(approved, R.id.submitclientList, 0);
        assertEquals("31482.40", text(r, R.id.tv_TotalValue));
        assertEquals("8.00", text(r, R.id.tv_ProductAvgDiscount));
        r.findViewById(R.id.pro_submit_client).performClick();
        waitFor(() -> shown(main) instanceof MiniProposalList);
        assertEquals("Proposal MP502 sent to Gupta Interiors (CPS1002)", ShadowToast.getTextOfLatestToast());
        // Sending sets StatusId to 25 and records 802, the id of the option sent, in SentOption;
        // the reloaded list then shows the new status.
        assertEquals("25", stored("MP502", "StatusId"));
        assertEquals("802", stored("MP502", "SentOption"));
        View after = shown(main).getView();
        waitFor(() -> count(after, R.id.MyProposalList) == 2);
        assertEquals("Sent to Customer", text(row(after, R.id.MyProposalList, 0), R.id.tv_StatusName));
    }

    @Test
    public void draftGetsNoOptionAndAProposalWithoutOptionsHasNothingToSend() {
        made(TODAY, "MP504");
        MainActivity main = login("CBA5001", "pass5001");
        View v = miniList(main);
        waitFor(() -> count(v, R.id.MyProposalList) == 1);
        assertEquals("Draft", text(row(v, R.id.MyProposalList, 0), R.id.tv_StatusName));
        row(v, R.id.MyProposalList, 0).findViewById(R.id.pro_btnaclient).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Every popup field except credit days is filled, which passes the popup's own checks, so
        // the refusal that follows comes from the server.
        for (int id : new int[]{R.id.tv_prodiscount, R.id.tv_advancediscount, R.id.tv_deliverypamnt, R.id.tv_installpymnt})
            type(popup, id, "10");
        click(popup.getWindow().getDecorView(), R.id.batnasubmitbtn);
        waitFor(ProposalTest::idle);
        // the server refuses: the popup stays with what was typed
        assertTrue(popup.isShowing());
        assertTrue(options("MP504").isEmpty());
        // After the refusal both tables are unchanged: no option row exists and StatusId is still
        // 10.
        assertEquals("10", stored("MP504", "StatusId"));
        click(popup.getWindow().getDecorView(), R.id.canl_btn);

        // With no options the send button raises an alert instead of opening the options list; its
        // OK leads back to the mini list.
        row(v, R.id.MyProposalList, 0).findViewById(R.id.pro_submittoclient).performClick();
        assertEquals("My Proposal list empty", alert());
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1);
        waitFor(() -> shown(main) instanceof MiniProposalList);
    }

    @Test
    public void searchResultSendsItsProposalToTheOptionsList() {
        MainActivity main = login("E1001", "pass1001");
        click(miniList(main), R.id.miniprosearch);
        View s = shown(main).getView();
        ((EditText) s.findViewById(R.id.et_btna_customer)).setText("Gupta");
        pickDate(s, R.id.et_fromdate, LocalDate.of(2025, 3, 1));
        pickDate(s, R.id.et_totime, LocalDate.of(2025, 3, 31));
        // One result comes back for this customer and month; its submitclientbtn opens the options
        // list for that proposal, where an approved option shows its send button.
        click(s, R.id.btn_miniproposal_search);
        waitFor(() -> count(s, R.id.searchProposalList) == 1);
        row(s, R.id.searchProposalList, 0).findViewById(R.id.submitclientbtn).performClick();
        waitFor(() -> shown(main) instanceof FragmentSubmitClientList);
        View o = shown(main).getView();
        waitFor(() -> idle() && count(o, R.id.submitclientList) == 1);
        assertEquals("Approved", text(row(o, R.id.submitclientList, 0), R.id.tv_FinalStatus));
        assertEquals(View.VISIBLE, row(o, R.id.submitclientList, 0).findViewById(R.id.pro_submit_client).getVisibility());
    }

    @Test
    public void rowShowsItsProductsOrLeadsBackToTheProposal() {
        made(TODAY, "MP503");
        MainActivity main = login("E1001", "pass1001");
        View v = miniList(main);
        waitFor(() -> count(v, R.id.MyProposalList) == 1);
        // A proposal with products opens its product list, here one product with a quantity of 10.
        row(v, R.id.MyProposalList, 0).performClick();
        waitFor(() -> shown(main) instanceof FragmentProductList);
        View p = shown(main).getView();
        waitFor(() -> count(p, R.id.viewlist) == 1);
        assertEquals("EXT-ABC-6", text(row(p, R.id.viewlist, 0), R.id.tv_ProductCode));
        assertEquals("10", text(row(p, R.id.viewlist, 0), R.id.tv_QTY));

        // a draft without products: back to that proposal's lines
        made(TODAY, "MP504");
        MainActivity cba = login("CBA5001", "pass5001");
        View c = miniList(cba);
        waitFor(() -> count(c, R.id.MyProposalList) == 1);
        row(c, R.id.MyProposalList, 0).performClick();
        assertEquals("No Data Found", alert());
        // OK is clicked inside held, so the proposal-create screen draws while the server's
        // answers wait; its lines are counted only after the lock is released and idle returns
        // true.
        ProposalTest.held(server, () -> click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1));
        assertTrue(shown(cba) instanceof Fragment_e_ProposalCreate);
        View lines = shown(cba).getView();
        waitFor(() -> idle() && count(lines, R.id.addcreateProposal) == 1);
        assertEquals("Sprinkler System", text(row(lines, R.id.addcreateProposal, 0), R.id.tv_product));
    }
}
