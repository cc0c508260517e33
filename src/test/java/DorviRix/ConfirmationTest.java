/*
 * Checks the confirmation tasks reached through HRMS. Task CNF-101 is extended and then confirmed,
 * a row's shortfall screen is shown, remarks are required, and an HR login finds an empty list and
 * the separation links. The shared helpers come from RecruitmentTest, and each test reads the
 * stored task back from the server to see what the dialogs sent.
 */
package DorviRix;

import static DorviRix.RecruitmentTest.answer;
import static DorviRix.RecruitmentTest.idle;
import static DorviRix.RecruitmentTest.list;
import static DorviRix.RecruitmentTest.pick;
import static DorviRix.RecruitmentTest.ready;
import static DorviRix.RecruitmentTest.row;
import static DorviRix.RecruitmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltetec.AppTest;
import com.caltetec.Confirm_list_Adapter_Activity;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfirmationTest extends AppTest {

    /**
     * Set by tasks(); shortfallOfARow reads the activity it started from here.
     */
    MainActivity main;

    /** the sales manager's confirmation tasks, from the dashboard through HRMS */
    ListView tasks() {
        main = ready(login("M2001", "pass2001"));
        open(main, R.id.hrmscomp);
        // open returns the confirmation fragment, whose view holds list_confirm.
        return list(open(main, R.id.ll_confirmation).getView(), R.id.list_confirm);
    }

    /**
     * Reads the one seeded task again on each call, so each check sees the latest stored values.
     */
    JsonObject task() {
        return server.db.first("confirmations", t -> t.get("TaskCode").getAsString().equals("CNF-101"));
    }

    @Test
    public void extendThenConfirmAnEmployee() {
        ListView l = tasks();
        assertEquals(1, l.getAdapter().getCount());
        View r = row(l, 0);
        assertEquals("Ravi Kumar (E1001)", text(r, R.id.assigned_for));
        assertEquals("2025-07-01", text(r, R.id.completion_date));

        // extend: reason and months, status fixed to the extension
        r.findViewById(R.id.join_now).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        idle();
        // The status spinner holds a single item, so the user has no status to choose.
        assertEquals(1, ((Spinner) d.findViewById(R.id.stats)).getCount());
        // Done sends the default reason; Till moves three months on, from 2025-07-01 to
        // 2025-10-01.
        d.findViewById(R.id.appvl_done).performClick();
        waitFor(() -> "Confirmation extended by 3 Months".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2025-10-01T00:00:00", task().get("Till").getAsString());
        assertEquals("Targets not met", task().get("Feedback").getAsString());
        // An extension leaves the task open.
        assertEquals("No", task().get("IsCompleted").getAsString());

        // then confirm, in the same list: the confirm status is still there
        r.findViewById(R.id.not_join).performClick();
        d = ShadowDialog.getLatestDialog();
        idle();
        assertEquals(1, ((Spinner) d.findViewById(R.id.stats)).getCount());
        // answer types the remark and sends it; the toast joins name, code and chosen status.
        answer(d, R.id.rem_mark, "Meets targets now");
        waitFor(() -> "Ravi Kumar (E1001): Confirm".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Yes", task().get("IsCompleted").getAsString());
        // CompletedBy holds the logged-in manager's name.
        assertEquals("Sunita Rao", task().get("CompletedBy").getAsString());
        assertEquals("Meets targets now", task().get("Feedback").getAsString());

        // Shown again, the row gives the extended Till as its completion date and marks the task
        // completed.
        open(main, R.id.ll_confirm);
        View shownRow = row(list(shown(main).getView(), R.id.list_confirm), 0);
        assertEquals("Yes", text(shownRow, R.id.is_complete));
        assertEquals("2025-10-01", text(shownRow, R.id.completion_date));
        // the phone is turned while the list loads: its answer finds no screen to fill
        turnedWhileLoading(main, () -> open(main, R.id.ll_confirm));
    }

    @Test
    public void shortfallOfARow() {
        row(tasks(), 0).findViewById(R.id.img_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The row's list icon starts Confirm_list_Adapter_Activity, which is built here from that
        // same intent.
        assertEquals(Confirm_list_Adapter_Activity.class.getName(), intent.getComponent().getClassName());
        Confirm_list_Adapter_Activity a = Robolectric.buildActivity(Confirm_list_Adapter_Activity.class, intent).setup().get();
        View r = row(list(a.getWindow().getDecorView(), R.id.list_confirm_adapter), 0);
        assertEquals("Sunita Rao", text(r, R.id.cn_name));
        assertEquals("2", text(r, R.id.cn_frst_month_shrt_fall));
        assertEquals("0", text(r, R.id.cn_scnd_month_shrt_fall));
        assertEquals("75", text(r, R.id.cn_seven_month_target));
        assertEquals("73", text(r, R.id.cn_seven_month_sale));
        // Each shortfall is target minus sale: 75 − 73 = 2 for the seventh month.
        assertEquals("2", text(r, R.id.cn_seven_month_shrt_fall));
    }

    @Test
    public void otherReasonIsTypedAndConfirmNeedsARemark() {
        View r = row(tasks(), 0);
        r.findViewById(R.id.not_join).performClick();
        // A blank remark counts as none, so confirming is refused and the task stays open.
        answer(ShadowDialog.getLatestDialog(), R.id.rem_mark, " ");
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        assertEquals("No", task().get("IsCompleted").getAsString());

        r.findViewById(R.id.join_now).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        idle();
        EditText other = d.findViewById(R.id.rem_other);
        // The free-text reason stays hidden until position 2 is picked; its text then becomes the
        // Feedback, and ExtOption is stored as Other.
        assertEquals(View.GONE, other.getVisibility());
        pick(d.findViewById(R.id.spnrem_mark), 2);
        assertEquals(View.VISIBLE, other.getVisibility());
        answer(d, R.id.rem_other, "Long leave & training");
        waitFor(() -> "Confirmation extended by 3 Months".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Long leave & training", task().get("Feedback").getAsString());
        assertEquals("Other", task().get("ExtOption").getAsString());
    }

    @Test
    public void noTasksAndSeparationTabs() {
        MainActivity hr = ready(login("H4001", "pass4001"));
        open(hr, R.id.ll_hrms);
        open(hr, R.id.ll_confirmation);
        // The HR login has no tasks, so the screen says so in an alert.
        assertEquals("No DATA FOUND", alert());
        assertTrue(open(hr, R.id.ll_seprate) instanceof Fragment_Emp_sepration);
        assertTrue(open(hr, R.id.ll_confirm) instanceof FragmentConfirmation);

        // with no extension reasons to choose from, extending asks for a remark
        for (JsonArray reasons = server.db.table("confirmExtensions"); reasons.size() > 0; ) reasons.remove(0);
        View r = row(tasks(), 0);
        r.findViewById(R.id.join_now).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.appvl_done).performClick();
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        assertEquals("No", task().get("IsCompleted").getAsString());

        // join_later leads to the separation screen.
        r.findViewById(R.id.join_later).performClick();
        idle();
        assertTrue(shown(main) instanceof Fragment_Emp_sepration);
    }
}
