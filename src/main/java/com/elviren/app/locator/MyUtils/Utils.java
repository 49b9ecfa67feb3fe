package com.elviren.app.locator.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.elviren.app.locator.Constant.Constant;
import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.BaseRetrofit;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * App context, session, locale, device icons and map coordinate types.
 */
public class Utils {
    /**
     * The app's languages as locale codes, in the order of the language list.
     */
    private static final String[] LOCALS = {"zh_CN", "en_US", "de_DE", "fr_FR"};

    public static Context getContext() {
        return MyApplication.getInstance();
    }

    /**
     * The session cookies of the platform as a Cookie header value, "" before login.
     */
    public static String getSession() {
        StringBuilder builder = new StringBuilder();
        if (BaseRetrofit.cookieManager != null) {
            for (HttpCookie cookie : BaseRetrofit.cookieManager.getCookieStore().getCookies()) {
                if (builder.length() > 0) builder.append("; ");
                builder.append(cookie.getName()).append('=').append(cookie.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * Signs in again with the stored name and password in the current language.
     */
    @SuppressWarnings("unchecked")
    public static void refreshSessionWithCallBack(RequestCallBack callBack) {
        Context context = getContext();
        String username = (String) SharedPreferencesHelper.get(context, "username", "");
        String password = (String) SharedPreferencesHelper.get(context, "password", "");
        float timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
        Retrofits.instance().loginRes(RSAUtils.encryptRSAToString(username), RSAUtils.encryptRSAToString(password),
                getLocal(context), timeOffset, 2).enqueue(callBack);
    }

    public static String[] getLocals() {
        return LOCALS;
    }

    /**
     * The context's locale as a code such as "en_US".
     */
    public static String getLocal(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * The asset URL of a preset device icon, online or offline.
     */
    public static String getLocalPath(boolean online, String iconName) {
        return "file:///android_asset/images/" + (online ? "online/" : "offline/") + iconName;
    }

    /**
     * Icon type 1 is a preset asset, type 2 a file uploaded to the platform, loaded with the
     * session cookie; the icon time keeps a changed upload from coming out of the cache.
     */
    private static DrawableTypeRequest<?> loadDeviceIcon(String icon, int iconType, boolean online) {
        if (iconType == 2) {
            String url = icon != null && icon.startsWith("http") ? icon : Constant.END_POINT + icon;
            return Glide.with(getContext()).load(new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Cookie", getSession()).build()));
        }
        return Glide.with(getContext()).load(getLocalPath(online, icon));
    }

    public static void showDeviceIcon(ImageView imageView, String icon, int iconType, String iconTime, boolean online) {
        loadDeviceIcon(icon, iconType, online).signature(new StringSignature(StringUtils.safeString(iconTime)))
                .into(imageView);
    }

    public static void showDeviceIcon(SimpleTarget<Bitmap> target, String icon, int iconType, String iconTime, boolean online) {
        loadDeviceIcon(icon, iconType, online).asBitmap().signature(new StringSignature(StringUtils.safeString(iconTime)))
                .into(target);
    }

    public static boolean isGooglePlayServiceAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Tells why a permission is needed and offers the app's settings page to grant it.
     */
    public static void showRationale(final Activity activity, String permission, String usage) {
        new AlertDialog.Builder(activity)
                .setTitle(permission)
                .setMessage(usage)
                .setPositiveButton(R.string.setting, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The same point as the Baidu map's type; the coordinates are not converted.
     */
    public static com.baidu.mapapi.model.LatLng convertToBd(com.google.android.gms.maps.model.LatLng latLng) {
        return new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static List<com.baidu.mapapi.model.LatLng> convertToBd(List<com.google.android.gms.maps.model.LatLng> latLngs) {
        List<com.baidu.mapapi.model.LatLng> list = new ArrayList<>();
        for (com.google.android.gms.maps.model.LatLng latLng : latLngs) list.add(convertToBd(latLng));
        return list;
    }

    /**
     * The same point as the Google map's type; the coordinates are not converted.
     */
    public static com.google.android.gms.maps.model.LatLng convertToGg(com.baidu.mapapi.model.LatLng latLng) {
        return new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }
}
