package com.elviren.app.locator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * What every test repeats: the platform stand-in on 127.0.0.1 (one per test JVM, the app's
 * endpoint pointed at it before the app reads it) and waiting for replies on the paused main looper.
 */
public final class TestSupport {
    public static final PlatformServer SERVER = start();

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
}
