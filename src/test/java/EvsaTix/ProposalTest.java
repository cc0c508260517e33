package EvsaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

/** My proposals, the approver's list, their filters, the approval of BATNA options and the tracker. */
public class ProposalTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a list's row as its adapter draws it, with its buttons live */
    static View row(View root, int list, int i) {
        ListView l = root.findViewById(list);
        return l.getAdapter().getView(i, null, l);
    }

    static int count(View root, int list) {
        ListView l = root.findViewById(list);
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /** selects the spinner's entry with this text; its listener runs when the spinner is laid out */
    static void pick(View root, int spinner, String item) {
        Spinner s = root.findViewById(spinner);
        waitFor(() -> indexOf(s, item) >= 0);
        s.setSelection(indexOf(s, item));
        waitFor(() -> true);
    }

    static int indexOf(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).equals(item)) return i;
        return -1;
    }

    /** no progress dialog up: the screen's calls have answered */
    static boolean idle() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing()) return false;
        return true;
    }

    /** the activity a screen of the main activity started */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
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
        View v = open(main, R.id.ll_batana).getView();
        waitFor(ProposalTest::idle);
        return v;
    }

    /** the filter of my proposals set to a month, branch and employee, then searched */
    View filterMyProposals(MainActivity main, String month, String branch, String employee) {
        click(myProposals(main), R.id.search);
        View f = shown(main).getView();
        pick(f, R.id.spn_myPro_month, month);
        pick(f, R.id.spn_btna_branch, branch);
        pick(f, R.id.spn_btna_emp, employee);
        click(f, R.id.btn_btna_search);
        return f;
    }

    @Test
    public void myProposalsFilteredByMonthBranchAndEmployee() {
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
}
