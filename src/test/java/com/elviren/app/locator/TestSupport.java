package com.elviren.app.locator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import com.elviren.app.locator.MyUtils.StringUtils;

import platform.PlatformServer;

/**
 * What every test repeats: the platform stand-in on 127.0.0.1 (one per test JVM, the app's
 * endpoint pointed at it before the app reads it) and waiting for replies on the paused main looper.
 */
public final class TestSupport {
    public static final PlatformServer SERVER = start();
    /** Zones whose date differs from UTC's at some hours: UTC+14 from 10:00 UTC, UTC-10 before it. */
    private static final String[] ZONES = {"GMT+14:00", "GMT+08:00", "GMT-10:00"};

    private static PlatformServer start() {
        try {
            PlatformServer server = new PlatformServer();
            System.setProperty("locator.endpoint", server.start());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, up to 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's 00:00 in the default zone, as the app writes times. */
    public static String midnight() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return StringUtils.dateToString(day.getTime());
    }

    /** Runs the check with each of ZONES as the phone's zone, then restores the zone. */
    public static void inZones(Runnable check) {
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String local : ZONES) {
                TimeZone.setDefault(TimeZone.getTimeZone(local));
                check.run();
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
