/*
 * Drives the complaint screens in Robolectric: each test logs in, reaches HRMS → Complaint through
 * the drawer, picks spinner items, types text, presses a button, and checks both the toast or
 * alert and the record the app left in the server's "complaints" table. complaintScreen sets the
 * shared main activity, so it must run before tab, and calling it again logs in as another
 * employee within one test. settle is called after every load-starting step because spinner
 * selections start further loads of their own. Seeded records are found by their number, such as
 * CQ1, CQ2 and RQ3, and records the app adds are found by their id.
 */
package DorviRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Base64;


/** Complaints, stationery requests, suggestions and cases, from Login through HRMS → Complaint. */
public class ComplaintTest extends AppTest {

    /**
     * Set by each complaintScreen call and read by tab and the tests; a second call replaces it,
     * which is how one test acts as the requester and then as the assignee.
     */
    private MainActivity main;

    /** logs in (an employee outside sales) and opens the complaint screen as the program does: drawer → HRMS → Complaint */
    private View complaintScreen(String code, String pass) {
        main = login(code, pass);
        open(main, R.id.ll_hrms);
        // The open call must return a FragmentComplaint, so a drawer change that lands on another
        // screen fails here rather than in later view lookups.
        assertTrue(open(main, R.id.ll_complaint) instanceof FragmentComplaint);
        // Waits before taking the view so the spinners' first loads have filled them.
        settle();
        return shown(main).getView();
    }

    /** opens a tab of the complaint screens and waits for its loads */
    private View tab(int id) {
        // Uses main from complaintScreen; called first, it would pass null to open.
        open(main, id);
        settle();
        return shown(main).getView();
    }

    /** waits until no progress dialog is up, also for the loads that filled spinners start by their first selection */
    private static void settle() {
        // Runs three rounds because a finished load can fill a spinner whose first selection
        // starts another load with its own progress dialog, and a single check could pass in the
        // gap between the two. Each round first advances the main looper by 50 ms so posted work
        // runs before the check.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
    }

    /**
     * Flattens a view tree into the texts of its TextViews in layout order, each followed by "|";
     * a row showing "CQ1" then "Pending" gives "CQ1|Pending|". Other leaf views add nothing, and
     * the separator lets tests match whole cells with contains.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(text(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /**
     * Returns the first position whose rendered item text is exactly the label, or -1 while the
     * adapter is null or holds no match; the exact match keeps "Other" from matching a longer
     * label.
     */
    private static int indexOf(Spinner s, String label) {
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
            if (text(s.getAdapter().getView(i, null, s)).equals(label + "|")) return i;
        return -1;
    }

    /** picks the spinner item showing this label, once loaded, and lets its selection fire */
    private static void pick(View root, int id, String label) {
        // Hands select the lookup itself rather than a fixed index, as the item may be absent
        // until the spinner's adapter has loaded.
        Spinner s = root.findViewById(id);
        select(s, () -> indexOf(s, label));
        // Settles afterwards because a selection may start a load that fills another spinner.
        settle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** the rows a list shows, once loaded */
    private static ListView rows(View root, int count) {
        // Every report and case screen here shows its rows in list_emp_report; waiting for exactly
        // count rows also fails the test when a record is missing or extra.
        ListView list = root.findViewById(R.id.list_emp_report);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Returns a newly built view of the first row whose flattened text contains the cell followed
     * by "|", so "CQ1" does not match a row showing "CQ10"; fails the test when no row matches.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text(list.getAdapter().getView(i, null, list)).contains(text + "|")) return list.getAdapter().getView(i, null, list);
        throw new AssertionError("no row " + text);
    }

    /** the dialog opened last, once it shows this view */
    private static Dialog dialog(int id) {
        // Waits until the latest dialog is showing and contains the view, so a test does not read
        // a dismissed or earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** presses the button and returns the toast that follows */
    private static String toast(View button) {
        // Clears earlier toasts first, so the wait ends only on a toast raised after this click.
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins the flattened text of every row into one string, for contains checks across a whole
     * dialog list.
     */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(text(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }

    /**
     * Gives an empty string for a missing key or a JSON null, so the equality checks never meet a
     * null.
     */
    private static String s(JsonObject row, String key) {
        return row.get(key) == null || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    /**
     * The returned record is what the tests change in place with addProperty before the app loads
     * it again.
     */
    private JsonObject complaint(String no) {
        return server.db.first("complaints", c -> s(c, "Complaint_Query_No").equals(no));
    }

    /**
     * Seeded records have ids below 1000, so a null here means the app stored nothing new.
     */
    private JsonObject newest() {
        return server.db.first("complaints", c -> c.get("id").getAsInt() >= 1000);
    }

    @Test
    public void registersAComplaintAgainstACoWorkerWithADocument() throws Exception {
        View v = complaintScreen("A6001", "pass6001");
        pick(v, R.id.type_com, "Against a Co-worker");
        pick(v, R.id.nature, "Misbehaviour");
        pick(v, R.id.branch, "Mumbai");
        pick(v, R.id.spn_name, "Anil Mehta");
        pick(v, R.id.dept, "Human Resources");
        type(v, R.id.et_cmp_complaints, "Shouted at me & others in the review");
        type(v, R.id.et_cmp_suggestion, "A polite word");
        // the document picker returns a file
        File doc = new File(app.getCacheDir(), "notes.pdf");
        // ISO-8859-1 maps each character to one byte, so the file's bytes are exactly known for
        // the Base64 comparison below.
        Files.write(doc.toPath(), "%PDF-1.4 notes".getBytes(StandardCharsets.ISO_8859_1));
        click(v, R.id.btn_cmp_upload);
        // The upload button starts a chooser for a result; answering it with the file's URI makes
        // the screen show the file name.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals("notes.pdf", ((TextView) v.findViewById(R.id.upload_txt)).getText().toString());

        assertEquals("success", toast(v.findViewById(R.id.submit)));
        JsonObject c = newest();
        assertEquals("Against a Co-worker", s(c, "Type_name"));
        assertEquals("Misbehaviour", s(c, "nature_name"));
        assertEquals("Anil Mehta", s(c, "Coworker_Name"));
        assertEquals("Mumbai", s(c, "branchname"));
        assertEquals("Human Resources", s(c, "Department"));
        assertEquals("Shouted at me & others in the review", s(c, "problem_dtls"));
        // The complaint is assigned to H4001, the employee who later closes CQ1 in
        // assigneeClosesACaseAfterReadingIt.
        assertEquals("H4001", s(c, "assign_to"));
        // The Document field holds the file Base64-encoded, and decoding it must give back every
        // byte.
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Base64.getDecoder().decode(s(c, "Document")));

        // the employee's report lists it beside the two seeded complaints
        String no = s(c, "Complaint_Query_No");
        // Three rows: A6001's two seeded complaints and the new one, which starts as Pending.
        ListView list = rows(tab(R.id.complaint_emp_report), 3);
        assertTrue(text(row(list, no)).contains("Pending|"));
    }

    @Test
    public void complaintNeedsItsFieldsAndTheServersConsent() {
        View v = complaintScreen("A6001", "pass6001");
        pick(v, R.id.type_com, "Other");
        type(v, R.id.et_cmp_complaints, "Parking");
        type(v, R.id.et_cmp_suggestion, "More slots");
        // With type Other and no other-type text, submit stops at a toast and nothing is stored.
        assertEquals("Please Put the Other Type", toast(v.findViewById(R.id.submit)));

        pick(v, R.id.type_com, "Salary and Benefits");
        pick(v, R.id.nature, "Other");
        // Each message appears only once the earlier checks pass: the type is now a listed one, so
        // the nature check is reached.
        assertEquals("Please Put Other Nature", toast(v.findViewById(R.id.submit)));

        type(v, R.id.other_nature, "Bonus");
        type(v, R.id.et_cmp_complaints, "");
        // Clearing the complaint text brings up its own message once the type and nature pass.
        assertEquals("Please Put Your Complaint", toast(v.findViewById(R.id.submit)));
        assertNull(newest());

        // the server no longer accepts the employee's password
        type(v, R.id.et_cmp_complaints, "Bonus not paid");
        // Changing the stored password makes the server refuse the submit; the app shows the reply
        // in an alert and stores nothing.
        server.db.employee("A6001").addProperty("EmpPass", "changed");
        click(v, R.id.submit);
        assertEquals("Invalid username or password", alert());
        assertNull(newest());
    }

    @Test
    public void requestsABrochureNotInTheList() {
        complaintScreen("A6001", "pass6001");
        View v = tab(R.id.compet);
        assertTrue(shown(main) instanceof FragmentComplaintRequest);
        pick(v, R.id.spn_rqst_type, "Brochure");
        pick(v, R.id.spn_rqst_broschure, "Other");
        type(v, R.id.spn_rqst_other, "Bathroom catalogue");
        type(v, R.id.et_rqst_remark, "For the Pune fair");
        assertEquals("success", toast(v.findViewById(R.id.btn_rqst_submit)));
        JsonObject c = newest();
        // A brochure request is stored with Select_type Stationary and its assignee by name, where
        // complaints carry an employee code.
        assertEquals("Stationary", s(c, "Select_type"));
        assertEquals("Bathroom catalogue", s(c, "Brochure"));
        assertEquals("For the Pune fair", s(c, "Remark"));
        assertEquals("Vikram Singh", s(c, "Assigned"));

        // the request report lists it beside the seeded one
        ListView list = rows(tab(R.id.emp_request_report), 2);
        assertTrue(text(row(list, s(c, "Complaint_Query_No"))).contains("For the Pune fair|"));
    }

    @Test
    public void requestAndSuggestionNeedTheirFields() {
        complaintScreen("A6001", "pass6001");
        View v = tab(R.id.compet);
        pick(v, R.id.spn_rqst_type, "Stationery");
        type(v, R.id.et_rqst_remark, "Pens");
        // Stationery needs a quantity, which is checked before the remark.
        assertEquals("Please Put The Quantity", toast(v.findViewById(R.id.btn_rqst_submit)));
        type(v, R.id.qty, "5");
        type(v, R.id.et_rqst_remark, "");
        assertEquals("Please Put The Remark", toast(v.findViewById(R.id.btn_rqst_submit)));
        pick(v, R.id.spn_rqst_type, "Brochure");
        pick(v, R.id.spn_rqst_broschure, "Other");
        type(v, R.id.et_rqst_remark, "For the fair");
        // With brochure Other, the typed other name is checked after the remark.
        assertEquals("Please Put The Other Name", toast(v.findViewById(R.id.btn_rqst_submit)));

        // The suggestion tab reuses the same spinner and button ids.
        v = tab(R.id.compe_recomm);
        pick(v, R.id.spn_rqst_type, "Workplace");
        assertEquals("Please Put The Suggestion", toast(v.findViewById(R.id.btn_rqst_submit)));
        assertNull(newest());
    }

    @Test
    public void recommendsAndSuggests() {
        complaintScreen("A6001", "pass6001");
        View v = tab(R.id.compe_recomm);
        assertTrue(shown(main) instanceof Fregment_Recommundation_Suggestion);
        pick(v, R.id.spn_rqst_type, "Workplace");
        type(v, R.id.suggestion, "A water cooler & a microwave on each floor");
        assertEquals("success", toast(v.findViewById(R.id.btn_rqst_submit)));
        JsonObject c = newest();
        // Suggestions are stored with Select_type "Recommendation & Suggestion", the picked label
        // as Type_name, and the same assignee as complaints.
        assertEquals("Recommendation & Suggestion", s(c, "Select_type"));
        assertEquals("Workplace", s(c, "Type_name"));
        assertEquals("A water cooler & a microwave on each floor", s(c, "sugggestion"));
        assertEquals("H4001", s(c, "assign_to"));
    }

    @Test
    public void queryTabLeadsBackToTheOtherTabs() {
        complaintScreen("A6001", "pass6001");
        View v = tab(R.id.prosqf);
        assertTrue(shown(main) instanceof FragmentComplaintQuery);
        // The query tab hides ll_smp_d and shows its HRMS links; each link opens its matching
        // screen.
        assertEquals(View.GONE, v.findViewById(R.id.ll_smp_d).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_hrms_d).getVisibility());
        assertTrue(open(main, R.id.compe_recomm) instanceof Fregment_Recommundation_Suggestion);
        tab(R.id.prosqf);
        assertTrue(open(main, R.id.details) instanceof FragmentComplaint);
    }

    @Test
    public void ratesTheSolutionOfAComplaint() {
        // Feedback is offered only for a solution dated within the last week, so the seeded date
        // is moved to today first.
        complaint("CQ2").addProperty("SolvedOn", LocalDate.now().toString()); // solved today
        complaintScreen("A6001", "pass6001");
        ListView list = rows(tab(R.id.complaint_emp_report), 2);
        View solved = row(list, "CQ2");
        assertEquals(View.VISIBLE, solved.findViewById(R.id.feedback).getVisibility());
        // CQ1 is still pending, so its row has no feedback button.
        assertEquals(View.GONE, row(list, "CQ1").findViewById(R.id.feedback).getVisibility());

        // appvl_serial opens the details dialog and his_emp_report the history dialog; each
        // details row is a label followed by its value.
        solved.findViewById(R.id.appvl_serial).performClick();
        Dialog details = dialog(R.id.list_dialog);
        assertTrue(rows((ListView) details.findViewById(R.id.list_dialog)).contains("Solution|The second deduction was refunded|"));
        details.findViewById(R.id.img_cross).performClick();
        solved.findViewById(R.id.his_emp_report).performClick();
        ListView history = dialog(R.id.list_dialog).findViewById(R.id.list_dialog);
        waitFor(() -> history.getAdapter().getCount() == 2);
        // The second history entry is the assignee's Close step.
        assertTrue(text(history.getAdapter().getView(1, null, null)).contains("Priya Nair|Close|"));
        ShadowDialog.getLatestDialog().dismiss();

        solved.findViewById(R.id.feedback).performClick();
        Dialog feedback = dialog(R.id.send_mail);
        ((EditText) feedback.findViewById(R.id.rem)).setText("Refund received, thanks");
        // Kept so the wait below can tell when the app replaces the report after saving.
        Fragment report = shown(main);
        assertEquals("Feedback saved successfully", toast(feedback.findViewById(R.id.send_mail)));
        // Satisfied feedback moves the status from Close to Closed.
        assertEquals("Closed", s(complaint("CQ2"), "Status"));
        assertEquals("Satisfied", s(complaint("CQ2"), "satisfied"));
        // the report, loaded again, shows it closed and asks no more
        waitFor(() -> shown(main) != report);
        assertFalse(feedback.isShowing());
        list = rows(shown(main).getView(), 2);
        assertTrue(text(row(list, "CQ2")).contains("Closed|"));
        assertEquals(View.GONE, row(list, "CQ2").findViewById(R.id.feedback).getVisibility());
    }

    @Test
    public void feedbackOnlyWithinAWeekOfTheSolutionAndWithAComment() {
        complaintScreen("A6001", "pass6001");
        ListView list = rows(tab(R.id.complaint_emp_report), 2);
        // the seeded solution is older than a week
        assertEquals(View.GONE, row(list, "CQ2").findViewById(R.id.feedback).getVisibility());

        // Three days ago lies within the week, so the feedback button shows once the tab loads
        // again.
        complaint("CQ2").addProperty("SolvedOn", LocalDate.now().minusDays(3).toString());
        list = rows(tab(R.id.complaint_emp_report), 2);
        row(list, "CQ2").findViewById(R.id.feedback).performClick();
        Dialog feedback = dialog(R.id.send_mail);
        feedback.findViewById(R.id.close).performClick();
        // After close is chosen, an empty comment is refused and the status stays Close.
        assertEquals("Please Put Suggestion", toast(feedback.findViewById(R.id.send_mail)));
        assertEquals("Close", s(complaint("CQ2"), "Status"));
        // not satisfied sends the case back to the assignee
        ((EditText) feedback.findViewById(R.id.rem)).setText("Only half refunded");
        feedback.findViewById(R.id.send_mail).performClick();
        // No toast is awaited here; the wait is on the stored status, which a Not_Satisfied answer
        // sets back to Open.
        waitFor(() -> s(complaint("CQ2"), "Status").equals("Open"));
        assertEquals("Not_Satisfied", s(complaint("CQ2"), "satisfied"));
    }

    @Test
    public void confirmsADeliveredRequest() {
        complaintScreen("A6001", "pass6001");
        ListView list = rows(tab(R.id.emp_request_report), 1);
        View delivered = row(list, "RQ3");
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.feedback).getVisibility());

        delivered.findViewById(R.id.appvl_serial).performClick();
        ListView history = dialog(R.id.list_dialog).findViewById(R.id.list_dialog);
        // Two entries; the second is the assignee's Close step with its remark.
        assertEquals(2, history.getAdapter().getCount());
        assertTrue(text(history.getAdapter().getView(1, null, null)).contains("Vikram Singh|Close|10 pens delivered|"));
        ShadowDialog.getLatestDialog().dismiss();

        delivered.findViewById(R.id.feedback).performClick();
        Dialog feedback = dialog(R.id.send_mail);
        ((EditText) feedback.findViewById(R.id.rem)).setText("All ten received");
        feedback.findViewById(R.id.send_mail).performClick();
        // Request feedback reports through an alert, where complaint feedback used a toast.
        assertEquals("Feedback saved successfully", alert());
        JsonObject c = complaint("RQ3");
        // Confirming a request stores Received under Question and closes it.
        assertEquals("Received", s(c, "Question"));
        assertEquals("Closed", s(c, "Status"));
        // shown again, it asks no more
        assertEquals(View.GONE, row(rows(tab(R.id.emp_request_report), 1), "RQ3").findViewById(R.id.feedback).getVisibility());
    }

    @Test
    public void aRequestIsClosedByItsAssigneeThenConfirmedByTheRequester() {
        complaintScreen("A6001", "pass6001");
        View v = tab(R.id.compet);
        pick(v, R.id.spn_rqst_type, "Stationery");
        type(v, R.id.qty, "5");
        type(v, R.id.et_rqst_remark, "Files for the audit");
        assertEquals("success", toast(v.findViewById(R.id.btn_rqst_submit)));
        String no = s(newest(), "Complaint_Query_No");

        // its assignee finds it under its title in Transfer Case and closes it
        complaintScreen("A6002", "pass6002");
        v = tab(R.id.transfer_case);
        // Waits for the two cases shown first, so they are not mistaken for the search result.
        rows(v, 2);
        // The request is found under Stationary, the type it was stored with.
        pick(v, R.id.type, "Stationary");
        pick(v, R.id.status, "Pending");
        click(v, R.id.btn_search);
        settle();
        row(rows(v, 1), no).findViewById(R.id.solution).performClick();
        Dialog solution = dialog(R.id.send_mail);
        solution.findViewById(R.id.close).performClick();
        ((EditText) solution.findViewById(R.id.rem)).setText("Five files on your desk");
        // The toast names the requester of the case.
        assertEquals("Solution sent to Kiran Shah", toast(solution.findViewById(R.id.send_mail)));

        // the requester confirms it, and its history shows that
        complaintScreen("A6001", "pass6001");
        row(rows(tab(R.id.emp_request_report), 2), no).findViewById(R.id.feedback).performClick();
        Dialog feedback = dialog(R.id.send_mail);
        ((EditText) feedback.findViewById(R.id.rem)).setText("Got all five");
        feedback.findViewById(R.id.send_mail).performClick();
        assertEquals("Feedback saved successfully", alert());
        row(rows(tab(R.id.emp_request_report), 2), no).findViewById(R.id.appvl_serial).performClick();
        ListView history = dialog(R.id.list_dialog).findViewById(R.id.list_dialog);
        // Three entries: the first, then the assignee's Close, then the requester's Closed.
        assertEquals(3, history.getAdapter().getCount());
        assertTrue(text(history.getAdapter().getView(1, null, null)).contains("Vikram Singh|Close|Five files on your desk|"));
        assertTrue(text(history.getAdapter().getView(2, null, null)).contains("Kiran Shah|Closed|Got all five|"));
    }

    @Test
    public void requestFeedbackNeedsARemarkAndAnEmptyReportSaysSo() {
        complaintScreen("A6001", "pass6001");
        row(rows(tab(R.id.emp_request_report), 1), "RQ3").findViewById(R.id.feedback).performClick();
        // Sending with an empty remark is refused and RQ3 stays at Close.
        assertEquals("Please Put Suggestion", toast(dialog(R.id.send_mail).findViewById(R.id.send_mail)));
        assertEquals("Close", s(complaint("RQ3"), "Status"));

        // H4001 has no requests, so the report shows an alert instead of rows.
        complaintScreen("H4001", "pass4001");
        tab(R.id.emp_request_report);
        assertEquals("List empty", alert());
    }

    @Test
    public void assigneeClosesACaseAfterReadingIt() {
        complaintScreen("H4001", "pass4001");
        View v = tab(R.id.transfer_case);
        assertTrue(shown(main) instanceof FragmentTransferAssignedPerson);
        View pending = row(rows(v, 2), "CQ1");

        pending.findViewById(R.id.appvl_serial).performClick();
        ListView details = dialog(R.id.list_dialog).findViewById(R.id.list_dialog);
        // The first details row pairs the label Complaint No with the case number.
        assertEquals("Complaint No|CQ1|", text(details.getAdapter().getView(0, null, null)));
        ShadowDialog.getLatestDialog().dismiss();
        pending.findViewById(R.id.his_emp_report).performClick();
        ListView history = dialog(R.id.list_dialog).findViewById(R.id.list_dialog);
        assertEquals(1, history.getAdapter().getCount());
        // A case no one has worked on has one history entry, its registration as Pending.
        assertTrue(text(history.getAdapter().getView(0, null, null)).contains("Kiran Shah|Pending|Registered|"));
        ShadowDialog.getLatestDialog().dismiss();

        pending.findViewById(R.id.solution).performClick();
        Dialog solution = dialog(R.id.send_mail);
        // Choosing close with a solution sets Status to Close, stores the text, and stamps
        // SolvedOn with today.
        solution.findViewById(R.id.close).performClick();
        ((EditText) solution.findViewById(R.id.rem)).setText("Salary credited on 7 March");
        Fragment cases = shown(main);
        assertEquals("Solution sent to Kiran Shah", toast(solution.findViewById(R.id.send_mail)));
        JsonObject c = complaint("CQ1");
        assertEquals("Close", s(c, "Status"));
        assertEquals("Salary credited on 7 March", s(c, "solution"));
        assertEquals(LocalDate.now().toString(), s(c, "SolvedOn"));
        assertFalse(solution.isShowing());
        // the list, loaded again, shows it closed
        waitFor(() -> shown(main) != cases);
        assertTrue(text(row(rows(shown(main).getView(), 2), "CQ1")).contains("Close|"));
    }

    @Test
    public void assigneeSearchesAndKeepsACaseOpenUntilADate() {
        complaintScreen("H4001", "pass4001");
        View v = tab(R.id.transfer_case);
        rows(v, 2);
        // a title with spaces and an ampersand goes through the address
        pick(v, R.id.type, "Recommendation & Suggestion");
        pick(v, R.id.status, "Pending");
        click(v, R.id.btn_search);
        // No pending case has that type, so the search ends in the empty-list alert.
        assertEquals("List empty", alert());
        click(v, R.id.search_his);
        pick(v, R.id.type, "Complaint");
        type(v, R.id.query, "salary");
        // The query "salary" narrows the complaints to CQ1 alone.
        click(v, R.id.btn_search);
        settle();
        View pending = row(rows(v, 1), "CQ1");

        pending.findViewById(R.id.solution).performClick();
        Dialog solution = dialog(R.id.send_mail);
        solution.findViewById(R.id.open).performClick();
        ((EditText) solution.findViewById(R.id.rem)).setText("Payroll is checking");
        // Keeping a case open needs a closer date, so the send is refused without one.
        assertEquals("Please Put  The Closer Date", toast(solution.findViewById(R.id.send_mail)));
        solution.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate by = LocalDate.now().plusDays(5);
        // DatePicker months count from 0, so the month value is lowered by one; the field then
        // shows the date in LocalDate.toString's form, such as 2025-03-12.
        picker.updateDate(by.getYear(), by.getMonthValue() - 1, by.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the picker's callback fills the date field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(by.toString(), ((EditText) solution.findViewById(R.id.date)).getText().toString());
        assertEquals("Solution sent to Kiran Shah", toast(solution.findViewById(R.id.send_mail)));
        JsonObject c = complaint("CQ1");
        assertEquals("Open", s(c, "Status"));
        assertEquals(by.toString(), s(c, "CloserDate"));
        // A case kept open stores the date as CloserDate and RequestStatus as false.
        assertEquals("false", s(c, "RequestStatus"));
    }
}
