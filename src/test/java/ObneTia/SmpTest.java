/*
 * Checks the dashboard and SMP screens against the logged-in role. Employee E1001, manager M2001
 * and CBA5001 each see a different set of tiles, and each tile is expected to open its fragment.
 * The SMP bar chart is read through FragmentSMP.data for the self and team views and each chart
 * type. The no-data and network-failure alerts are also checked. The values helper turns the
 * chart's first data set into a list of floats for comparison.
 */
package ObneTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.caltetec.MainActivity;
import com.caltetec.R;

import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmpTest extends SalesTest {

    /**
     * Each tile id is paired with the fragment class it should open.
     */
    @Test
    public void dashboardTilesOpenTheirScreens() {
        MainActivity main = login("E1001", "pass1001");
        Object[][] tiles = {
                {R.id.smptask, FragmentSMP.class}, {R.id.oooapproval, DorviRix.FragmentOOO.class},
                {R.id.joiinigreport, DorviRix.FragmentJoinReport.class}, {R.id.branchalloc, DorviRix.FragmentReruitment.class},
                {R.id.lvrequest, DorviRix.FragmentApplyLeave.class}, {R.id.oooreq, DorviRix.FragmentOOO.class},
                {R.id.hrmscomp, DorviRix.FragmentHRMS.class}};
        for (Object[] t : tiles) {
            // The dashboard is reopened on every pass, because clicking a tile replaces the shown
            // screen.
            View dash = open(main, R.id.ll_dash).getView();
            click(dash, (Integer) t[0]);
            assertEquals(t[1], shown(main).getClass());
        }
        // statreq is the one tile that opens no screen and answers with an alert instead.
        click(open(main, R.id.ll_dash).getView(), R.id.statreq);
        assertEquals("Under Development", alert());
    }

    @Test
    public void cbaDashboardShowsOnlyTheSmpTask() {
        View dash = shown(login("CBA5001", "pass5001")).getView();
        // For the CBA role only the SMP task tile stays visible, and every other tile and section
        // in the list below is hidden.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.smptask).getVisibility());
        for (int id : new int[]{R.id.oooapproval, R.id.joiinigreport, R.id.branchalloc, R.id.lvrequest, R.id.oooreq,
                R.id.hrmscomp, R.id.hrmsenquiry, R.id.statreq, R.id.ll_hrms_d, R.id.ll_incen_d})
            assertEquals(View.GONE, dash.findViewById(id).getVisibility());
    }

    @Test
    public void smpChartShowsCallRateOfSelfThenTeam() {
        MainActivity main = login("M2001", "pass2001");
        FragmentSMP smp = (FragmentSMP) open(main, R.id.ll_smp);
        View root = smp.getView();
        // Picking the chart type triggers a request, and smp.data stays null until the answer is
        // drawn.
        pick(root, R.id.spn_desk, "Call Rate");
        waitFor(() -> smp.data != null);
        assertEquals(Arrays.asList("APR", "MAY", "JUN"), smp.data.getXVals());
        assertEquals(Arrays.asList(5f, 4f, 6f), values(smp));

        // the team adds the reportees' figures (E1001 and CBA5001 report to M2001)
        ((RadioButton) root.findViewById(R.id.selfteam)).setChecked(true);
        // The team totals are compared as whole lists, so the wait ends only once every bar has
        // changed from the self figures.
        waitFor(() -> values(smp).equals(Arrays.asList(20f, 19f, 15f)));
        assertEquals(Arrays.asList("APR", "MAY", "JUN"), smp.data.getXVals());

        pick(root, R.id.spn_desk, "Plan vs Actual");
        // Plan vs Actual replaces the month axis with a two-bar comparison.
        waitFor(() -> smp.data.getXVals().equals(Arrays.asList("Plan", "Actual")));
        assertEquals(Arrays.asList(40f, 36f), values(smp));
    }

    @Test
    public void smpChartWithNoFiguresSaysSo() {
        MainActivity main = login("E1001", "pass1001");
        View root = open(main, R.id.ll_smp).getView();
        // the radio sends the spinner's "select" before any chart is chosen
        ((RadioButton) root.findViewById(R.id.selfteam)).setChecked(true);
        assertEquals("Data not available", alert());
        // a chart the server never answers says why
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        pick(root, R.id.spn_desk, "Call Rate");
        assertEquals("Network error, please try again", alert());
    }

    @Test
    public void smpTilesFollowTheRoleAndOpenTheirScreens() {
        MainActivity emp = login("E1001", "pass1001");
        View root = open(emp, R.id.ll_smp).getView();
        // The employee sees neither the pending tile nor the basic-profile section.
        assertEquals(View.GONE, root.findViewById(R.id.ll_pending).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.scrollbasicprofile_layout).getVisibility());
        click(root, R.id.suspect);
        assertTrue(shown(emp) instanceof FragmentNewSuspect);
        click(open(emp, R.id.ll_smp).getView(), R.id.ll_addpro);
        assertTrue(shown(emp) instanceof FragmentNewProspect);

        MainActivity mgr = login("M2001", "pass2001");
        root = open(mgr, R.id.ll_smp).getView();
        // Only the manager gets the pending tile, and it opens FragmentPending.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_pending).getVisibility());
        click(root, R.id.ll_pending);
        assertTrue(shown(mgr) instanceof FragmentPending);

        root = open(login("CBA5001", "pass5001"), R.id.ll_smp).getView();
        // The CBA role sees the profile and existing-CBA visit sections but not the incentive one.
        assertEquals(View.VISIBLE, root.findViewById(R.id.scrollbasicprofile_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.scrollvisittoexistingcba_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_incen_d).getVisibility());
    }

    /**
     * Returns the y values of the chart's first data set, or an empty list while no data is
     * loaded, so waitFor conditions can call it before the chart exists.
     */
    private static List<Float> values(FragmentSMP smp) {
        List<Float> out = new ArrayList<>();
        if (smp.data != null)
            for (BarEntry e : smp.data.getDataSets().get(0).getEntries()) out.add(e.getVal());
        return out;
    }
}
