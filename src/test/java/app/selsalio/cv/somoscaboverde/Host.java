package app.selsalio.cv.somoscaboverde;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apistandin.ApiStandIn;

// The host's part for tests and the launcher: the API stand-in on 127.0.0.1 with the app's API setting
// pointed at it (once per JVM, before Globals is read), and a wait that lets the main looper run.
public final class Host {

    static {
        if (System.getProperty("somoscaboverde.api.url") == null) {
            System.setProperty("somoscaboverde.api.url", ApiStandIn.start(0).baseUrl());
        }
    }

    public static String apiUrl() {
        return System.getProperty("somoscaboverde.api.url");
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
