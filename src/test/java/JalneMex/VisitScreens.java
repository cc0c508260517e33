package JalneMex;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.caltetec.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** What the visit screens' tests share: typing, picking spinner entries, dates and times, reading dialogs. */
abstract class VisitScreens extends AppTest {

    static final LocalDate TODAY = LocalDate.now();

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** the texts an item view shows */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static List<String> entries(Spinner s) {
        List<String> out = new ArrayList<>();
        SpinnerAdapter a = s.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(String.join("|", texts(a.getView(i, null, s))));
        return out;
    }

    private static int indexOf(Spinner s, String label) {
        List<String> shown = entries(s);
        for (int i = 0; i < shown.size(); i++)
            if (List.of(shown.get(i).split("\\|")).contains(label)) return i;
        return -1;
    }

    /** waits until the spinner offers the entry, picks it and lets the spinner tell its listener */
    static void choose(View root, int id, String label) {
        Spinner s = root.findViewById(id);
        select(s, () -> indexOf(s, label));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** waits until no screen is loading (no progress dialog up) */
    static void settled() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    static void date(View root, int id, LocalDate d) {
        click(root, id);
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        p.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        p.onClick(p, DialogInterface.BUTTON_POSITIVE);
    }

    static void time(View root, int id, int hour, int minute) {
        click(root, id);
        TimePickerDialog p = (TimePickerDialog) ShadowDialog.getLatestDialog();
        p.updateTime(hour, minute);
        p.onClick(p, DialogInterface.BUTTON_POSITIVE);
    }

    /** waits for the screen's own (AppCompat) alert and returns its message */
    static String ownAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** the message of CommonMethods' alert, which is then closed so that the next one can be told apart */
    static String told() {
        String m = alert();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return m;
    }

    static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
