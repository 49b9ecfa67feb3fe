package com.elviren.app.locator.ble;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.elviren.app.locator.protocol.EV07B.DataParseHelper;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.EV07B;
import retrofit2.Call;

/** What the EV07B screen tests repeat: the demo account's EV07B, its screens over the platform. */
final class BleTesting {
    /** The demo account's EV07B (trackers.json). */
    static final String IMEI = "862950040000018";

    /** Signs in to the platform stand-in; returns the account's EV07B at its defaults. */
    static EV07B signIn() {
        TestSupport.SERVER.sessions.clear();
        AtomicBoolean in = new AtomicBoolean();
        Retrofits.instance().loginRes("name", "password", "en_US", 1f, 2).enqueue(new RequestCallBack<ApiModel<LoginApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> body) {
                in.set(true);
            }
        });
        TestSupport.await(in::get);
        EV07B tracker = EV07B.forImei(IMEI);
        tracker.reset();
        return tracker;
    }

    /** A settings screen started as DeviceSetting2Activity starts it (type 1, the IMEI), once it showed what it read. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", 1).putExtra("imei", IMEI);
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.await(() -> !((Map<?, ?>) ReflectionHelpers.getField(screen, "map")).isEmpty());
        return screen;
    }

    /** Presses save; asserts the toast the answer brought. */
    static void save(Activity screen, String toast) {
        toast(() -> screen.findViewById(R.id.btn_save).performClick(), toast);
    }

    /** Runs an action and asserts the next toast. */
    static void toast(Runnable action, String toast) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        TestSupport.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A field of the (first) value the tracker holds under a key, e.g. held(t, 0x54, "SPEED"). */
    static String held(EV07B tracker, int key, String field) {
        Map<?, ?> values = (Map<?, ?>) DataParseHelper.getParser(key).parseData(tracker.values(key).get(0));
        return String.valueOf(values.get(String.format(Locale.ROOT, "EV07B_CMD_CONFIG_KEY%02X_%s", key, field)));
    }
}
