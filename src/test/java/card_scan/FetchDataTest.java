/*
 * Drives the hub's Fetch Data tab under Robolectric and checks each action on a shared-card record
 * against both the screen and the server's shareDetails rows. Each test logs in through hub(),
 * which sets the shared `main`; records() then selects tab index 2 and waits for the list's
 * adapter, and record() and customers() read rows by their share_name text. A row's button opens a
 * dialog, found by a view it holds through shownWith(), which is filled and answered;
 * confirmAndWaitFor() and remark() rely on that dialog being the most recent one shown. Results
 * are read back with shared(id), and the list is re-read with records() after any action that
 * reloads the hub.
 */
package card_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hub's Fetch Data tab: the records of cards shared with customers, linking, marking and deleting them. */
public class FetchDataTest extends CardScreens {

    /** the Fetch Data tab of the hub now shown, once its list has loaded */
    private ListView records() {
        // The cast holds only while the hub is the fragment MainActivity shows, so this must run
        // after hub() or after an action that brings the hub back.
        BusinessCard hub = (BusinessCard) shown(main);
        MyFetchingShareData tab = tab(hub, 2, MyFetchingShareData.class);
        ListView list = tab.getView().findViewById(R.id.list_fetchingdata);
        // tab() already settles, but the adapter is only set once the records arrive, so the wait
        // stops the row lookups below from reading a null adapter.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds each row anew from the adapter with no recycled view and compares its share_name text
     * exactly; the first match is returned, and a name that matches no row fails the test with
     * that name.
     */
    private static View record(ListView list, String customer) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.share_name)).getText().toString().equals(customer)) return row;
        }
        throw new AssertionError("no record " + customer);
    }

    /**
     * Lists the customer names in adapter order, each followed by ";", e.g. "Anita Desai;Karan
     * Malhotra;"; an empty list gives an empty result.
     */
    private static String customers(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            all.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.share_name)).getText()).append(";");
        return all.toString();
    }

    /**
     * Several dialogs can be up at once; of those still showing that hold the given view, reduce
     * keeps the last in the shown list, that is the newest. With none, get() throws and the test
     * fails.
     */
    private static Dialog shownWith(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).reduce((a, b) -> b).get();
    }

    /** answers Yes to the save question; the device's location and its address go with the link */
    private void confirmAndWaitFor(String message) {
        // Clearing the toasts first keeps the wait below from matching an identical toast left by
        // an earlier action.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The save runs in the background, so the success toast is what marks it as done.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Settling lets the list reload that follows the save finish before the next assertion
        // reads it.
        settle();
    }

    private JsonObject shared(String id) {
        // s() turns a missing or null id into "", so rows without an id never match; with no match
        // this returns whatever first() gives for none.
        return server.db.first("shareDetails", d -> s(d, "id").equals(id));
    }

    /** types a remark into the remark popup and submits it */
    private static void remark(int popupField, String text) {
        // Two remark popups exist: the Personal and Not Required one with edcustomername and a
        // submit button, and the delete one with accom_call_remark and submit_btn; the field's id
        // picks which submit button is clicked.
        Dialog popup = shownWith(popupField);
        ((EditText) popup.findViewById(popupField)).setText(text);
        popup.findViewById(popupField == R.id.edcustomername ? R.id.submit : R.id.submit_btn).performClick();
    }

    @Test
    public void linksASharedCardToACpsCustomer() {
        hub("E1001", "pass1001");
        ListView list = records();
        // The seeded records come in this order, which later lists are compared against.
        assertEquals("Anita Desai;Karan Malhotra;", customers(list));
        View anita = record(list, "Anita Desai");
        assertEquals("2025-05-06", ((TextView) anita.findViewById(R.id.dateshare)).getText().toString());
        assertEquals("10:15:00", ((TextView) anita.findViewById(R.id.timeshare)).getText().toString());
        assertEquals("anita.desai@mail.example", ((TextView) anita.findViewById(R.id.sharedemail)).getText().toString());
        assertEquals("9811122233", ((TextView) anita.findViewById(R.id.sharednumber)).getText().toString());

        // The CPS button opens the link dialog, whose customer spinner loads from the server;
        // settle waits for that load.
        anita.findViewById(R.id.CPS_btn).performClick();
        settle();
        Dialog link = shownWith(R.id.fetchingspn_cpsname);
        pick(link, R.id.fetchingspn_cpsname, "Sharma Kitchens");
        assertEquals("Link Details", ((TextView) link.findViewById(R.id.cpsfetchingsubmit)).getText().toString());
        link.findViewById(R.id.cpsfetchingsubmit).performClick();
        // The question is compared exactly, two spaces included.
        assertEquals("Do you want to save  ?", alert());
        confirmAndWaitFor("Details linked as CPS");

        JsonObject linked = shared("1");
        assertEquals("CPS", s(linked, "MapWith"));
        // The linked record stores the customer's code and name joined with nothing between them.
        assertEquals("CPS1001Sharma Kitchens", s(linked, "CustomerName"));
        // The address and latitude come from the device's location, sent with the link.
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", s(linked, "map_Mobile_Entry_Address"));
        assertEquals("28.5672", s(linked, "Map_mobile_lat"));
        // Only presence is checked for MapOn, since its value is not fixed by the test.
        assertFalse(s(linked, "MapOn").isEmpty());
        // the hub comes back on Fetch Data, listing the record under its customer
        assertEquals(2, ((ViewPager) shown(main).getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("CPS1001Sharma Kitchens;Karan Malhotra;", customers(records()));
    }

    @Test
    public void linksToASuspectFoundByName() {
        hub("E1001", "pass1001");
        // The Suspect button first asks for a suspect type and a name, and the search result then
        // feeds the same link dialog as a CPS link.
        record(records(), "Karan Malhotra").findViewById(R.id.suspect_btn).performClick();
        Dialog search = shownWith(R.id.spn_suspecttypeadd);
        pick(search, R.id.spn_suspecttypeadd, "Protected Account Long Term");
        ((EditText) search.findViewById(R.id.etnameadd)).setText("Mehra Builders");
        search.findViewById(R.id.btn_suspectadd).performClick();
        settle();
        Dialog link = shownWith(R.id.fetchingspn_cpsname);
        pick(link, R.id.fetchingspn_cpsname, "Mehra Builders");
        link.findViewById(R.id.cpsfetchingsubmit).performClick();
        assertEquals("Do you want to save  ?", alert());
        confirmAndWaitFor("Details linked as Suspect");
        assertEquals("SUS3001Mehra Builders", s(shared("2"), "CustomerName"));
        assertEquals("Suspect", s(shared("2"), "MapWith"));
    }

    @Test
    public void marksPersonalOrNotRequiredWithARemark() {
        hub("E1001", "pass1001");
        record(records(), "Anita Desai").findViewById(R.id.personal_btn).performClick();
        ShadowToast.reset();
        // An empty remark is refused with a toast and no save question, so the same popup is
        // filled again below.
        remark(R.id.edcustomername, "");
        assertEquals("Remark Required", ShadowToast.getTextOfLatestToast());
        remark(R.id.edcustomername, "Family friend");
        assertEquals("Do you want to save  ?", alert());
        confirmAndWaitFor("Details linked as Personal");
        assertEquals("Personal", s(shared("1"), "MapWith"));
        assertEquals("Family friend", s(shared("1"), "CustomerName"));

        record(records(), "Karan Malhotra").findViewById(R.id.Not_required_btn).performClick();
        remark(R.id.edcustomername, "Met at a fair, no business");
        // This question differs from the Personal one by a single space, and the test pins each
        // text as shown.
        assertEquals("Do you want to save ?", alert());
        confirmAndWaitFor("Details linked as NotRequired");
        assertEquals("NotRequired", s(shared("2"), "MapWith"));
        assertEquals("Met at a fair, no business", s(shared("2"), "CustomerName"));
        // For Personal and Not Required the remark replaces the customer name shown in the list.
        assertEquals("Family friend;Met at a fair, no business;", customers(records()));
    }

    @Test
    public void deletesWithARemarkOrScansForOne() {
        hub("E1001", "pass1001");
        ListView list = records();
        record(list, "Karan Malhotra").findViewById(R.id.delete_btn).performClick();
        ShadowToast.reset();
        remark(R.id.accom_call_remark, "");
        assertEquals("Please Enter Remark", ShadowToast.getTextOfLatestToast());
        remark(R.id.accom_call_remark, "Shared twice by mistake");
        // The delete confirmation is an AndroidX AlertDialog, so it is fetched as the latest
        // dialog of any kind and cast.
        androidx.appcompat.app.AlertDialog sure = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Record deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The same list is read without reselecting the tab, so the deleted row is gone from its
        // current adapter.
        assertEquals("Anita Desai;", customers(list));
        // Deleting keeps the row on the server and marks it inactive with the remark.
        assertEquals("0", s(shared("2"), "IsActive"));
        assertEquals("Shared twice by mistake", s(shared("2"), "IsActiveRemark"));

        // scanning for a record opens the hub on its Scan tab
        record(list, "Anita Desai").findViewById(R.id.scan_btn).performClick();
        settle();
        assertTrue(shown(main) instanceof BusinessCard);
        assertEquals(0, ((ViewPager) shown(main).getView().findViewById(R.id.viewpager)).getCurrentItem());
        // Scanning for a record stores that record's id in the app's preferences, "1" being
        // Anita's record.
        assertEquals("1", cmn.getPrefsData(app, "SharedId", ""));

        // the list's load refused: the user is told, not that there are no records
        server.db.employee("E1001").addProperty("EmpPass", "changed");
        ShadowToast.reset();
        tab((BusinessCard) shown(main), 2, MyFetchingShareData.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.networkError_Message), ShadowToast.getTextOfLatestToast());
    }
}
