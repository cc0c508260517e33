package card_scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AppTest;
import com.caltetec.MainActivity;
import com.caltetec.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Reaching the business-card screens as the program does, and reading and filling them. */
public abstract class CardScreens extends AppTest {

    protected MainActivity main;

    /** logs in and opens the hub as the program does (drawer Scan card) */
    protected BusinessCard hub(String code, String pass) {
        main = login(code, pass);
        BusinessCard hub = (BusinessCard) open(main, R.id.ll_scan_card);
        waitFor(() -> hub.getChildFragmentManager().getFragments().size() >= 2);
        return hub;
    }

    /** selects a tab and returns its fragment once its list has loaded */
    protected static <T extends Fragment> T tab(BusinessCard hub, int index, Class<T> kind) {
        ((TabLayout) hub.getView().findViewById(R.id.result_tabs)).getTabAt(index).select();
        waitFor(() -> hub.getChildFragmentManager().getFragments().stream().anyMatch(kind::isInstance));
        settle();
        return hub.getChildFragmentManager().getFragments().stream().filter(kind::isInstance).map(kind::cast).findFirst().get();
    }

    /** waits until no progress dialog is up, also for the loads that spinners start by their first selection */
    protected static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
    }

    protected static String text(View v) {
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(text(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    protected static int indexOf(Spinner s, String label) {
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
            if (text(s.getAdapter().getView(i, null, s)).equals(label + "|")) return i;
        return -1;
    }

    /** picks the spinner item showing this label, once loaded, and lets its selection fire */
    protected static void pick(Dialog d, int id, String label) {
        Spinner s = d.findViewById(id);
        select(s, () -> indexOf(s, label));
        settle();
    }

    protected static String s(JsonObject row, String key) {
        return row.get(key) == null || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }
}
