/*
 * Shares the visiting card to stored contact persons instead of a typed name. The customer choice
 * dialog leads either to the CPS customer list or to a suspect search, and submitting a customer
 * opens a contact-list activity that depends on the share mode: ContactNumberEmailActivity for all
 * channels, EmailListActivity for email, ContactListActivity for SMS and WhatsApp. cps walks the
 * CPS branch and returns its dialog so a test can pick again, and tick waits for a full list
 * before ticking rows. Each test ends by checking the server's share record and sent messages, or
 * that nothing was sent.
 */
package com.caltetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import card_scan.CardHome;
import card_scan.MyAddressBookforhtml;

/** Sharing the visiting card to a CPS customer's or a suspect's contact persons, from the card home. */
public class CardContactsTest extends CardHome {

    /** in the customer choice: the CPS list, a customer picked (0 is "Select"), submitted */
    private static View cps(int customer) {
        // The mode's customer choice dialog offers CPS or suspect; clicking CPS opens a second
        // dialog holding the customer spinner.
        click(content(dialogWith(R.id.custom_customer_btn_cps)), R.id.custom_customer_btn_cps);
        View customers = content(dialogWith(R.id.fetchingspn_cpsname));
        // Position 0 is Select, so cps(0) submits no customer and gets a toast instead of a
        // contact list.
        pick(customers.findViewById(R.id.fetchingspn_cpsname), 3, customer);
        click(customers, R.id.cpsfetchingsubmit);
        // Returns the customer dialog so a test can pick another customer after a refusal.
        return customers;
    }

    /** ticks rows of a contact list once it has them all */
    private static void tick(RecyclerView list, int count, int... rows) {
        // Waiting for the exact count means every expected row is bound before any is ticked;
        // called with no rows it only waits.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        for (int i : rows) item(list, i).findViewById(R.id.checkbox).performClick();
    }

    private static String summary(JsonObject record) {
        // With several recipients each field holds their values joined by a comma, as the first
        // test shows.
        return String.join(" | ", record.get("CustomerName").getAsString(), record.get("mobile").getAsString(), record.get("Email").getAsString());
    }

    @Test
    public void shareToACustomersContactsByEveryChannel() {
        shareBy(home("E1001", "pass1001"), R.id.allbtn);
        // Customer 1 is CPS1001, which has two contact persons.
        cps(1);
        // The customer's code reaches the contact activity in its CODE extra.
        ContactNumberEmailActivity contacts = next(main, ContactNumberEmailActivity.class);
        assertEquals("CPS1001", contacts.getIntent().getStringExtra("CODE"));
        tick(contacts.findViewById(R.id.recyclerViewpcontactlist), 2, 0, 1);
        contacts.findViewById(R.id.contactsubmit).performClick();
        // Ticking both contacts in all mode gives four recipients.
        assertEquals("Visiting card sent to 4 recipient(s)", confirmShare());
        assertEquals("Rakesh Sharma, Neha Sharma | 9876500001, 9876500002 | rakesh@sharmakitchens.example, neha@sharmakitchens.example",
                summary(shareRecord()));
        assertEquals(2, sent("SMS").size());
        // The second email goes to the second contact ticked.
        assertEquals("neha@sharmakitchens.example", sent("Email").get(1).get("To").getAsString());
        // back on the card home
        assertTrue(shown(next(contacts, MainActivity.class)) instanceof MyAddressBookforhtml);
    }

    @Test
    public void shareToASuspectsContactBySms() {
        shareBy(home("E1001", "pass1001"), R.id.btn_sms);
        // The suspect branch opens a search dialog instead of the CPS list.
        click(content(dialogWith(R.id.custom_customer_btn_suspect)), R.id.custom_customer_btn_suspect);
        View search = content(dialogWith(R.id.spn_suspecttypeadd));
        // The search needs a suspect type, position 0 here, and a name.
        pick(search.findViewById(R.id.spn_suspecttypeadd), 2, 0);
        type(search, R.id.etnameadd, "Mehra Builders");
        click(search, R.id.btn_suspectadd);
        View suspects = content(dialogWith(R.id.fetchingspn_cpsname));
        // The search results reuse the customer spinner's dialog; position 1 is SUS3001.
        pick(suspects.findViewById(R.id.fetchingspn_cpsname), 2, 1);
        click(suspects, R.id.cpsfetchingsubmit);
        ContactListActivity contacts = next(main, ContactListActivity.class);
        assertEquals("SUS3001", contacts.getIntent().getStringExtra("CODE"));
        // The suspect has a single contact, which is ticked.
        tick(contacts.findViewById(R.id.recyclerViewpcontactlist), 1, 0);
        contacts.findViewById(R.id.contactsubmit).performClick();
        assertEquals("Visiting card sent to 1 recipient(s)", confirmShare());
        JsonObject record = shareRecord();
        assertEquals("Kapil Mehra 9876500003", record.get("CustomerName").getAsString() + " " + record.get("mobile").getAsString());
        assertEquals("9876500003", sent("SMS").get(0).get("To").getAsString());
        assertTrue(shown(next(contacts, MainActivity.class)) instanceof MyAddressBookforhtml);
    }

    @Test
    public void shareToACustomersContactByEmail() {
        shareBy(home("E1001", "pass1001"), R.id.btn_email);
        cps(1);
        EmailListActivity contacts = next(main, EmailListActivity.class);
        // Only the second row is ticked, so only Neha Sharma receives the card.
        tick(contacts.findViewById(R.id.recyclerViewpcontactlistemail), 2, 1);
        contacts.findViewById(R.id.contactsubmit).performClick();
        assertEquals("Visiting card sent to 1 recipient(s)", confirmShare());
        assertEquals("Neha Sharma", shareRecord().get("CustomerName").getAsString());
        assertEquals("neha@sharmakitchens.example", sent("Email").get(0).get("To").getAsString());
        assertTrue(shown(next(contacts, MainActivity.class)) instanceof MyAddressBookforhtml);
    }

    @Test
    public void aCustomerWithContactsAndAContactMustBePicked() {
        shareBy(home("E1001", "pass1001"), R.id.btn_whatsapp);
        View customers = cps(0);
        // Submitting Select is refused before any contact list opens.
        assertEquals("Customer Name Required", ShadowToast.getTextOfLatestToast());
        // Gupta Interiors has no contact persons
        pick(customers.findViewById(R.id.fetchingspn_cpsname), 3, 2);
        click(customers, R.id.cpsfetchingsubmit);
        ContactListActivity none = next(main, ContactListActivity.class);
        // A customer with no contacts still opens the list activity, which then shows this alert.
        assertEquals("No Contact List Found", alert());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the alert finishes the empty list activity, leaving the customer dialog open
        // for another pick.
        assertTrue(none.isFinishing());
        pick(customers.findViewById(R.id.fetchingspn_cpsname), 3, 1);
        click(customers, R.id.cpsfetchingsubmit);
        ContactListActivity contacts = next(main, ContactListActivity.class);
        // Waits for both rows but ticks none.
        tick(contacts.findViewById(R.id.recyclerViewpcontactlist), 2);
        contacts.findViewById(R.id.contactsubmit).performClick();
        // Submitting with no contact ticked is refused.
        assertEquals("Please Select Number", ShadowToast.getTextOfLatestToast());
        // None of the refused steps sent a message.
        assertTrue(server.db.rows("sentMessages", m -> true).isEmpty());
    }
}
