/*
 * Obtains a single latitude/longitude fix and hands it to the caller through the LocRequest
 * callback. getLocation stores the listener, then either runs a permission request whose grant
 * leads to requestLocation, or checks both location permissions itself before calling it.
 * requestLocation picks one provider from the default locale's country. On one path a Baidu client
 * is built on the main thread and reports to onReceiveLocation, which converts the result through
 * GPSUtil.bdLocate. On the other a Google API client connects and asks the fused provider for
 * updates, removing them after the first result. The listener lives in a shared field, so a later
 * getLocation call replaces the callback of a request still in progress.
 */
package com.elviren.app.locator.MyUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LocationUtil implements BDLocationListener {

    private static final String TAG = "LocationUtil";
    /**
     * A new client is created on each getBdLocation run, and onReceiveLocation uses this field to
     * unregister the listener.
     */
    LocationClient locationClient;

    /**
     * The Context is held weakly so this helper does not keep it alive, and getContext returns
     * null once it is collected. The no-argument constructor leaves this reference itself null, so
     * permission checks need the one-argument constructor.
     */
    private WeakReference<Context> mWeakReference;
    /**
     * location permission
     */

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Receives latitude first, then longitude; each provider path stops listening after its first
     * result.
     */
    public interface LocRequest{
        void onLocateCompleted(double lat, double lng);
    }

    private LocRequest locRequestListener;
    private GoogleApiClient mGoogleApiClient;
    private Context getContext(){
        return mWeakReference.get();
    }
    public LocationUtil(){

    }

    public LocationUtil(Context context){
        mWeakReference=new WeakReference<Context>(context);

    }

    /**
     * Request to locate
     *
     * @param needPermission whether to request the location permission first
     * @param locRequestListener Locate the callback
     */
    public void getLocation(Boolean needPermission,LocRequest locRequestListener){
        // Stored before branching because both the permission callback and the provider callbacks
        // read this field later.
        this.locRequestListener = locRequestListener;
        // When true, location starts only from onPermissionGranted. When false and either
        // permission is missing, nothing is requested and only a log line is written.
        if(needPermission){
            //request permission
            requestPermission();
        }else{
            if(hasPermission()) {
                requestLocation();
            }else{
                Log.d(TAG, "未开启定位权限");
            }

        }

    }

    /**
     * Uses Baidu location when the default locale is China, Google location otherwise.
     */
    private void requestLocation() {
        // Only the default locale's country code is compared, so zh_CN goes to Baidu while zh_TW
        // or en_US goes to Google; the language is ignored.
        boolean isMapCN = Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry());
        if (isMapCN) {
            getBdLocation();
        }
        if (!isMapCN) {
            getGgLocation();
        }
    }

    /**
     * Check whether the location permission has been granted, return true, otherwise returns false.
     *
     * @return value
     */
    private boolean hasPermission() {
        // Both fine and coarse location must be granted; either one alone returns false.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for coarse and fine location together under code 101. A grant continues straight into
     * requestLocation, while a denial or a rationale request shows the same dialog, which casts
     * the stored Context to Activity, so this path expects an Activity context.
     */
    private void requestPermission() {

        //check permission
        PermissionUtils.requestPermissions(getContext(), 101, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                requestLocation();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                L.d("无对应权限");
                Utils.showRationale(((Activity) getContext()), UIUtils.getString(R.string.location), UIUtils.getString(R.string.location_usage));
            }
        }, new PermissionUtils.RationaleHandler() {
            @Override
            protected void showRationale() {
                Utils.showRationale(((Activity) getContext()), UIUtils.getString(R.string.location), UIUtils.getString(R.string.location_usage));
            }
        });
    }

    /**
     * Using Baidu location system, obtain longtitude and latitude
     */
    private void getBdLocation(){
        // The client is created and started inside a post to the main looper, so getBdLocation
        // returns before the client exists.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(()->{
            this.locationClient=new LocationClient(Utils.getContext());
            LocationClientOption option =new LocationClientOption();
            locationClient.registerLocationListener(this);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Sets the coordinate system of the values the client reports; they are then passed to
            // GPSUtil.bdLocate in onReceiveLocation.
            option.setCoorType("gcj02");
            option.setScanSpan(0);
            option.setOpenGps(true);
            locationClient.setLocOption(option);
            locationClient.start();
        });
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.d(TAG, this+"百度定位origin:" + bdLocation.getLatitude() + "---" + bdLocation.getLongitude());
        // The SDK's raw pair goes through GPSUtil.bdLocate, and entries 0 and 1 of its result are
        // reported as latitude and longitude.
        double[] fixed =  GPSUtil.bdLocate(bdLocation.getLatitude(), bdLocation.getLongitude());
        Log.d(TAG, this+"百度定位fixed:" + fixed[0] + "---" + fixed[1]);
        if (locRequestListener != null) {
            locRequestListener.onLocateCompleted(fixed[0], fixed[1]);
        }
        // Unregistering after the first callback limits each request to one result; the client
        // itself is not stopped here.
        locationClient.unRegisterLocationListener(this);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
        L.d("onConnectHotSpotMessage"+s);
    }
    /**
     * Get google location
     */
    @SuppressLint("MissingPermission")
    private void getGgLocation(){
        // A new API client is built for each request and disconnected after its fix. Updates are
        // requested only once onConnected fires.
        mGoogleApiClient=new GoogleApiClient.Builder(Utils.getContext()).
                addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            FusedLocationProviderClient mFusedLocationClient;
            LocationCallback mLocationCallback;
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                // Interval and fastest interval are both 5000 ms, but onLocationResult removes the
                // updates after its first result, so one fix is delivered.
                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setInterval(5 * 1000);
                mLocationRequest.setFastestInterval(5 * 1000);
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Utils.getContext());

                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        // When a result carries several locations, only the last one is reported.
                        Location location = locationResult.getLastLocation();
                        Log.i(TAG, "谷歌定位:" + String.valueOf(location.getLatitude()) + "---" + String.valueOf(location.getLongitude()));
                        if (locRequestListener != null) {
                            locRequestListener.onLocateCompleted(location.getLatitude(), location.getLongitude());
                        }
                        // Removing updates and disconnecting ends this request; a later call
                        // builds a fresh client and overwrites mGoogleApiClient.
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                        mGoogleApiClient.disconnect();
                    }

                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {
                        super.onLocationAvailability(locationAvailability);
                        Log.d(TAG, locationAvailability.toString());
                    }
                };
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
            }

            @Override
            public void onConnectionSuspended(int i) {
                Log.i("LOG_TAG", "onConnectionSuspended");
            }
        }).build();
        // connect returns at once; updates are requested only when onConnected runs.
        mGoogleApiClient.connect();
    }




}
