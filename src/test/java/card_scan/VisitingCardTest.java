/*
 * Drives the visiting-card home screen end to end against the stub server. Each test logs in as an
 * employee, acts on the screens, and checks both what the app shows and the rows the server
 * recorded. E1001 logs in with a stored default card and M2001 with none, so the home link and the
 * first share step differ by who logs in. The private helpers chain the theme steps. banners picks
 * a set and waits for its banner list, tick toggles one banner row, save taps save, confirms, and
 * returns the reply alert's text, and lastTemplate reads back the row the server stored.
 */
package card_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The card home: its link, the profile, choosing a theme and set, and sharing to a person by name. */
public class VisitingCardTest extends CardHome {

    private String base() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    private JsonObject lastTemplate() {
        // Only E1001's rows are kept; rows come back in insertion order, so the last one is the
        // save a test has just confirmed.
        List<JsonObject> rows = server.db.rows("defaultTemplates", t -> t.get("EmpCode").getAsString().equals("E1001"));
        // With no E1001 row, size() - 1 is -1 and get throws, so call this only after a save has
        // been confirmed.
        return rows.get(rows.size() - 1);
    }

    /** a set's banners: the set picked, "Get Themes" */
    private GetFiletempFragment banners(View sets, int set) {
        // The set spinner's position is passed as set; the theme test shows that position 0 leaves
        // no set chosen, which Get Themes refuses with a toast instead of opening this list.
        pick(sets.findViewById(R.id.selectsetspiner), 4, set);
        click(sets, R.id.getthemes);
        // Get Themes opens the banner list as a GetFiletempFragment reached from main.
        GetFiletempFragment files = next(main, GetFiletempFragment.class);
        RecyclerView list = files.findViewById(R.id.recyclerViewpfilename);
        // The adapter fills only once the server's banners come back, so waiting for a non-empty
        // adapter keeps tick and save from acting on an empty list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return files;
    }

    private static void tick(GetFiletempFragment files, int position) {
        // Rows are addressed by adapter position, so position 5 is the sixth banner of the set
        // shown; the click goes to the row's tv view, not the row itself.
        item(files.findViewById(R.id.recyclerViewpfilename), position).findViewById(R.id.tv).performClick();
    }

    /** saves the banners, confirms, and returns the server's answer */
    private static String save(GetFiletempFragment files) {
        // Save first asks for confirmation; only the dialog's positive button sends the template,
        // and alert then waits for the reply dialog and returns its message.
        files.findViewById(R.id.savefilebtn).performClick();
        ((androidx.appcompat.app.AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return alert();
    }

    @Test
    public void cardHomeKeepsTheDefaultCardsLink() {
        // E1001's seeded default card is Classic, KITCHEN_SET, Red, with four kitchen banners, so
        // the home link carries each of them and ends with var6=0.
        home("E1001", "pass1001");
        assertEquals(base() + "VisitingCard/Card?EmpCode=E1001&Theme=Classic&SetName=KITCHEN_SET&COLORNAME=Red"
                + "&FileName1=kitchen1.png&FileName2=kitchen2.png&FileName3=kitchen3.png&FileName4=kitchen4.png&var6=0", link());
    }

    @Test
    public void withoutADefaultCardSharingFirstAsksForATheme() {
        MyAddressBookforhtml home = home("M2001", "pass2001");
        // M2001 has no default card, so the home link is an empty string.
        assertEquals("", link());
        click(home.requireView(), R.id.sharevisitingcrdmbtn);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) latest();
        assertEquals("Firstly Please select Default theme Then you can share Visiting Card", text(content(ask), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the fragment transaction posted by the dialog's button
        // before the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        ChoosethemetypeFragment choose = (ChoosethemetypeFragment) shown(main);
        // The theme chooser is opened on pager position 1, not its first page.
        assertEquals(1, ((ViewPager) choose.requireView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void viewDetailsShowsTheEmployeesProfile() {
        click(home("E1001", "pass1001").requireView(), R.id.viewdetailbtn);
        // The profile dialog appears only after the employee's details arrive, so the test waits
        // for a showing AlertDialog instead of reading latest at once.
        waitFor(() -> latest() instanceof androidx.appcompat.app.AlertDialog && latest().isShowing());
        View profile = content(latest());
        assertEquals("E1001", text(profile, R.id.pro_emp_code));
        assertEquals("Ravi Kumar", text(profile, R.id.pro_emp_name));
        assertEquals("9810010010", text(profile, R.id.pro_emp_mobile));
        assertEquals("Delhi", text(profile, R.id.pro_emp_branch_name));
        assertEquals("Sales", text(profile, R.id.pro_deptt_name));
        assertEquals("Caltetec Ltd", text(profile, R.id.pro_company));
        assertEquals("Sales Executive", text(profile, R.id.pro_job));
        // The profile joins the address parts with bare commas, an empty part giving the double
        // comma, and puts the PIN in brackets.
        assertEquals("12 Ring Road,Lajpat Nagar,,New Delhi,Delhi,(110024)", text(profile, R.id.pro_address));
        click(profile, R.id.cancelbtn);
        // Cancel dismisses the same dialog that was read, so latest is now hidden.
        assertTrue(!latest().isShowing());
    }

    @Test
    public void choosingAThemeAndSetMakesTheNewDefaultCard() {
        View sets = sets(1);
        // Position 0 of the set spinner is no set, so Get Themes only shows the toast.
        pick(sets.findViewById(R.id.selectsetspiner), 4, 0);
        click(sets, R.id.getthemes);
        assertEquals("Set required", ShadowToast.getTextOfLatestToast());
        // Position 1 is KITCHEN_SET, as the saved row confirms.
        GetFiletempFragment files = banners(sets, 1);
        // The kitchen set lists five banners.
        assertEquals(5, ((RecyclerView) files.findViewById(R.id.recyclerViewpfilename)).getAdapter().getItemCount());
        assertEquals("Default Template Saved Successfully", save(files));
        JsonObject saved = lastTemplate();
        assertEquals("KITCHEN_SET", saved.get("SetName").getAsString());
        // The saved colour is Blue, unlike the seeded card's Red, so the later link checks can
        // tell the new card from the old one.
        assertEquals("Blue", saved.get("COLORNAME").getAsString());
        assertEquals("kitchen4.png", saved.get("FileName4").getAsString());
        // Dismissing the success alert starts a fresh MainActivity that shows the theme chooser.
        press(DialogInterface.BUTTON_POSITIVE);
        MainActivity again = next(files, MainActivity.class);
        ChoosethemetypeFragment choose = (ChoosethemetypeFragment) shown(again);
        WebView card = child(choose, Defaultthemesfragment.class).requireView().findViewById(R.id.webview);
        // The default-theme child fragment loads its URL asynchronously, so the test waits for a
        // first load before reading it.
        waitFor(() -> shadowOf(card).getLastLoadedUrl() != null);
        // The preview URL ends with var6=1, whereas the home link ends with var6=0.
        assertTrue(shadowOf(card).getLastLoadedUrl().contains("&COLORNAME=Blue&") && shadowOf(card).getLastLoadedUrl().endsWith("&var6=1"));
        // back on the card home, its link is the new card's
        again.onBackPressed();
        // The home link is fetched again after back, so wait until the fresh one arrives before
        // checking its set and colour.
        waitFor(() -> link().endsWith("&var6=0"));
        assertTrue(link().contains("&SetName=KITCHEN_SET&COLORNAME=Blue&"));
    }

    @Test
    public void aCustomisedSetTakesExactlyFourBannersTicked() {
        // Set position 3 is the customised set, whose saved banners come from the system, kitchen
        // and fire sets.
        GetFiletempFragment files = banners(sets(0), 3);
        files.findViewById(R.id.savefilebtn).performClick();
        // Saving with nothing ticked is refused.
        assertEquals("Please Select File Name", ShadowToast.getTextOfLatestToast());
        for (int i : new int[]{5, 0, 2}) tick(files, i);
        files.findViewById(R.id.savefilebtn).performClick();
        // Three ticks are still short of four, so the save is refused with a count message.
        assertEquals("You have to select 4 Files", ShadowToast.getTextOfLatestToast());
        tick(files, 3);
        tick(files, 1);
        // The fifth tick is refused with a toast, so the save that follows holds exactly four
        // banners.
        assertEquals("Please select only 4 Banners", ShadowToast.getTextOfLatestToast());
        assertEquals("Default Template Saved Successfully", save(files));
        JsonObject saved = lastTemplate();
        assertEquals("CUSTOMIZES_SET Red system2.png kitchen1.png fire1.png fire2.png", String.join(" ", saved.get("SetName").getAsString(),
                saved.get("COLORNAME").getAsString(), saved.get("FileName1").getAsString(), saved.get("FileName2").getAsString(),
                saved.get("FileName3").getAsString(), saved.get("FileName4").getAsString()));
    }

    @Test
    public void aSetOfThreeBannersSavesThoseThree() {
        // Set position 2 is SYSTEM_SET; it saves without any row being ticked.
        assertEquals("Default Template Saved Successfully", save(banners(sets(0), 2)));
        JsonObject saved = lastTemplate();
        assertEquals("SYSTEM_SET", saved.get("SetName").getAsString());
        assertEquals("system3.png", saved.get("FileName3").getAsString());
        // A set of three banners stores its missing fourth file name as an empty string.
        assertEquals("", saved.get("FileName4").getAsString());
    }

    @Test
    public void shareToAPersonByNameMobileAndEmail() {
        // The all button shares by SMS, WhatsApp and email in one go, as the three sent tables
        // show.
        shareBy(home("E1001", "pass1001"), R.id.allbtn);
        other("Asha Verma", "9811122233", "asha@mail.example");
        assertEquals("Visiting card sent to 2 recipient(s)", confirmShare());
        JsonObject record = shareRecord();
        assertEquals("E1001 Asha Verma 9811122233 asha@mail.example", String.join(" ", record.get("EmpCode").getAsString(),
                record.get("CustomerName").getAsString(), record.get("mobile").getAsString(), record.get("Email").getAsString()));
        // The share record keeps the employee's address in a different format from the profile
        // dialog: a space after each comma, no empty part, and the PIN without brackets.
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi, Delhi 110024", record.get("mobile_Entry_Address").getAsString());
        assertEquals("9811122233", sent("SMS").get(0).get("To").getAsString());
        assertEquals("9811122233", sent("WhatsApp").get(0).get("To").getAsString());
        JsonObject mail = sent("Email").get(0);
        assertEquals("asha@mail.example", mail.get("To").getAsString());
        // The email carries the home link wrapped as the link parameter of the short-link URL.
        assertEquals("https://cardlinks.example/?link=" + link(), mail.get("Link").getAsString());
        assertEquals("Ravi Kumar", mail.get("Name").getAsString());
    }

    @Test
    public void eachSharingModeAsksForItsFields() {
        MyAddressBookforhtml home = home("E1001", "pass1001");
        shareBy(home, R.id.btn_sms);
        other("", "9811122233", "");
        // In SMS mode the name is checked before the mobile number.
        assertEquals("Customer Name Required", ShadowToast.getTextOfLatestToast());
        // The same form is submitted again with a name but no mobile number.
        submit("Asha Verma", "", "");
        assertEquals("Mobile Number Required", ShadowToast.getTextOfLatestToast());
        shareBy(home, R.id.btn_email);
        other("Asha Verma", "", "");
        // Email mode asks for the email address instead.
        assertEquals("Email Required", ShadowToast.getTextOfLatestToast());
        // None of the refused forms put a row in the server's message table.
        assertTrue(server.db.rows("sentMessages", m -> true).isEmpty());
    }

    @Test
    public void whatsAppGoesToTheMobileNumber() {
        shareBy(home("E1001", "pass1001"), R.id.btn_whatsapp);
        other("Asha Verma", "9811122233", "");
        assertEquals("Visiting card sent to 1 recipient(s)", confirmShare());
        assertEquals("9811122233", sent("WhatsApp").get(0).get("To").getAsString());
        // WhatsApp mode sends no email.
        assertTrue(sent("Email").isEmpty());
        assertEquals("Asha Verma", shareRecord().get("CustomerName").getAsString());
    }

    @Test
    public void otherOffersTheShortLinkInTheSystemShareSheet() {
        shareBy(home("E1001", "pass1001"), R.id.otherbtn);
        // Other starts the system chooser from main, wrapping the share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text's third line is the short-link URL, and its link parameter is the card
        // home link.
        assertEquals(link(), Uri.parse(text.split("\n")[2]).getQueryParameter("link"));
        // The text ends with the employee's name and a company line that is not the profile's
        // company.
        assertTrue(text.endsWith("Ravi Kumar,\nExample Company"));
    }
}
