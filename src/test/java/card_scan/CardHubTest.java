/*
 * Robolectric tests of the business-card hub and its address book. They get the hub and its tab
 * fragments from inherited helpers, then check the tabs and footer by the employee's role, leaving
 * the camera reader before its photo, viewing and deleting a card, and mapping a card to a
 * customer or a suspect. The static helpers read the address book through its adapter: cards joins
 * each row's "name/company" text with semicolons and row finds one row by that text. mapDialog
 * opens a card's map dialog for a chosen kind of customer, and submitMapping sends it and accepts
 * the confirmation; tests then check the rows the server stored.
 */
package card_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltetec.ProfileViewActivity;
import com.caltetec.R;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;

/** The business-card hub (drawer Scan card) and its My Address Book tab: saved cards, their view, deleting and mapping them. */
public class CardHubTest extends CardScreens {

    /** the saved cards the address book lists ("name/company" each) */
    private static String cards(ListView list) {
        // Rows are built fresh through getView; a missing adapter stops the loop at once and gives
        // an empty string.
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            all.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.profile_text)).getText()).append(";");
        return all.toString();
    }

    private static View row(ListView list, String nameCompany) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A freshly built row carries the adapter's listeners, so the tests click its buttons
            // directly.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.profile_text)).getText().toString().equals(nameCompany)) return row;
        }
        // Fails the test when no row has that text.
        throw new AssertionError("no card " + nameCompany);
    }

    /** opens a card's map dialogs and chooses the kind of customer */
    private static Dialog mapDialog(View row, int kind) {
        row.findViewById(R.id.map_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        // The chooser leads to the customer form; reduce keeps the last shown dialog that holds
        // the name spinner, and get fails if there is none.
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.spn_cpsname) != null).reduce((a, b) -> b).get();
        settle();
        return d;
    }

    /** presses Submit and answers Yes to "Do you want to save ?" */
    private static void submitMapping(Dialog d) {
        d.findViewById(R.id.submit).performClick();
        assertEquals("Do you want to save ?", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void hubShowsItsThreeTabs() {
        BusinessCard hub = hub("E1001", "pass1001");
        TabLayout tabs = hub.getView().findViewById(R.id.result_tabs);
        // The hub has three tabs, and Scan, the first, is selected when it opens.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Scan", tabs.getTabAt(0).getText());
        assertEquals("My Address Book", tabs.getTabAt(1).getText());
        assertEquals("Fetch Data", tabs.getTabAt(2).getText());
        assertEquals(0, ((ViewPager) hub.getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(hub.getChildFragmentManager().getFragments().get(0) instanceof CardScanFragment);
        // a sales employee has the whole footer
        for (int id : new int[]{R.id.ll_smp_d, R.id.ll_hrms_d, R.id.ll_batna_d, R.id.ll_incen_d})
            assertEquals(View.VISIBLE, hub.getView().findViewById(id).getVisibility());
        MyAddressBook book = tab(hub, 1, MyAddressBook.class);
        // Both seeded cards are listed, in this order.
        assertEquals("Vikram Sethi/Gupta Interiors;Neha Kapoor/Sharma Kitchens;", cards(book.getView().findViewById(R.id.list_addressbook)));
        MyFetchingShareData shared = tab(hub, 2, MyFetchingShareData.class);
        ListView records = shared.getView().findViewById(R.id.list_fetchingdata);
        waitFor(() -> records.getAdapter() != null);
        // The fetch tab lists two share records.
        assertEquals(2, records.getAdapter().getCount());
        // the footer leads on to the SMP screens
        click(hub.getView(), R.id.ll_smp_d);
        assertTrue(shown(main) instanceof ObneTia.FragmentSMP);
    }

    @Test
    public void aCbaWithNothingSavedSeesEmptyLists() {
        BusinessCard hub = hub("CBA5001", "pass5001");
        // For this role the HRMS and incentive footer items are hidden while the BATNA one stays
        // visible.
        assertEquals(View.GONE, hub.getView().findViewById(R.id.ll_hrms_d).getVisibility());
        assertEquals(View.GONE, hub.getView().findViewById(R.id.ll_incen_d).getVisibility());
        assertEquals(View.VISIBLE, hub.getView().findViewById(R.id.ll_batna_d).getVisibility());
        // The empty address book is reported with an alert, while the empty fetch tab reports the
        // same text as a toast.
        assertEquals("No record in list", alert());
        // Cleared first so that an older toast cannot satisfy the wait.
        ShadowToast.reset();
        tab(hub, 2, MyFetchingShareData.class);
        waitFor(() -> "No record in list".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheCameraBeforeItsPhotoReturnsNothing() {
        BusinessCard hub = hub("E1001", "pass1001");
        CardScanFragment scan = (CardScanFragment) hub.getChildFragmentManager().getFragments().get(0);
        click(scan.getView(), R.id.scan);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
        // The scan chooser's single option starts the camera screen for a result on the main
        // activity.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // the camera screen reads for ten seconds before it takes the photo; the user leaves it sooner
        ActivityController<CameraReaderActivity> reader = Robolectric.buildActivity(CameraReaderActivity.class, request.intent).setup();
        // Five seconds is short of the ten the screen reads for, so no image-capture request may
        // have been made yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowActivity.IntentForResult latest = shadowOf(reader.get()).peekNextStartedActivityForResult();
        assertFalse(latest != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(latest.intent.getAction()));
        // The Up button ends the screen, which returns RESULT_CANCELED.
        shadowOf(reader.get()).clickMenuItem(android.R.id.home);
        reader.pause().stop().destroy();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reader.get()).getResultCode());
        // The cancelled result is handed back to the main activity, and the hub stays shown.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(shown(main) instanceof BusinessCard);
    }

    @Test
    public void addressBookShowsViewsAndDeletesCards() throws Exception {
        MyAddressBook book = tab(hub("E1001", "pass1001"), 1, MyAddressBook.class);
        ListView list = book.getView().findViewById(R.id.list_addressbook);
        // An unmapped card shows its map button; a mapped one shows the tick instead.
        View vikram = row(list, "Vikram Sethi/Gupta Interiors");
        assertEquals(View.VISIBLE, vikram.findViewById(R.id.map_btn).getVisibility());
        assertEquals(View.GONE, vikram.findViewById(R.id.tick_btn).getVisibility());
        View neha = row(list, "Neha Kapoor/Sharma Kitchens");
        assertEquals(View.GONE, neha.findViewById(R.id.map_btn).getVisibility());
        assertEquals(View.VISIBLE, neha.findViewById(R.id.tick_btn).getVisibility());

        // the card's view: its details and a slider of its front and back pictures
        vikram.findViewById(R.id.profile_text).performClick();
        // Clicking the card's text starts ProfileViewActivity, which is then built from that
        // intent.
        Intent view = shadowOf(main).getNextStartedActivity();
        ProfileViewActivity profile = Robolectric.buildActivity(ProfileViewActivity.class, view).setup().get();
        int[] fields = {R.id.text_view_name, R.id.text_view_job_title, R.id.text_view_company, R.id.text_view_telephone,
                R.id.text_view_mobile, R.id.text_view_email, R.id.website, R.id.text_view_address};
        String[] values = {"Vikram Sethi", "Director", "Gupta Interiors", "011 2345 6789", "981-001-2345",
                "vikram@guptainteriors.example", "www.guptainteriors.example", "8 Hauz Khas Village, New Delhi 110016"};
        for (int i = 0; i < fields.length; i++)
            assertEquals(values[i], ((TextView) profile.findViewById(fields[i])).getText().toString());
        SliderLayout slider = profile.findViewById(R.id.slider);
        // SliderLayout has no getter for its adapter, so the private field is read by reflection.
        SliderAdapter slides = ReflectionHelpers.getField(slider, "mSliderAdapter");
        assertEquals(2, slides.getCount());
        for (int i = 0; i < 2; i++) {
            String url = slides.getSliderView(i).getUrl();
            // The slide's description tells which of the card's two pictures it should point to.
            String file = slides.getSliderView(i).getDescription().equals("Front Side") ? "1_front.jpg" : "1_back.jpg";
            assertTrue(url, url.endsWith("/CardImages/" + file));
            // Each picture is fetched from its URL and must equal the server's stored data once
            // Base64-encoded.
            try (InputStream in = new URL(url).openStream()) {
                JsonObject stored = server.db.first("cardImages", p -> s(p, "File").equals(file));
                assertEquals(s(stored, "Data"), Base64.getEncoder().encodeToString(in.readAllBytes()));
            }
        }
        ImageView shownPicture = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
        waitFor(() -> shownPicture.getDrawable() != null);
        profile.findViewById(R.id.close).performClick();
        assertTrue(profile.isFinishing());

        // deleting a card, after a Yes
        vikram.findViewById(R.id.delete_btn).performClick();
        // The delete confirmation is an AppCompat alert, so it is read from ShadowDialog and cast
        // to that type.
        androidx.appcompat.app.AlertDialog sure = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Card of Vikram Sethi deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The list drops the deleted card and the server's row is gone.
        assertEquals("Neha Kapoor/Sharma Kitchens;", cards(list));
        assertNull(server.db.first("cards", c -> s(c, "id").equals("1")));
    }

    @Test
    public void mapsACardToACpsCustomer() {
        MyAddressBook book = tab(hub("E1001", "pass1001"), 1, MyAddressBook.class);
        ListView list = book.getView().findViewById(R.id.list_addressbook);
        Dialog d = mapDialog(row(list, "Vikram Sethi/Gupta Interiors"), R.id.btn_cps);
        // The customer is chosen by name; its code (CPS1002) is stored with the mapping.
        pick(d, R.id.spn_cpsname, "Gupta Interiors");
        pick(d, R.id.spn_visittype, "First Vist");
        d.findViewById(R.id.tvdob).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 3 is April and the field shows 1985-04-12.
        date.updateDate(1985, 3, 12);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1985-04-12", ((TextView) d.findViewById(R.id.tvdob)).getText().toString());
        submitMapping(d);
        assertEquals("Data Saved!", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // After the saved notice is accepted, the reloaded list shows the card ticked.
        waitFor(() -> row(list, "Vikram Sethi/Gupta Interiors").findViewById(R.id.tick_btn).getVisibility() == View.VISIBLE);

        JsonObject visit = server.db.first("cardMappings", m -> s(m, "CardModelID").equals("1"));
        assertEquals("CPS1002", s(visit, "CPS_Suspect_Code"));
        assertEquals("Gupta Interiors", s(visit, "CPSName"));
        assertEquals("First Vist", s(visit, "VisitType"));
        assertEquals("1985-04-12", s(visit, "DOB"));
        // The test sets no anniversary date, so this is the value stored when none is given.
        assertEquals("01-01-1990", s(visit, "DOA"));
        assertEquals("1_front.jpg", s(visit, "FrontImage"));
        assertEquals("1_back.jpg", s(visit, "BackImage"));
        assertEquals("E1001", s(visit, "MappedBy"));
        // The card itself is marked as mapped.
        assertEquals("Mapped", s(server.db.first("cards", c -> s(c, "id").equals("1")), "MappingStatus"));
    }

    @Test
    public void mappingNeedsACustomerOfTheEmployee() {
        MyAddressBook book = tab(hub("E1001", "pass1001"), 1, MyAddressBook.class);
        ListView list = book.getView().findViewById(R.id.list_addressbook);
        // no customer chosen
        Dialog d = mapDialog(row(list, "Vikram Sethi/Gupta Interiors"), R.id.btn_cps);
        ShadowToast.reset();
        d.findViewById(R.id.submit).performClick();
        // Without a customer the dialog refuses locally with a toast and asks no confirmation.
        assertEquals("Please Select Customer", ShadowToast.getTextOfLatestToast());
        // a name chosen, then its code spinner put back to Select: the server refuses
        pick(d, R.id.spn_cpsname, "Sharma Kitchens");
        pick(d, R.id.spn_suspect_code, "CPS1001");
        // Putting the code spinner back to "Select" leaves the name chosen but no code, and the
        // server refuses the mapping.
        pick(d, R.id.spn_suspect_code, "Select");
        submitMapping(d);
        assertEquals("Select a customer of yours", alert());
        // The refusal stored no mapping.
        assertNull(server.db.first("cardMappings", m -> s(m, "CardModelID").equals("1")));
        // The refused dialog is closed before the card is mapped again as a suspect.
        d.dismiss();

        // a suspect, chosen by name and by its code
        Dialog suspect = mapDialog(row(list, "Vikram Sethi/Gupta Interiors"), R.id.btn_suspect);
        pick(suspect, R.id.spn_cpsname, "Mehra Builders");
        pick(suspect, R.id.spn_suspect_code, "SUS3001");
        pick(suspect, R.id.spn_visittype, "Tele Visit");
        submitMapping(suspect);
        assertEquals("Data Saved!", alert());
        JsonObject visit = server.db.first("cardMappings", m -> s(m, "CardModelID").equals("1"));
        assertEquals("SUS3001", s(visit, "CPS_Suspect_Code"));
        assertEquals("Tele Visit", s(visit, "VisitType"));
        // the list's reload is refused: the user is told, the cards stay and the mapped one is ticked
        server.db.employee("E1001").addProperty("EmpPass", "changed");
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("HTTP Server Not Responding", alert());
        // The refused reload keeps both cards, and the card mapped just now is shown ticked.
        assertEquals("Vikram Sethi/Gupta Interiors;Neha Kapoor/Sharma Kitchens;", cards(list));
        assertEquals(View.VISIBLE, row(list, "Vikram Sethi/Gupta Interiors").findViewById(R.id.tick_btn).getVisibility());
    }
}
