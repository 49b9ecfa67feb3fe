package com.elviren.app.locator.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import retrofit2.Call;

/** What the geofence, track and alarm tests share. */
final class MapTesting {
    static final String EV07B = "862950040000018";
    static final String EV07 = "862950040000026";
    /** The EV07B in Shenzhen. */
    static final String EV07B_CN = "862950040000034";

    /** A host geocoder that knows one address for every point. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        static final String ADDRESS = "1 Test Street";
        /** False: it knows no address, as the host's default geocoder. */
        static boolean knows = true;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            if (!knows) return Collections.emptyList();
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, ADDRESS);
            return Collections.singletonList(address);
        }
    }

    private MapTesting() {
    }

    /** Signs the demo account in and picks the map (DataSource.GOOGLE or BAIDU). */
    static void setUp(int mapType) {
        TestSupport.SERVER.url();
        // ButterKnife takes clicks again through a post to the main looper, which an earlier
        // test's end may have dropped
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DataSource.shareInstance().mapType = mapType;
        fetch(Retrofits.instance().loginRes("demo", "secret1", "en_US", 0f, 2));
    }

    /** The data of a call's reply, waiting for it on the main looper. */
    static <T> T fetch(Call<ApiModel<T>> call) {
        AtomicReference<T> data = new AtomicReference<>();
        call.enqueue(new RequestCallBack<ApiModel<T>>() {
            @Override
            public void onSuc(Call<ApiModel<T>> call, ApiModel<T> body) {
                data.set(body.getData());
            }
        });
        TestSupport.await(() -> data.get() != null);
        return data.get();
    }

    /** A tracker of the demo account as the tracker list gives it. */
    static PageDataBean tracker(String imei) {
        try (FileReader reader = new FileReader("stubs/server/platform/trackers.json")) {
            for (JsonElement tracker : new Gson().fromJson(reader, JsonArray.class)) {
                if (tracker.getAsJsonObject().get("trackerIMEI").getAsString().equals(imei)) {
                    return new Gson().fromJson(tracker, PageDataBean.class);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(imei);
    }

    /** The extras MapActivity sends to the geofence, track and alarm screens. */
    static Intent intent(Class<?> screen, String imei, double lat, double lng) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("PageDataBean", tracker(imei));
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        return intent;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.await(() -> true);
        return activity;
    }

    static GoogleMap googleMap(FragmentActivity activity) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((com.google.android.gms.maps.SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(map::set);
        return map.get();
    }

    static com.baidu.mapapi.map.BaiduMap baiduMap(FragmentActivity activity) {
        return ((com.baidu.mapapi.map.SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getBaiduMap();
    }

    /** The time minutes from now, as the screens write it. */
    static String time(int minutes) {
        return StringUtils.dateToString(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }
}
