// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient:
// the updates come from Android's LocationManager (GPS for high accuracy, else the network
// provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves updates from one LocationManager provider, GPS for PRIORITY_HIGH_ACCURACY and the network
 * provider for any other priority; unlike Play services, whose requestLocationUpdates and
 * removeLocationUpdates each return a Task, both return nothing here.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Requests updates; a position the provider already has comes first, on the looper. */
    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }
        };
        listeners.put(callback, listener);
        locationManager.requestLocationUpdates(provider, request.interval, 0, listener, looper);
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            new Handler(looper).post(() -> {
                if (listeners.containsKey(callback)) listener.onLocationChanged(last);
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
    }
}
