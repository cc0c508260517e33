/*
 * Drives the mini-proposal create and edit screen through Robolectric and checks both the UI and
 * the rows in the test server's proposals, proposalLines and proposalProducts tables. choose and
 * createScreen wait for ProposalTest.idle between steps, so assertions read state after the app's
 * requests finish. Dialogs are taken as the most recently shown one, so each lookup must follow
 * the tap that opens it.
 */
package ObneTia;

import static EvsaTix.ProposalTest.count;
import static EvsaTix.ProposalTest.idle;
import static EvsaTix.ProposalTest.row;
import static EvsaTix.ProposalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import EvsaTix.MiniProposalList;
import EvsaTix.ProposalTest;

/** Creating and editing a mini proposal: customer, prospect, product lines and their products. */
public class EProposalCreateTest extends AppTest {

    /**
     * Hands the action to ProposalTest.held with this test's server; the selecting in choose and
     * the clicking in createScreen go through it.
     */
    void held(Runnable action) {
        ProposalTest.held(server, action);
    }

    /** selects a spinner's entry by position, once the spinner holds it; its listener runs on layout */
    void choose(View root, int spinner, int position) {
        Spinner s = root.findViewById(spinner);
        // Selecting before the spinner is idle, quiet and laid out with that position would act on
        // an empty or refilling adapter.
        waitFor(() -> idle() && quiet() && laidOut(s, position));
        held(() -> s.setSelection(position));
        // The second wait lets requests started by the selection listener finish, such as the
        // prospect list reloading after a customer choice.
        waitFor(ProposalTest::idle);
    }

    static Dialog dialog() {
        // Returns whichever dialog was shown last; addPart relies on this to take the search
        // dialog right after the add dialog's tap.
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog d, int id) {
        // Dialog content sits under the dialog window's decor view, not in the activity's view
        // tree.
        click(d.getWindow().getDecorView(), id);
    }

    List<JsonObject> rows(String table, String key, String value) {
        // Matches one field by exact string; a row lacking the key makes get return null and
        // getAsString fail.
        return server.db.rows(table, r -> r.get(key).getAsString().equals(value));
    }

    /** the create screen from the BATNA tabs, its lists loaded */
    View createScreen(MainActivity main) {
        open(main, R.id.ll_batana);
        waitFor(ProposalTest::idle);
        held(() -> click(shown(main).getView(), R.id.ll_e_praposal));
        View v = shown(main).getView();
        assertTrue(shown(main) instanceof Fragment_e_ProposalCreate);
        // More than one product entry means the list has loaded, since position 0 stands for no
        // choice.
        waitFor(() -> idle() && ((Spinner) v.findViewById(R.id.spnproduct)).getCount() > 1);
        return v;
    }

    /** searches parts from a line's add popup and adds the first found with a quantity */
    static void addPart(View v, int line, String search, String quantity) {
        row(v, R.id.addcreateProposal, line).findViewById(R.id.addbtn).performClick();
        tap(dialog(), R.id.searchViewLayout);
        // The search view opened a second dialog, which replaces the add dialog as the latest.
        Dialog search1 = dialog();
        ((EditText) search1.findViewById(R.id.ed_prodcode)).setText(search);
        tap(search1, R.id.cusotmsearchbtn);
        // Results fill seachinglist in the screen's view v, not in the dialog.
        waitFor(() -> idle() && count(v, R.id.seachinglist) > 0);
        row(v, R.id.seachinglist, 0).findViewById(R.id.editbtn).performClick();
        // A result's edit button opens the quantity popup; submitting it sends the part with the
        // typed quantity.
        Dialog popup = dialog();
        ((EditText) popup.findViewById(R.id.tv_quntity)).setText(quantity);
        tap(popup, R.id.popupsubmitbtn);
        waitFor(ProposalTest::idle);
    }

    @Test
    public void newProposalKeepsTheChosenProspectItsLineAndProducts() {
        MainActivity main = login("E1001", "pass1001");
        View v = createScreen(main);
        choose(v, R.id.spncustomername, 2);
        // The prospect spinner reloads for the chosen customer; waiting for its 3 entries keeps
        // choose off the old list.
        waitFor(() -> ((Spinner) v.findViewById(R.id.spnprospectcode)).getCount() == 3);
        choose(v, R.id.spnprospectcode, 2);
        choose(v, R.id.spnproducttype, 2);
        choose(v, R.id.spnproduct, 3);
        click(v, R.id.addlistitem);
        waitFor(() -> count(v, R.id.addcreateProposal) == 1);
        assertEquals("Smoke Detector", text(row(v, R.id.addcreateProposal, 0), R.id.tv_product));
        // Index 1 is the row made here: CPS1002 starts with one proposal, as the required-choices
        // test asserts.
        JsonObject p = rows("proposals", "CustomerCode", "CPS1002").get(1);
        String code = p.get("ProposalCode").getAsString();
        // The toast carries the code the server generated, read from the stored row rather than
        // fixed in the test.
        assertEquals("Smoke Detector added to " + code, ShadowToast.getTextOfLatestToast());
        assertEquals("PR1005", p.get("ProspectCode").getAsString());
        assertEquals("E1001", p.get("EmpCode").getAsString());
        assertEquals("P201", rows("proposalLines", "ProposalCode", code).get(0).get("ProductId").getAsString());

        addPart(v, 0, "smoke", "12");
        assertEquals("SD-OPT-01 added", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v.findViewById(R.id.main_layout).getVisibility());
        JsonObject added = rows("proposalProducts", "ProposalCode", code).get(0);
        assertEquals("12", added.get("QTY").getAsString());
        // Quantity 12 is what was typed; the price 1450 comes from the server, not from anything
        // entered.
        assertEquals("1450", added.get("ProductPrice").getAsString());

        // done on the line row completes the proposal and returns to MiniProposalList.
        row(v, R.id.addcreateProposal, 0).findViewById(R.id.donebtn).performClick();
        waitFor(() -> shown(main) instanceof MiniProposalList);
        assertEquals("Proposal " + code + " completed", ShadowToast.getTextOfLatestToast());
        assertEquals("11", p.get("StatusId").getAsString());
    }

    @Test
    public void editAddsToTheSameProposalAndRemovesAProduct() {
        // MP503 is dated today before login; the mini-proposal list opened below is then expected
        // to hold exactly this row.
        server.db.first("proposals", p -> p.get("ProposalCode").getAsString().equals("MP503")).addProperty("CreatedDate", LocalDate.now() + "T10:00:00");
        MainActivity main = login("E1001", "pass1001");
        open(main, R.id.ll_batana);
        waitFor(ProposalTest::idle);
        click(shown(main).getView(), R.id.ll_miniproposal);
        View list = shown(main).getView();
        waitFor(() -> count(list, R.id.MyProposalList) == 1);
        row(list, R.id.MyProposalList, 0).findViewById(R.id.pro_btnaedit).performClick();
        waitFor(() -> shown(main) instanceof Fragment_e_ProposalCreate);
        View v = shown(main).getView();
        waitFor(() -> idle() && count(v, R.id.addcreateProposal) == 1);
        // Edit mode shows customer and prospect as fixed text instead of spinners.
        assertEquals("Sharma Kitchens (CPS1001)", text(v, R.id.editCustomerName));
        assertEquals("PR1002", text(v, R.id.editProspectCode));

        choose(v, R.id.spnproducttype, 1);
        choose(v, R.id.spnproduct, 1);
        click(v, R.id.addlistitem);
        waitFor(() -> count(v, R.id.addcreateProposal) == 2);
        // The new line joins MP503, now with 2 lines, and the proposal total of 4 shows no new
        // proposal was made.
        assertEquals(2, rows("proposalLines", "ProposalCode", "MP503").size());
        assertEquals(4, server.db.rows("proposals", p -> true).size());

        row(v, R.id.addcreateProposal, 0).findViewById(R.id.viewbtn).performClick();
        Dialog products = dialog();
        // The products dialog loads its list after it shows, hence the wait for one row.
        waitFor(() -> idle() && count(products.getWindow().getDecorView(), R.id.viewlist) == 1);
        row(products.getWindow().getDecorView(), R.id.viewlist, 0).findViewById(R.id.delete).performClick();
        // button1 is the positive button of the confirmation alert.
        tap(dialog(), android.R.id.button1);
        waitFor(() -> "Product removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(products.getWindow().getDecorView(), R.id.viewlist));
        assertTrue(rows("proposalProducts", "ProposalCode", "MP503").isEmpty());
        products.dismiss();

        // deleting a line removes that line, and the list shows what is left
        row(v, R.id.addcreateProposal, 0).findViewById(R.id.deletebtn).performClick();
        tap(dialog(), android.R.id.button1);
        // The first wait sees the server drop to 1 line; the second lets the list reload finish
        // before rows are counted.
        waitFor(() -> idle() && rows("proposalLines", "ProposalCode", "MP503").size() == 1);
        waitFor(ProposalTest::idle);
        assertTrue(ShadowToast.showedToast("Line removed"));
        assertEquals(1, count(v, R.id.addcreateProposal));
        assertEquals("CO2 Extinguisher", text(row(v, R.id.addcreateProposal, 0), R.id.tv_product));
    }

    @Test
    public void requiredChoicesAndTheServerRefusingAProductOfAnotherType() {
        MainActivity main = login("E1001", "pass1001");
        View v = createScreen(main);
        // Checks run in the order customer, prospect, product type, product; each attempt toasts
        // the first choice still missing.
        click(v, R.id.addlistitem);
        assertEquals("Customer Name required", ShadowToast.getTextOfLatestToast());
        choose(v, R.id.spncustomername, 2);
        waitFor(() -> ((Spinner) v.findViewById(R.id.spnprospectcode)).getCount() == 3);
        click(v, R.id.addlistitem);
        assertEquals("Prospect Code required", ShadowToast.getTextOfLatestToast());
        choose(v, R.id.spnprospectcode, 1);
        click(v, R.id.addlistitem);
        assertEquals("Product Type required", ShadowToast.getTextOfLatestToast());
        // an extinguisher type with a smoke detector
        choose(v, R.id.spnproducttype, 1);
        click(v, R.id.addlistitem);
        assertEquals("Product required", ShadowToast.getTextOfLatestToast());
        choose(v, R.id.spnproduct, 3);
        // All four choices pass the client checks, but the server answers No Data Found for this
        // type and product, so no line appears.
        click(v, R.id.addlistitem);
        waitFor(() -> idle() && "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(v, R.id.addcreateProposal));
        // CPS1002 keeps its single proposal: the refused add created none.
        assertTrue(rows("proposals", "CustomerCode", "CPS1002").size() == 1);
    }

    @Test
    public void searchIconOfALineListsItsProductsParts() {
        MainActivity main = login("E1001", "pass1001");
        View v = createScreen(main);
        choose(v, R.id.spncustomername, 1);
        choose(v, R.id.spnprospectcode, 1);
        choose(v, R.id.spnproducttype, 1);
        choose(v, R.id.spnproduct, 1);
        click(v, R.id.addlistitem);
        waitFor(() -> count(v, R.id.addcreateProposal) == 1);
        row(v, R.id.addcreateProposal, 0).findViewById(R.id.addbtn).performClick();
        // searchbtn_ leaves the dialog for the FragmentEproosalSearchList screen, which lists the
        // 2 parts of the line's product.
        tap(dialog(), R.id.searchbtn_);
        waitFor(() -> shown(main) instanceof FragmentEproosalSearchList);
        View parts = shown(main).getView();
        waitFor(() -> idle() && count(parts, R.id.searchlistProposal) == 2);
        assertEquals("EXT-CO2-4.5", text(row(parts, R.id.searchlistProposal, 0), R.id.tv_PartNum));
        assertEquals("8400", text(row(parts, R.id.searchlistProposal, 1), R.id.tv_UnitPrice));
    }
}
