// Stand-in for Baidu's location SDK (com.baidu.location.LocationClient): the fixes come from
// Android's LocationManager (GPS with openGps, else the network provider), in the coordinate type
// of the option.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.elviren.app.locator.MyUtils.GPSUtil;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.scanSpan < 1000) locationManager.removeUpdates(this);
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Only "gcj02" is converted, so any other type, such as bd09ll, gives raw GPS (WGS-84)
            // values in this stub, whereas Baidu's SDK returns coordinates in the requested
            // system.
            if ("gcj02".equals(option.coorType)) {
                LatLng gcj = GPSUtil.getGoogleCoor(lat, lng);
                lat = gcj.latitude;
                lng = gcj.longitude;
            }
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(new BDLocation(lat, lng));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating; a position the provider already has comes first. */
    @SuppressWarnings("MissingPermission")
    public void start() {
        String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, fixes, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) fixes.onLocationChanged(last);
    }
}
