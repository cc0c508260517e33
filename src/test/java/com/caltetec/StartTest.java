/*
 * Checks sign-in and the main screen for each employee role: a sales employee lands on the
 * dashboard with the sales drawer entries, each drawer entry opens its fragment, other roles see
 * their own entries, and a wrong or empty login stays on the login screen. Login, opening entries
 * and waiting come from the inherited AppTest helpers. The profile and location data the main
 * screen keeps are read back from shared preferences.
 */
package com.caltetec;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ObneTia.FragmentDashBoad;

public class StartTest extends AppTest {

    @Test
    public void salesEmployeeLogsInToTheDashboard() {
        MainActivity main = login("E1001", "pass1001");
        // Login hands the main activity no extras.
        assertTrue(main.getIntent().getExtras() == null || main.getIntent().getExtras().isEmpty());
        assertTrue(shown(main) instanceof FragmentDashBoad);
        assertEquals("Ravi Kumar", ((TextView) main.findViewById(R.id.tv_empname)).getText().toString());
        assertEquals("EMP CODE:E1001", ((TextView) main.findViewById(R.id.tv_empcode)).getText().toString());
        // A sales employee sees the sales entries but not coordinate approval, which the manager
        // below sees.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_smp).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_batana).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_getcoordinateapproval).getVisibility());
        // the menu key toggles the drawer while no field has focus
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // the dashboard keeps the visiting-card profile for the card and profile screens
        waitFor(() -> app.getSharedPreferences("ProfileData", MODE_PRIVATE).contains("company"));
        assertEquals("Caltetec Ltd", app.getSharedPreferences("ProfileData", MODE_PRIVATE).getString("company", ""));
        // and keeps it when the phone is turned before the profile comes back
        app.getSharedPreferences("ProfileData", MODE_PRIVATE).edit().clear().commit();
        turnedWhileLoading(main, () -> {
            // Reopening the dashboard starts the profile request; pending transactions run so the
            // fragment exists before the turn.
            main.findViewById(R.id.ll_dash).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
        });
        waitFor(() -> app.getSharedPreferences("ProfileData", MODE_PRIVATE).contains("company"));
        // the location service MainActivity starts keeps the device's fix for the visit screens
        assertEquals("28.5672", app.getSharedPreferences("CHE", MODE_PRIVATE).getString("LATI", ""));
    }

    @Test
    public void mainActivityKeepsTheDevicesFixThroughPlayServices() {
        Login a = typeLogin("E1001", "pass1001").get();
        // The main activity starts only after the login reply, so the intent is awaited.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // no location service runs: Play services connects, the settings check passes and the last fix is kept
        Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        // Waits on the longitude key, then reads both coordinates.
        waitFor(() -> app.getSharedPreferences("CHE", MODE_PRIVATE).contains("LOGI"));
        assertEquals("28.5672", app.getSharedPreferences("CHE", MODE_PRIVATE).getString("LATI", ""));
        assertEquals("77.2436", app.getSharedPreferences("CHE", MODE_PRIVATE).getString("LOGI", ""));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity main = login("E1001", "pass1001");
        // Each pair is a drawer entry's id and the fragment class it must show; the visiting-card
        // and my-card entries share one class.
        Object[][] entries = {
                {R.id.ll_profile, DorviRix.FragmentProfile.class}, {R.id.ll_applv, DorviRix.FragmentApplyLeave.class},
                {R.id.ll_smp, ObneTia.FragmentSMP.class}, {R.id.ll_batana, EvsaTix.FragmentBatnaDemo.class},
                {R.id.ll_ooo, DorviRix.FragmentOOO.class}, {R.id.ll_influencer_visit, JalneMex.Fragment_Influencer_Visit.class},
                {R.id.ll_incent, QuaneRen.Fragment_Icentive.class}, {R.id.ll_visiting_card, card_scan.MyAddressBookforhtml.class},
                {R.id.ll_scan_card, card_scan.BusinessCard.class}, {R.id.ll_my_card, card_scan.MyAddressBookforhtml.class},
                {R.id.ll_map, EvsaTix.MapFragment.class}, {R.id.ll_visitmap, EvsaTix.Suspectvisit.class},
                {R.id.ll_getcoordinate, ObneTia.GetCoordinate_CpsCustomer.class}, {R.id.ll_dash, FragmentDashBoad.class}};
        for (Object[] e : entries) {
            // Every entry must be visible for this sales employee before it is opened.
            assertEquals(View.VISIBLE, main.findViewById((Integer) e[0]).getVisibility());
            assertEquals(e[1], open(main, (Integer) e[0]).getClass());
        }

        // Entries that belong to one role are checked with an employee who has that role.
        MainActivity cba = login("E1002", "pass1002");
        assertEquals(View.VISIBLE, cba.findViewById(R.id.ll_visitingcba).getVisibility());
        assertEquals(JalneMex.FragmentVisitExistingCBA.class, open(cba, R.id.ll_visitingcba).getClass());
        assertEquals(View.VISIBLE, cba.findViewById(R.id.ll_basicprofile).getVisibility());
        assertEquals(JalneMex.FragmentBasicProfileSheet.class, open(cba, R.id.ll_basicprofile).getClass());

        MainActivity manager = login("M2001", "pass2001");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_getcoordinateapproval).getVisibility());
        assertEquals(ObneTia.GetCoordinate_Approval_CPS_Customer.class, open(manager, R.id.ll_getcoordinateapproval).getClass());

        MainActivity other = login("A6001", "pass6001");
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_hrms).getVisibility());
        assertEquals(DorviRix.FragmentHRMS.class, open(other, R.id.ll_hrms).getClass());
    }

    @Test
    public void employeeOutsideSalesSeesTheOtherDrawer() {
        MainActivity main = login("A6001", "pass6001");
        assertEquals(View.GONE, main.findViewById(R.id.ll_smp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_batana).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_incent).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hrms).getVisibility());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        Login a = typeLogin("E1001", "nope").get();
        // The server's refusal text is shown as an alert; no screen is started and login stays
        // open.
        assertEquals("Invalid username or password", alert());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldMakesNoCall() {
        Login a = typeLogin("E1001", "").get();
        // An empty password is caught on the screen: a toast, and no dialog of any kind.
        assertEquals("Please enter Employee Code and Password", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
