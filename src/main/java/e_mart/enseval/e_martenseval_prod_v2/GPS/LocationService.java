package e_mart.enseval.e_martenseval_prod_v2.GPS;

import android.Manifest;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the device's position: started by AppUtils.startLocationService (from the login screen
 * once location permission is granted, and from the purchase home), it asks LocationManager for
 * updates from the GPS and network providers, only when a location permission is granted, and
 * stores every fix as a tLocation row with status 'N', the rows Service/TrackingService sends and
 * marks 'Y'. locationSaved tells the login screen whether a fix has been stored.
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = "LocationService";
    /** At most one fix a minute from each provider, whatever the distance moved. */
    private static final long MIN_TIME_MS = 60000;
    /**
     * Zero distance: updates follow time alone, so a device lying still keeps adding rows.
     */
    private static final float MIN_DISTANCE_M = 0;

    /** True once a fix has been written to tLocation. */
    public static boolean locationSaved = false;

    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestUpdates();
        // START_STICKY: after the system kills the service it restarts it, and onStartCommand asks
        // for updates again.
        return START_STICKY;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks each enabled provider for updates once; without a location permission the service stops. */
    private void requestUpdates() {
        // onStartCommand runs on every start; returning here keeps one registration per provider
        // instead of one per start.
        if (locationManager != null) {
            return;
        }
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fine && !coarse) {
            // Without a permission no fix would ever arrive, so the service ends instead of
            // idling.
            stopSelf();
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            stopSelf();
            return;
        }
        // The GPS provider needs the fine permission; the network provider either one.
        String[] providers = fine
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                // A provider the device lacks would make requestLocationUpdates throw; the catch
                // also covers a permission revoked in between.
                if (locationManager.getAllProviders().contains(provider)) {
                    // Main looper: fixes, and so the database writes below, are handled on the
                    // main thread.
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no updates from " + provider, e);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
    }

    /** One tLocation row per fix, dated as TrackingService reads it (AppUtils.dateFormat, timeFormat). */
    private void saveLocation(Location location) {
        Date now = new Date();
        // Local time, 24-hour clock, e.g. "... 14:05:09"; a new instance per fix since
        // SimpleDateFormat keeps state between calls.
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ContentValues values = new ContentValues();
        values.put("device_id", AppUtils.getDeviceId(getApplicationContext()));
        values.put("save_date", AppUtils.dateFormat.format(now));
        values.put("save_time", AppUtils.timeFormat.format(now));
        values.put("latitude", String.valueOf(location.getLatitude()));
        values.put("longitude", String.valueOf(location.getLongitude()));
        values.put("speed", String.valueOf(location.getSpeed()));
        values.put("accuracy", String.valueOf(location.getAccuracy()));
        values.put("device_time", stamp.format(now));
        // The fix's own time, in the same format as device_time, so the two can be compared.
        values.put("gps_time", stamp.format(new Date(location.getTime())));
        values.put("provider", location.getProvider());
        // 'N' marks the row as not yet sent.
        values.put("status", "N");

        DatabaseManager database = new DatabaseManager(getApplicationContext());
        boolean inserted = database.insert("tLocation", values);
        database.close();
        // Set only on a successful insert, so a failed write never reports a stored fix.
        if (inserted) {
            locationSaved = true;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            try {
                // Ends callbacks to this destroyed service; a permission revoked meanwhile can
                // make this throw.
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                Log.w(TAG, "removeUpdates", e);
            }
            // Cleared so a later requestUpdates registers again instead of returning early.
            locationManager = null;
        }
        super.onDestroy();
    }
}
