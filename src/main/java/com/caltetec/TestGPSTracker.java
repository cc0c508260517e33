/*
 * Runs as a started service that registers itself for GPS and network location updates and copies
 * each fix into two preference strings. Every start registers again and writes any last known fix
 * at once, so readers need not wait for the first update. Updates stop only when the service is
 * destroyed.
 */
package com.caltetec;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Follows the device's location and keeps the last fix in the preferences file "CHE" (LATI/LOGI),
 * which the visit screens wait for. MainActivity starts it on every resume.
 */
public class TestGPSTracker extends Service implements LocationListener {
    LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Either fine or coarse permission is enough to register. With neither, nothing is
        // requested, but the service still returns START_STICKY.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // GPS is handled before network. So when both providers are enabled and both have a
            // last known fix, the network fix is written last and is what the preferences end up
            // holding.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider))
                    continue;
                // Asks for at most one update per 10000 ms, with a minimum distance of 0 m, so
                // updates do not depend on the device moving.
                locationManager.requestLocationUpdates(provider, 10000, 0, this);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null)
                    onLocationChanged(last);
            }
        }
        // START_STICKY lets the system restart the service after killing it and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        SharedPreferences.Editor editor = getSharedPreferences("CHE", MODE_PRIVATE).edit();
        // String concatenation stores the double's decimal text, for example 12.5 becomes "12.5".
        // Readers must parse it back.
        editor.putString("LATI", location.getLatitude() + "");
        editor.putString("LOGI", location.getLongitude() + "");
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // The null check covers a service destroyed before onStartCommand ever ran.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
