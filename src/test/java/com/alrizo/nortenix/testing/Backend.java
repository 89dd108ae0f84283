package com.alrizo.nortenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrizo.nortenix.stub.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in for a test and points the app's base URL (the nortenix.baseUrl
 * property BaseApplicationDelegate reads) at it. Call {@link #start()} from @BeforeClass, which
 * runs before Robolectric creates the application; call it again from @Before for fresh seed data.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in once, re-seeds its store, sets the base URL; returns it for its hooks. */
    public static BackendServer start() {
        if (server == null) {
            server = new BackendServer();
        } else {
            settle();
            server.reset();
        }
        System.setProperty("nortenix.baseUrl", server.start());
        // ToastHelper sets up the toasts once per JVM, with that test's application: let the next
        // toast set them up with this test's
        try {
            java.lang.reflect.Field toasts = com.nortenix.framelibrary.util.ToastHelper.class.getDeclaredField("instance");
            toasts.setAccessible(true);
            toasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Lets the answers to an earlier test's last requests arrive now, not inside this test: waits
     * until the stand-in has served nothing for a moment, runs what they posted to the main looper
     * and forgets the screens and toasts they started.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() - server.lastServedAt() < 150 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RuntimeException e) {
                // a screen of the earlier test, gone
            }
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started by the earlier test's answers
        }
        ShadowToast.reset();
    }

    public static BackendServer server() {
        return server;
    }

    /**
     * Runs the main looper until the condition holds, so that answers the HTTP client delivers to
     * the main thread arrive; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
