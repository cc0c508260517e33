package device;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GmsClientEventManager;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the location part of Google Play services, which this host lacks (no GoogleApiClient
 * ever connects under Robolectric): a client connects and calls back its onConnected on the main
 * thread, the location settings check answers SUCCESS, and the fused provider answers the device's
 * last fix, the one LocationManager holds, and accepts requests and removals of updates. Works
 * through play-services-base and -location 17.0.0.
 */
public class StandInLocationServices {

    /** the GoogleApiClient that GoogleApiClient.Builder builds */
    @Implements(className = "com.google.android.gms.common.api.internal.zaaw")
    public static class Client {
        @RealObject
        GoogleApiClient client;
        private boolean connected;

        @Implementation
        protected void connect() {
            connected = true;
            GmsClientEventManager callbacks = ReflectionHelpers.getField(client, "zags");
            new Handler(Looper.getMainLooper()).post(() -> {
                callbacks.enableCallbacks();
                callbacks.onConnectionSuccess(null);
            });
        }

        @Implementation
        protected void disconnect() {
            connected = false;
        }

        @Implementation
        protected boolean isConnected() {
            return connected;
        }
    }

    /** LocationServices.SettingsApi */
    @Implements(className = "com.google.android.gms.internal.location.zzbk")
    public static class Settings {
        @Implementation
        protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            return PendingResults.immediatePendingResult(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
        }
    }

    /** LocationServices.FusedLocationApi */
    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class Fused {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
        }
    }
}
