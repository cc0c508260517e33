package card_scan;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Drives the visiting-card home (drawer Visiting card → MyAddressBookforhtml) and its dialogs. */
public abstract class CardHome extends AppTest {

    protected MainActivity main;
    private int shares;

    /** logs in, lets the dashboard keep the profile, opens the card home and waits for its link */
    protected MyAddressBookforhtml home(String code, String pass) {
        shares = server.db.table("shareDetails").size();
        main = login(code, pass);
        waitFor(() -> app.getSharedPreferences("ProfileData", MODE_PRIVATE).contains("company"));
        MyAddressBookforhtml home = (MyAddressBookforhtml) open(main, R.id.ll_visiting_card);
        waitFor(() -> !link().equals("0"));
        return home;
    }

    protected static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** from the card home, the set dialog of a theme as the program opens it: "Make Template" → All Themes → theme */
    protected View sets(int theme) {
        click(home("E1001", "pass1001").requireView(), R.id.makemytemplatebtn1);
        ChoosethemetypeFragment choose = (ChoosethemetypeFragment) shown(main);
        ((ViewPager) choose.requireView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView themes = child(choose, AllProductFragment.class).requireView().findViewById(R.id.recyclerViewpchooseprduct);
        waitFor(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2);
        item(themes, theme).performClick();
        return content(latest());
    }

    protected String link() {
        return cmn.getPrefsData(app, "Link", "0");
    }

    protected static View content(Dialog d) {
        return d.getWindow().getDecorView();
    }

    protected static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** the latest dialog on screen that holds that view */
    protected static Dialog dialogWith(int id) {
        waitFor(() -> showing(id) != null);
        return showing(id);
    }

    private static Dialog showing(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** picks a spinner's item once it has that many, and lets the selection fire */
    protected static void pick(Spinner s, int count, int position) {
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() == count);
        select(s, () -> position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** a row of a list, scrolled into view */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** presses a button of the latest platform alert */
    protected static void press(int which) {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        a.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** the share button, then one sharing mode (allbtn, btn_sms, btn_email, btn_whatsapp) */
    protected static void shareBy(MyAddressBookforhtml home, int mode) {
        click(home.requireView(), R.id.sharevisitingcrdmbtn);
        click(content(dialogWith(mode)), mode);
    }

    /** in the customer choice: "Other", the form for a person by name, mobile and e-mail, filled and sent */
    protected static void other(String name, String mobile, String email) {
        click(content(dialogWith(R.id.btn_other)), R.id.btn_other);
        submit(name, mobile, email);
    }

    /** fills the open "Other" form and sends it */
    protected static void submit(String name, String mobile, String email) {
        View form = content(dialogWith(R.id.othersubmit));
        type(form, R.id.et_customername, name);
        type(form, R.id.et_mobilenumber, mobile);
        type(form, R.id.et_email, email);
        click(form, R.id.othersubmit);
    }

    /** answers "Are you Sure to share Visiting card", returns the server's answer and accepts it */
    protected static String confirmShare() {
        assertEquals("Are you Sure to share Visiting card", alert());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !"Are you Sure to share Visiting card".equals(alert()));
        String answer = alert();
        press(DialogInterface.BUTTON_POSITIVE);
        return answer;
    }

    protected List<JsonObject> sent(String channel) {
        return server.db.rows("sentMessages", m -> m.get("Channel").getAsString().equals(channel));
    }

    /** waits for the share record the screens send last (after those stored before) */
    protected JsonObject shareRecord() {
        waitFor(() -> server.db.table("shareDetails").size() > shares);
        return server.db.table("shareDetails").get(shares).getAsJsonObject();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
