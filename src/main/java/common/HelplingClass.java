/*
 * Shows a short toast from any thread by posting it to the main looper; the context must outlive
 * the post.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class HelplingClass {

    // called from OkHttp worker threads too
    public static void showToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
