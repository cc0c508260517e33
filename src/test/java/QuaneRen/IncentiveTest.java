/*
 * Robolectric tests of the incentive screen. After login it opens from its menu item, shows the
 * employee's code and name, and takes a financial year, a period type and, except for Yearly, a
 * period. It then shows a summary dialog of target, achieved, achievement percent and incentive
 * from the seeded figures. summary waits for that dialog and reads each row as its label and value
 * joined by a space; summaryList supplies the newest showing dialog that holds the list.
 */
package QuaneRen;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.caltetec.MainActivity;
import com.caltetec.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ObneTia.SalesTest;

public class IncentiveTest extends SalesTest {

    @Test
    public void quarterSummaryOfTheSeededFigures() {
        MainActivity main = login("E1001", "pass1001");
        View root = open(main, R.id.ll_incent).getView();
        assertEquals("E1001", text(root, R.id.et_inc_emp_code));
        assertEquals("Ravi Kumar", text(root, R.id.et_inc_emp_name));
        pick(root, R.id.spn_inc_fyear, "2021-2022");
        pick(root, R.id.spn_inc_type, "Quarterly");
        // Quarterly shows the quarter spinner and hides the month spinner.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_quartr).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_month).getVisibility());
        pick(root, R.id.spn_inc_quartr, "QUARTER1");
        // The percentage follows from the other rows: 315000 / 300000 = 1.05, shown as 105.0.
        assertEquals(Arrays.asList("Target 300000.00", "Achieved 315000.00", "Achievement % 105.0", "Incentive 10650.00"), summary());
    }

    @Test
    public void halfYearMonthAndEmptyPeriods() {
        MainActivity main = login("E1001", "pass1001");
        View root = open(main, R.id.ll_incent).getView();
        pick(root, R.id.spn_inc_fyear, "2021-2022");
        pick(root, R.id.spn_inc_type, "Half-Yearly");
        pick(root, R.id.spn_inc_year, "HALF YEAR 1");
        assertEquals("Target 420000.00", summary().get(0));

        // The screen is opened afresh for each case, so selections from the earlier case do not
        // carry over.
        root = open(main, R.id.ll_incent).getView();
        pick(root, R.id.spn_inc_fyear, "2021-2022");
        pick(root, R.id.spn_inc_type, "Monthly");
        pick(root, R.id.spn_inc_month, "JUL");
        assertEquals("Achievement % 50.0", summary().get(2));

        // a year with no figures: the whole year at once
        root = open(main, R.id.ll_incent).getView();
        pick(root, R.id.spn_inc_fyear, "2022-2023");
        pick(root, R.id.spn_inc_type, "Yearly");
        // Yearly needs no period pick; a year without figures gives an alert instead of the
        // summary.
        assertEquals("Data not available", alert());
    }

    /** the rows of the summary dialog, once the figures have come */
    private static List<String> summary() {
        // The figures come later, so the wait is for both the dialog's list and its adapter.
        waitFor(() -> summaryList() != null && summaryList().getAdapter() != null);
        ListView list = summaryList();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(row(list, i, R.id.Act) + " " + row(list, i, R.id.Doc));
        return out;
    }

    private static ListView summaryList() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from the newest dialog back and skips dismissed ones, so the latest
        // summary is found first.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.list) != null)
                return shown.get(i).findViewById(R.id.list);
        return null;
    }
}
