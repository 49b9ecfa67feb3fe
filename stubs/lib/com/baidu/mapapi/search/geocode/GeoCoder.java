/*
 * Stand-in for the Baidu map SDK's GeoCoder (the SDK's search is not served here): a reverse
 * lookup handed on to android.location.Geocoder, answered to the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the point up off the main thread; the listener gets the first address line, or a
     * result without address when the geocoder knows none or fails.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String address = null;
            try {
                List<Address> found = new Geocoder(application())
                        .getFromLocation(option.location.latitude, option.location.longitude, 1);
                if (found != null && !found.isEmpty()) address = found.get(0).getAddressLine(0);
            } catch (Exception e) {
                // no address: the result says so
            }
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
            main.post(() -> {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            });
        }).start();
        return true;
    }

    /** The running application: the SDK is given a context at start-up, the app's copy never is. */
    private static Context application() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
