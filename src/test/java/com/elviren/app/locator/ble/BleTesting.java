package com.elviren.app.locator.ble;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.protocol.EV07B.DataParseHelper;
import com.elviren.app.locator.proto.ProtocolTest;

import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.EV07B;

/** What the EV07B screen tests repeat: a screen opened over the platform, a save, the tracker's values. */
final class BleTesting {
    /** A settings screen started as DeviceSetting2Activity starts it (type 1, the IMEI), once it showed what it read. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", 1).putExtra("imei", ProtocolTest.IMEI);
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
