/*
 * Another name for CommonMethods.isOnline: true only with a connected active network.
 */
package common;

import android.content.Context;

public class IsNetworkAvailable {

    public static boolean isNetworkAvailable(Context context) {
        return CommonMethods.isOnline(context);
    }
}
