/*
 * Another name for CommonMethods.isOnline: true only with a connected active network.
 */
package common;

import android.content.Context;

public class Constants {

    public static boolean checkNetworkStatus(Context context) {
        return CommonMethods.isOnline(context);
    }
}
