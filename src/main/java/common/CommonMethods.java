/*
 * Gathers small helpers the screens share. They cover string preferences kept in one private file,
 * a connectivity check, toasts and dialogs, and cleanup of server strings: null text, dates and
 * times. Only isOnline and readBody are static; the rest need an instance, which holds no state.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.widget.Toast;

import com.caltetec.PrefrenceKey;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Response;

public class CommonMethods {

    /**
     * All get/set calls use this file. Values written to other files, such as "CHE", cannot be
     * read through getPrefsData.
     */
    private static final String PREFS = "CaltetecPrefs";
    /**
     * Returned by getDomain until PrefrenceKey.DOMAIN has been stored.
     */
    private static final String DEFAULT_DOMAIN = "http://127.0.0.1:8080/";

    public CommonMethods() {
    }

    public String getPrefsData(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void setPrefsData(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so it blocks the calling thread.
        editor.commit();
    }

    public String getDomain(Context context) {
        return getPrefsData(context, PrefrenceKey.DOMAIN, DEFAULT_DOMAIN);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, which makes the result false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** an OkHttp reply's body, read on the calling (network) thread; null when there is none or it can't be read */
    public static String readBody(Response response) {
        try {
            // string() reads the whole body and consumes it, so each response can be read this way
            // only once.
            return response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showAlert(final String msg, final Context context) {
        // Posting to the main looper lets worker threads call this. The context must still be able
        // to show a dialog when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show());
    }

    public String getNullValue(String value) {
        // null and the text "null" both become "", and any other string is returned as is.
        return value == null || value.equals("null") ? "" : value;
    }

    public String NullValueCheck(String value) {
        return getNullValue(value);
    }

    // Server dates come as yyyy-MM-ddTHH:mm:ss; the screens show and send back yyyy-MM-dd.
    public String getDateTimeValue(String value) {
        // A value starting with four digits, a dash, two digits, a dash and two digits keeps its
        // first ten characters. Anything else, including null, comes back unchanged.
        if (value != null && value.matches("\\d{4}-\\d{2}-\\d{2}.*"))
            return value.substring(0, 10);
        return value;
    }

    public String getTimeValue(String value) {
        // value must not be null. "…T14:30:00" becomes "14:30:00" and then "14:30"; a value
        // without T is only cut to five characters.
        if (value.contains("T"))
            value = value.substring(value.indexOf('T') + 1);
        return value.length() > 5 ? value.substring(0, 5) : value;
    }

    // true when the to-date is not before the from-date (both yyyy-MM-dd)
    public boolean getDateValidate(String fromDate, String toDate) {
        // Locale.US keeps digit parsing independent of the device language. Parsing is lenient by
        // default, so an out-of-range month rolls over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // Equal dates count as valid. Unparseable text on either side gives false.
            return !format.parse(toDate).before(format.parse(fromDate));
        } catch (ParseException e) {
            return false;
        }
    }

    public boolean isEmailValid(String email) {
        // email must not be null.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
