package com.alrizo.nortenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrizo.nortenix.stub.backend.BackendServer;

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
