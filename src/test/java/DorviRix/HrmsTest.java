/*
 * Robolectric tests of the HRMS screens. Each test logs in with an employee code and password,
 * opens a drawer entry with open, and reads the resulting fragment's views by id. The profile
 * tests check that the fields and the toast follow the server's answer. They also check that a
 * refused password, or an unusable domain stored in preferences, leaves the fields blank. The hub
 * tests check which tiles each login sees and that each tile shows its fragment. The last test
 * checks that a sales login and a CBA login are sent back to the dashboard instead.
 */
package DorviRix;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ObneTia.FragmentDashBoad;

public class HrmsTest extends AppTest {

    /**
     * Reads a TextView's text as a String. A view of another type under that id throws
     * ClassCastException, and an id absent under root yields null, so getText throws
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheEmployeesRecordAndCard() {
        MainActivity main = login("A6001", "pass6001");
        // The profile is opened only once the ProfileData preferences hold a company key, so it is
        // not opened while that earlier load is still running.
        waitFor(() -> app.getSharedPreferences("ProfileData", MODE_PRIVATE).contains("company"));
        View v = open(main, R.id.ll_profile).getView();
        // The employee code appearing is the sign that the profile answer has been bound. The
        // toast and every other field are read only after it.
        waitFor(() -> text(v, R.id.pro_emp_code).equals("A6001"));
        assertEquals("Profile loaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Kiran Shah", text(v, R.id.pro_emp_name));
        assertEquals("kiran.shah@caltetec.example", text(v, R.id.pro_emp_email));
        assertEquals("Delhi", text(v, R.id.pro_emp_branch_name));
        assertEquals("D03", text(v, R.id.pro_deptt_code));
        assertEquals("Accounts", text(v, R.id.pro_deptt_name));
        assertEquals("Caltetec Ltd", text(v, R.id.pro_company));
        assertEquals("Accountant", text(v, R.id.pro_job));
        // The expected address is its parts joined by commas with the pin code in parentheses. An
        // empty part leaves two commas in a row rather than being dropped.
        assertEquals("12 Ring Road,Lajpat Nagar,,New Delhi,Delhi,(110024)", text(v, R.id.pro_address));
    }

    @Test
    public void profileFailuresAreNotShownAsLoaded() {
        MainActivity main = login("A6001", "pass6001");
        // the server refuses a stale password: no record, no success
        cmn.setPrefsData(app, "EmpPass", "old");
        View v = open(main, R.id.ll_profile).getView();
        // The request runs in the background, so the busy toast is awaited by its text. The code
        // field staying empty shows that no partial record was bound.
        waitFor(() -> "Server is busy !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(v, R.id.pro_emp_code));
        // an address the request cannot be made of
        cmn.setPrefsData(app, "domain", "http://bad host/");
        // A second profile screen is opened after the domain changes, so the empty name below
        // belongs to this failed load and not to the earlier one.
        View w = open(main, R.id.ll_profile).getView();
        // Both failures show the same text, so the toast count of two is what tells the second
        // failure apart from the first.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Server is busy !", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(w, R.id.pro_emp_name));
    }

    @Test
    public void hrmsHubShowsTheEmployeeAndOpensItsScreens() {
        MainActivity main = login("A6001", "pass6001");
        View v = open(main, R.id.ll_hrms).getView();
        assertEquals("Welcome Kiran Shah", text(v, R.id.tv_applv_emp_msg));
        assertEquals("Kiran Shah", text(v, R.id.et_applv_emp_name));
        assertEquals("A6001", text(v, R.id.et_applv_emp_code));
        assertEquals("Vikram Singh", text(v, R.id.et_applv_rprt_name));
        assertEquals("A6002", text(v, R.id.et_applv_rprt_code));
        // Only the presence of a drawable is checked, not its content.
        assertNotNull(((ImageView) v.findViewById(R.id.img_profile)).getDrawable());
        // an employee outside sales sees neither recruitment nor confirmation
        assertEquals(View.GONE, v.findViewById(R.id.ll_recruitment).getVisibility());
        // Both tiles are checked as GONE, not INVISIBLE, so they take no space in the hub.
        assertEquals(View.GONE, v.findViewById(R.id.ll_confirmation).getVisibility());
        click(v, R.id.ll_leave);
        assertTrue(shown(main) instanceof FragmentApplyLeave);

        // A6002 is the reporting code the hub just showed for A6001, and this login sees all four
        // tiles.
        MainActivity mgr = login("A6002", "pass6002");
        // Each pair holds a tile id and the fragment class its click must show.
        Object[][] tiles = {{R.id.ll_recruitment, FragmentReruitment.class}, {R.id.ll_oooscroll, FragmentOOOView.class},
                {R.id.ll_complaint, FragmentComplaint.class}, {R.id.ll_confirmation, FragmentConfirmation.class}};
        for (Object[] t : tiles) {
            // The hub is reopened on every pass because clicking a tile replaces it with another
            // fragment.
            View hub = open(mgr, R.id.ll_hrms).getView();
            // The ids come out of an Object array, so they are cast back to Integer and unboxed
            // for findViewById and click.
            assertEquals(View.VISIBLE, hub.findViewById((Integer) t[0]).getVisibility());
            click(hub, (Integer) t[0]);
            assertEquals(t[1], shown(mgr).getClass());
        }
    }

    @Test
    public void hrmsIsRefusedToSalesAndCba() {
        // Each pair is a code and password that must be refused, and each pass starts from a fresh
        // login.
        for (String[] who : new String[][]{{"E1001", "pass1001"}, {"CBA5001", "pass5001"}}) {
            MainActivity main = login(who[0], who[1]);
            // Opening HRMS leaves the dashboard shown with the refusal toast, and the drawer entry
            // is hidden from then on.
            assertTrue(open(main, R.id.ll_hrms) instanceof FragmentDashBoad);
            assertEquals("You are not Authorised for this Module", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, main.findViewById(R.id.ll_hrms).getVisibility());
        }
    }
}
