package ObneTia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltetec.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** What the sales screens' tests share: typing, picking spinner items, answering alerts, reading list rows. */
public abstract class SalesTest extends AppTest {

    /** lets posted work, layout and the spinners' selection callbacks run */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** waits until the spinner holds items, picks the one with this text and lets its listener run */
    protected static void pick(View root, int id, String item) {
        Spinner s = root.findViewById(id);
        select(s, () -> indexOf(s, item));
        settle();
    }

    private static int indexOf(AdapterView<?> s, String item) {
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).equals(item)) return i;
        return -1;
    }

    /** whether a message alert (not a progress one) is showing */
    protected static boolean alerting() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
    }

    /** waits for an alert, presses one of its buttons (DialogInterface.BUTTON_…) and returns its message */
    protected static String answer(int button) {
        String message = alert();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
        return message;
    }

    /** the text of a view in a list's row, as the list draws it */
    protected static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
